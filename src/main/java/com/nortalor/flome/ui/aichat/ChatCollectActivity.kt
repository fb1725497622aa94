/*
 * Shows the user's saved AI chat answers in a paged list with pull-to-refresh and load-more,
 * backed by CollectVModel. The list's refresh and load-more listeners ask the view model for
 * pages. LiveData observers feed each page into the adapter and end the list's loading state,
 * including when a fetch fails. Tapping an item's icon flips its saved flag through the view model
 * and redraws the row. Tapping the row opens ChatCollectDetailActivity with the item's time and
 * content.
 */
package com.nortalor.flome.ui.aichat

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortalor.flome.utils.DateFormatUtil
import com.evnotra.lib.utilandview.base.SimpleRecyclerviewAdapter
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.ChatCollectActivityBinding
import com.nortalor.flome.databinding.ChatCollectItemBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.showToastText
import com.nortalor.flome.ui.aichat.entity.CollectItemEntity
import com.nortalor.flome.ui.aichat.viewmodel.CollectVModel
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter

/**
 * AI 聊天收藏
 */
class ChatCollectActivity : BaseViewBindingActivity<ChatCollectActivityBinding>() {
    /**
     * Created on first use, so the LRecyclerViewAdapter wrapper in initRecyclerView and the
     * observers both use this one instance.
     */
    private val adapter by lazy { ChatCollectAdapter() }
    private val viewModel by lazy { ViewModelProvider(this)[CollectVModel::class.java] }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            setAdapter(LRecyclerViewAdapter(this@ChatCollectActivity.adapter))
            setLayoutManager(LinearLayoutManager(context))
            setPullRefreshEnabled(true)
            // Pull-to-refresh passes true and load-more passes nothing, so the view model can tell
            // a reload from a request for the next page.
            setOnRefreshListener { viewModel.fetchCollects(true) }
            setLoadMoreEnabled(true)
            setOnLoadMoreListener { viewModel.fetchCollects() }
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            collectPage.observe(this@ChatCollectActivity) {
                // The second argument is true only for page 1 or lower, as after a refresh, and
                // false for page 2 onward.
                adapter.setItems(it.getList(), it.getPage() <= 1)
                binding.recyclerView.refreshComplete(it.getList().size)
                // Only an empty page stops load-more; a short page that still has items leaves it
                // on.
                binding.recyclerView.setNoMore(it.getList().isEmpty())
            }
            // A failed fetch brought no items; this still ends the refresh/load-more state.
            collectPageFailed.observe(this@ChatCollectActivity) { binding.recyclerView.refreshComplete(0) }
            collectState.observe(this@ChatCollectActivity) {
                if (it) showToastText(this@ChatCollectActivity, getString(R.string.collect_success))
                else showToastText(this@ChatCollectActivity, getString(R.string.collect_cancel_success))
            }
        }
        // Starts the first load through the refresh listener, which calls fetchCollects(true). It
        // runs after the observers are registered.
        binding.recyclerView.refresh()
    }

    override fun doBusiness() {
        super.doBusiness()
        // initRecyclerView must run before observeViewModel, because the refresh() call there
        // needs the refresh listener already set.
        initRecyclerView()
        observeViewModel()
        initTitleBar()
    }

    private fun initTitleBar() {
        binding.titleBack.titleText.setText(R.string.settings_title_myfavorite)
        binding.titleBack.backIcon.setOnClick { onBackPressedDispatcher.onBackPressed() }
    }

    inner class ChatCollectAdapter : SimpleRecyclerviewAdapter<CollectItemEntity>(this@ChatCollectActivity, null) {
        override fun getItemLayoutId(viewType: Int): Int {
            return R.layout.chat_collect_item
        }

        override fun bindItem(holder: SimpleRecyclerviewAdapter.CustomViewHolder, position: Int) {
            val data = items[position]
            ChatCollectItemBinding.bind(holder.itemView).apply {
                titleText.text = data.getData().content
                timeText.text = DateFormatUtil.formatRelativeDate(data.getCreateTime())
                iconImage.isSelected = data.getData().isCollect
                iconImage.setOnClick {
                    // The requested state is the opposite of the icon's current selection. For
                    // example, a selected icon sends false.
                    viewModel.collectChat(data.getChatId(), !iconImage.isSelected)
                    // Flips the local flag without waiting for the server, so the redraw below
                    // shows the new icon state at once.
                    data.getData().setCollect(!data.getData().isCollect)
                    notifyItemChanged(position)
                }
                root.setOnClick { ChatCollectDetailActivity.start(context, data.getCreateTime(), data.getData().content) }
            }
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ChatCollectActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // because there is no existing task to join.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
