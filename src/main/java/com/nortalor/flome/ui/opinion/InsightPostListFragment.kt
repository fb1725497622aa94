/*
 * Shows a category's shop grid above a paged list of insight posts, fed by InsightListViewModel.
 * doBusiness reads the arguments, registers with EventBus, sets up both RecyclerViews, observes
 * postList and then starts the first refresh, and onDestroy unregisters. Scrolling to the end asks
 * for the next page, and an OrderChangeEvent with a different order reloads from page 1.
 */
package com.nortalor.flome.ui.opinion

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnotra.lib.utilandview.extension.dpToPxInt
import com.evnotra.lib.utilandview.utils.itemdecoration.GridItemDecoration
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.InsightPostListFragmentBinding
import com.nortalor.flome.entity.InsightShopEntity
import androidx.core.os.bundleOf
import com.nortalor.flome.utils.Tools
import app.util.ScreenUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class InsightPostListFragment :
    BaseViewBindingFragment<InsightPostListFragmentBinding>() {

    companion object {
        /**
         * Packs the category id, sort order and shop list into the arguments that the lazy
         * properties and doBusiness read back.
         */
        fun newInstance(categoryId: Int,order: String, shopList: List<InsightShopEntity>?): InsightPostListFragment {
            val fragment = InsightPostListFragment()
            fragment.arguments = bundleOf(
                "categoryId" to categoryId,"orderString" to order, "shopList" to shopList
            )
            return fragment
        }
    }

    private val viewModel by lazy { ViewModelProvider(this)[InsightListViewModel::class.java] }
    private val postAdapter by lazy { InsightPostAdapter(requireContext()) }
    private val categoryId by lazy { arguments?.getInt("categoryId") ?: 0 }
    private val shopList by lazy { arguments?.getParcelableArrayList<InsightShopEntity>("shopList") }
    /**
     * Starts as "time" and is replaced from the arguments in doBusiness and by later order change
     * events.
     */
    private var orderString:String="time"


    private fun requestNextPage() {
        viewModel.loadNextPage(categoryId,orderString)
    }

    override fun doBusiness() {

        orderString=arguments?.getString("orderString") ?:"time"

        EventBus.getDefault().register(this)
        //shop list
        viewBinding.secondRecyclerView.run {
            addItemDecoration(GridItemDecoration(28.dpToPxInt(),17.dpToPxInt(),0))
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = InsightShopAdapter(requireContext()).apply { appendItems(shopList ?: emptyList<InsightShopEntity>()) }
            isVisible = shopList?.isNotEmpty() == true
            // At this point the empty view only follows the shop grid's visibility; the posts
            // observer recomputes it.
            viewBinding.emptyView.isVisible = isVisible
        }

        //文章列表
        viewBinding.recyclerView.run {
            addItemDecoration(
                Tools.createDivider(requireContext(),0, ScreenUtil.dp2px(15f),1)
            )
            layoutManager = LinearLayoutManager(requireContext())
            adapter = postAdapter

            addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // last is a count, not an index: with 20 items and last visible index 19, last
                    // is 20 and a page is requested, while repeat calls during loading are dropped
                    // by the view model.
                    val itemCount = postAdapter.itemCount
                    val last = (recyclerView.layoutManager as LinearLayoutManager)
                        .findLastVisibleItemPosition() + 1
                    if (itemCount <= last) requestNextPage()
                }
            })
        }

        viewModel.postList.observe(viewLifecycleOwner) {
            // Each response replaces all adapter items with wrapped posts, and a null list clears
            // them.
            postAdapter.setItems(it.list?.map { state ->
                InsightPostListDataState(state)
            } ?: emptyList<InsightPostListDataState>(), !viewModel.hasNextPage())
            // Visible only when the shop grid is visible and the list holds items.
            viewBinding.emptyView.isVisible = (
                    viewBinding.secondRecyclerView.isVisible && postAdapter.itemCount > 0
                    )
        }
        viewModel.refresh(categoryId,orderString)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }
    @Subscribe
    fun onOrderChange(event: OrderChangeEvent){
        // An event with the current order is ignored, so the list is not reloaded for nothing.
        if(event.order!=orderString){
            orderString=event.order
            viewModel.refresh(categoryId,event.order)
        }
    }

}
