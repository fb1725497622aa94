/*
 * Builds an insight screen with a collapsing header, which holds a paged strip of featured posts
 * above a tab bar, and a second pager of per-category post lists below it. doBusiness runs
 * setupViews first, then observes the view model's post list and category list and asks it to
 * fetch each; each emission replaces the matching pager's adapter. The launch extras, read lazily
 * from the host activity, decide whether the header starts collapsed, whether a back button shows,
 * and which category tab is preselected. The sort mode lives in sortType: toggling it posts an
 * OrderChangeEvent on the default EventBus, and each category page is created with the value
 * current at that moment.
 */
package com.nortalor.flome.ui.opinion

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.evnotra.lib.utilandview.extension.dpToPxInt
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.InsightFragmentBinding
import com.nortalor.flome.entity.InsightCategoryEntity
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.ui.common.CommonActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.EventBus
import app.util.ScreenUtil
import kotlin.math.abs

class InsightFragment : BaseViewBindingFragment<InsightFragmentBinding>() {

    companion object {
        /**
         * Packs the two flags into an Intent and opens this fragment inside CommonActivity; the
         * keys must match those read by isRecordToPage and selectType, because the fragment reads
         * them from its host activity's intent, not from arguments.
         */
        fun start(context: Context,isRecordToPage: Boolean,selectType: Int) {
            val intent = Intent()
            intent.putExtra("is_record_to_page", isRecordToPage)
            intent.putExtra("SELECT_MODEL", selectType)
            CommonActivity.launch(context, InsightFragment::class.java, intent)
        }


        fun create(): InsightFragment {
            return InsightFragment()
        }
    }

    private val viewModel: InsightViewModel by lazy { ViewModelProvider(this)[InsightViewModel::class.java] }


    /**
     * Either "time" or "heat"; it starts as "time", which matches secondText being marked selected
     * in setupViews.
     */
    private var sortType = "time"


    /**
     * Lazy, so the host activity is only read after attachment; it defaults to false when the
     * extra is absent, as when the fragment is built through create().
     */
    private val isRecordToPage by lazy {
        requireActivity().intent.getBooleanExtra("is_record_to_page", false)
    }

    /**
     * 0 selects no category; 1 and 2 each pick a named category tab in doBusiness, and only while
     * isRecordToPage is true.
     */
    private val selectType by lazy {
        requireActivity().intent.getIntExtra("SELECT_MODEL", 0)
    }

    /**
     * secondText is highlighted for "time" and firstText for any other value, so the two labels
     * are always opposite. Pages already created keep the sort they were built with, and the
     * posted event is how they learn of the change.
     */
    private fun updateSort(newSort: String) {
        sortType = newSort
        viewBinding.titleBar.secondText.isSelected = sortType == "time"
        viewBinding.titleBar.firstText.isSelected =
            !viewBinding.titleBar.secondText.isSelected
        EventBus.getDefault().post(OrderChangeEvent(newSort))
    }


