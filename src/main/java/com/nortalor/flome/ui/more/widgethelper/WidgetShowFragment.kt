/*
 * Shows swipeable widget previews, one image and caption per page, on a screen hosted by
 * CommonActivity. doBusiness wires the title bar's back icon to close the activity and makes
 * imageView open WidgetHelperFragment. It then fills viewPager from widgetList through
 * WidgetShowAdapter and links splashIndicator to that pager.
 */
package com.nortalor.flome.ui.more.widgethelper

import android.content.Context
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.WidgetShowFragmentBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.common.CommonActivity

class WidgetShowFragment : BaseViewBindingFragment<WidgetShowFragmentBinding>() {

    /**
     * Built on first access in doBusiness and kept afterwards; its seven entries give seven pages
     * in this order, and some captions repeat.
     */
    private val widgetList by lazy {
        listOf(
            WidgetShowBean(R.drawable.img_widget_period, "展示当日所处周期及预测周期"),
            WidgetShowBean(R.drawable.img_widget_health_week, "展示当日所处周期及健康状态"),
            WidgetShowBean(R.drawable.img_widget_health_weekend, "展示当日所处周期及健康状态"),
            WidgetShowBean(R.drawable.img_widget_quick_record, "展示当日所处周期及快速记录"),
            WidgetShowBean(R.drawable.img_widget_calendar, "展示当日所处周期及预测周期"),
            WidgetShowBean(R.drawable.img_octopus_period, "展示每日健康小知识"),
            WidgetShowBean(R.drawable.img_rabbit_period, "展示每日健康小知识"),
        )
    }

    override fun doBusiness() {
        // Title text string resource
        viewBinding.titleBack.titleText.setText(2131952375)
        viewBinding.titleBack.backIcon.setOnClick { requireActivity().finish() }
        // Opens the helper screen through its companion starter with this fragment's context.
        viewBinding.imageView.setOnClick { WidgetHelperFragment.start(requireContext()) }
        viewBinding.viewPager.adapter = WidgetShowAdapter(requireContext(), widgetList)
        viewBinding.splashIndicator.setViewPager(viewBinding.viewPager)
    }

    companion object WidgetShowLauncher {
        fun start(context: Context) {
            CommonActivity.launch(context, WidgetShowFragment::class.java)
        }
    }
}
