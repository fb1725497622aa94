/*
 * Shows a two-column grid of report entries and opens the chosen report screen on a tap. The
 * entries are MoreNormalState items that the states getter builds afresh on every read.
 * initRecyclerView loads them into the adapter and sets up a grid layout and a spacing decoration;
 * both use view type 1 to decide column width and margins. Each tap first logs an analytics event.
 * The period, moods and symptoms entries then pass through runIfHasRecords, which opens an
 * empty-state screen when no period records exist.
 */
package com.nortalor.flome.ui.more.report

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.binding.ActivityMoreReportsBinding
import com.nortalor.flome.extension.dpToPixels as dp
import com.nortalor.flome.extension.setOnClick
import app.util.ResourceHelper
import com.nortalor.flome.ui.more.PeriodEmptyActivity
import com.nortalor.flome.ui.more.report.adapter.ReportsAdapter
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.ui.more.state.icon
import com.nortalor.flome.ui.more.state.title
import com.nortalor.flome.ui.more.state.viewType

class MoreReportsActivity : BaseViewBindingActivity<ActivityMoreReportsBinding>() {
    companion object {
        fun start(context: Context?) {
            val starter = Intent(context, MoreReportsActivity::class.java)
            context?.startActivity(starter)
        }
    }


    /**
     * Created on first use, so the span lookup, the decoration and the RecyclerView all share this
     * one instance.
     */
    private val adapter: ReportsAdapter by lazy { ReportsAdapter() }

    /**
     * This is a getter, not a stored list: each read builds five new items and resolves their
     * titles again.
     */
    private val states: List<MoreState>
        get() = listOf(
            MoreNormalState().apply {
                // View type 1 gives the item one of the two columns and the paired side margins in
                // the decoration.
                viewType = 1
                title = ResourceHelper.getString(
                    this@MoreReportsActivity,
                    R.string.period
                )
                icon = R.drawable.ic_all_history
                setOnItemClick {
                    AnalyticsUtil.reportEvent("reports", "which", "PeriodAndCycle")
                    // Opens the report only if at least one period record exists; otherwise the
                    // empty-state screen is shown.
                    runIfHasRecords {
                        PeriodReportActivity.start(this@MoreReportsActivity)
                    }
                }
            },
            MoreNormalState().apply {
                viewType = 1
                title = ResourceHelper.getString(
                    this@MoreReportsActivity,
                    R.string.moods
                )
                icon = R.drawable.ic_moods
                setOnItemClick {
                    AnalyticsUtil.reportEvent("reports", "which", "Moods")
                    runIfHasRecords {
                        // 48 opens the moods report, and the symptoms item passes 80 to the
                        // same activity.
                        MoodReportActivity.start(this@MoreReportsActivity, 48)
                    }
                }
            },
            MoreNormalState().apply {
                viewType = 1
                title = ResourceHelper.getString(
                    this@MoreReportsActivity,
                    R.string.symptoms
                )
                icon = R.drawable.ic_symptoms
                setOnItemClick {
                    AnalyticsUtil.reportEvent("reports", "which", "PhysicalSymptoms")
                    runIfHasRecords {
                        MoodReportActivity.start(this@MoreReportsActivity, 80)
                    }
                }
            },
            MoreNormalState().apply {
                viewType = 1
                title = ResourceHelper.getString(
                    this@MoreReportsActivity,
                    R.string.weight
                )
                icon = R.drawable.ic_weight
                // Weight and drink water skip runIfHasRecords, so they open even when there are no
                // period records.
                setOnItemClick {
                    AnalyticsUtil.reportEvent("reports", "which", "Weight")
                    WeightReportActivity.start(this@MoreReportsActivity) }
            },
            MoreNormalState().apply {
                viewType = 1
                title = ResourceHelper.getString(
                    this@MoreReportsActivity,
                    R.string.drink_water
                )
                icon = R.drawable.ic_drink_water
                setOnItemClick {
                    AnalyticsUtil.reportEvent("reports", "which", "DrinkWater")
                    DrinkWaterReportActivity.start(this@MoreReportsActivity)
                }
            }
        )

    private fun initRecyclerView() {
        // Clearing first stops the entries from being added twice if this method runs again.
        adapter.clear()
        adapter.addData(states)
        val gridLayoutManager = GridLayoutManager(this, 2).apply {
            orientation = RecyclerView.VERTICAL
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Type 1 items take one of the two spans, so they sit in pairs; any other type
                    // fills the whole row.
                    return if (adapter.getItemViewType(position) == 1) 1 else 2
                }
            }
        }
        binding.rvInfo.also {
            it.layoutManager = gridLayoutManager
            it.adapter = adapter
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Outer edges get 16dp and each inner edge 8dp, so the 8 + 8 gap between the
                    // columns matches the 16dp outer margin.
                    val singleMargin = dp(
                        16
                    ).toInt()
                    val doubleMargin = dp(8)
                        .toInt()
                    // Only positions 0 and 1 keep this 20dp top. Later rows get 0, and the 16dp
                    // bottom of the row above spaces them.
                    var topMargin = dp(20)
                        .toInt()
                    val params = view.layoutParams as RecyclerView.LayoutParams
                    val position = params.viewLayoutPosition
                    if (adapter.getItemViewType(position) == 1) {
                        // 可自定义换行的
                        if (position != 0 && position != 1) {
                            topMargin = 0
                        }
                        // The column comes from position parity, which only holds while every
                        // earlier item is type 1. The indexed set writes left, top, right, bottom.
                        // For example, position 3 is the right column: left 8dp, top 0, right
                        // 16dp, bottom 16dp.
                        if (position % 2 == 0) {
                            // 位置为偶数，View占2列的前面
                            outRect[singleMargin, topMargin, doubleMargin] = singleMargin
                        } else {
                            // 位置为奇数，View占2列的后面
                            outRect[doubleMargin, topMargin, singleMargin] = singleMargin
                        }
                    } else {
                        // 换行的默认边距
                        super.getItemOffsets(outRect, view, parent, state)
                    }
                }
            })
        }
    }

    /**
     * A null or empty period list opens PeriodEmptyActivity and function does not run.
     */
    private fun runIfHasRecords(function: () -> Unit = {}) {
        val value = PeriodManager.getPeriodList()
        if (value == null || value.isEmpty()) {
            PeriodEmptyActivity.launch(this)
        } else {
            function()
        }
    }

    /**
     * Builds the grid and makes the back icon act like the system back key.
     */
    override fun doBusiness() {
        initRecyclerView()
        binding.ivBack.setOnClick { onBackPressed() }
    }
}