    private fun setupViews() {

        viewBinding.footerView.apply {
            val lp = layoutParams
            // In record mode the spacer collapses to zero; otherwise it reserves the status bar
            // height.
            lp.height = if (isRecordToPage) 0 else ScreenUtil.getStatusBarHeight()
            layoutParams = lp
        }

        // The collapsed toolbar keeps 44dp plus, outside record mode, the status bar height; the
        // content padding below uses the same sum so that content starts under the bar.
        viewBinding.collapsingToolbar.minimumHeight =
            if (isRecordToPage) 44.dpToPxInt() else 44.dpToPxInt().plus(
                ScreenUtil.getStatusBarHeight()
            )
        viewBinding.contentLayout.run {
            setPadding(
                paddingLeft,
                if (isRecordToPage) 44.dpToPxInt() else 44.dpToPxInt().plus(
                    ScreenUtil.getStatusBarHeight()
                ),
                paddingRight,
                paddingBottom
            )
        }
        if (isRecordToPage) {
            val appBarLayoutBehavior =
                (viewBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
            // Posted so the app bar has been measured first, because the offset uses its height.
            viewBinding.appBarLayout.post {
                adjustHeaderOffset(
                    appBarLayoutBehavior
                )
            }

        }
        viewBinding.titleBar.run {
            firstImage.isVisible = isRecordToPage
            thirdImage.isVisible = !firstImage.isVisible
            setOnClickWithDelay(thirdImage) {
                InsightSearchFragment.launch(it.context)
            }
            // Both labels forward to secondImage, so every sort toggle goes through one handler.
            setOnClick(firstText) {
                secondImage.performClick()
            }

            setOnClick(secondText) {
                secondImage.performClick()
            }

            setOnClick(secondImage) {
                // "heat" switches to "time" and anything else switches to "heat"; from the initial
                // "time", one tap gives "heat".
                updateSort(if (sortType == "heat") "time" else "heat")
            }

            setOnClick(firstImage) {
                requireActivity().finish()
            }

            secondText.isSelected = true
        }

        viewBinding.listPager.run {
            offscreenPageLimit = 3
            // The transformer is built with the same limit of 3.
            setPageTransformer(true, SliderTransformer(offscreenPageLimit))
        }

        // When a drag ends, the app bar's top on screen is compared with two thirds of its scroll
        // range. With a range of 300px, a top at -210px gives 210 > 200, so the bar snaps
        // collapsed with animation; a top at -150px leaves it where it is.
        viewBinding.coordinatorLayout.onDragStop = {
            val location = IntArray(2)
            viewBinding.appBarLayout.getLocationOnScreen(location)

            if (abs(location[1]) > viewBinding.appBarLayout.totalScrollRange * 2 / 3f) {
                viewBinding.coordinatorLayout.stopNestedScroll()
                viewBinding.appBarLayout.setExpanded(false, true)

            }
        }

        // Labels of selected tabs grow to 16sp and unselected ones return to 14sp; the lookup uses
        // android.R.id.text1 inside the tab view and does nothing if that view is not found.
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.view?.findViewById<TextView>(android.R.id.text1)
                    ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.view?.findViewById<TextView>(android.R.id.text1)
                    ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    override fun doBusiness() {
        setupViews()

        viewModel.postList.observe(viewLifecycleOwner) {
            // A new adapter is set on each emission, and the indicator is rebound to it.
            viewBinding.listPager.adapter = InsightImagePagerAdapter(requireContext(), it.list)
            viewBinding.splashIndicator.setViewPager(viewBinding.listPager)
        }
        viewModel.fetchPostList()

        viewModel.categories.observe(viewLifecycleOwner) { list ->
            viewBinding.viewPager.adapter = PostListAdapter(this, list)
            // Tabs take their text from the same list that the adapter pages, so position n in
            // both refers to the same category.
            TabLayoutMediator(
                viewBinding.tabLayout,
                viewBinding.viewPager,
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    configureTab(list, tab, position)
                }).attach()

            // In record mode the first category whose name fits selectType is shown, and
            // return@observe ends the scan at that match. If none matches, the pager stays on its
            // first page.
            if (isRecordToPage) {
                list.forEachIndexed { index, categoryEntity ->
                    if ((selectType == 1 && categoryEntity.name == "围绝经期") || selectType == 2 && categoryEntity.name == "初潮教育") {
                        viewBinding.viewPager.currentItem = index
                        return@observe
                    }
                }

            }
        }
        viewModel.fetchCategories()
    }

    private fun adjustHeaderOffset(behavior: AppBarLayout.Behavior) {
        // A negative offset equal to the bar's full height shows it fully collapsed when the
        // screen opens.
        behavior.setTopAndBottomOffset(-viewBinding.appBarLayout.height)
    }

    private fun configureTab(
        list: List<InsightCategoryEntity>,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // The custom layout is set before the text, so the text goes to that layout's label.
        tab.setCustomView(R.layout.insight_tab_item)
        tab.view.setBackgroundColor(Color.TRANSPARENT)
        tab.text = list[position].name
    }

    inner class PostListAdapter(
        fragment: Fragment,
        private val list: List<InsightCategoryEntity>
    ) :
        FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            // Each page gets the category id, its shop_list, and sortType as it stands when the
            // page is created.
            val tag = list[position]
            return InsightPostListFragment.newInstance(
                tag.id,
                sortType,
                tag.shop_list
            )
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }
}
