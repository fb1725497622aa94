/*
 * Renders the period-report list, picking each row's layout from its MoreState view type. Header
 * rows show the average cycle and period lengths, and progress rows each show one cycle. A
 * progress row's ProgressBar shows the period days as primary progress and the cycle days as
 * secondary progress, both scaled to maxCycleDays. After layout, a posted task places a vertical
 * line and an average tag at the average-cycle point and a day label just past the cycle's end.
 * The average point is computed once and shared by every row until setOffsetPending(true) asks for
 * a recompute.
 */
package com.nortalor.flome.ui.more.report.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.ui.more.state.MorePeriodHeaderState
import com.nortalor.flome.ui.more.state.MorePeriodProgressState
import com.nortalor.flome.ui.more.state.MoreState
import app.util.ResourceHelper

class PeriodListAdapter : BaseRVAdapter<MoreState>() {
    /**
     * Shared x of the average-cycle line for all progress rows; it stays 0 until the first posted
     * pass computes it.
     */
    private var markerX: Float = 0f
    /**
     * Starts true and is cleared after one computation, so only the first posted pass (or the
     * first after setOffsetPending(true)) recomputes markerX from its own bar.
     */
    private var isOffsetPending = true
    /**
     * Computed from getContext() on first use and then kept; it is the gap between a cycle's end
     * point and its day label.
     */
    private val dp10 by lazy { getContext().dpToPixels(10) }

    fun setOffsetPending(isRefreshOffset: Boolean) { isOffsetPending = isRefreshOffset }

    override fun getItemViewType(position: Int): Int { return getData()[position].getViewType() }

    /**
     * Type 0 gets the header layout and 2 a top-padding layout; every other value, including 1 and
     * the default -1, gets the progress layout.
     */
    override fun getItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            0 -> R.layout.item_period_header
            2 -> R.layout.item_padding_top
            else -> R.layout.item_period_progress
        }
    }

    /**
     * Only types 0 and 1 are filled, so padding rows stay as inflated. The casts rely on the view
     * type matching the state class.
     */
    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        val state = getData()[position]
        when (getItemViewType(position)) {
            0 -> bindHeader(holder, state as MorePeriodHeaderState)
            1 -> bindProgress(holder, state as MorePeriodProgressState)
        }
    }

    private fun bindHeader(holder: CustomViewHolder, state: MorePeriodHeaderState) {
        val tvAverageCycle = holder.getView(R.id.tv_average_cycle) as TextView?
        val tvAveragePeriod = holder.getView(R.id.tv_average_period) as TextView?
        val dayUnit = ResourceHelper.getString(getContext(), R.string.days_format)
        tvAverageCycle?.text = "${state.getAverageCycle()} $dayUnit"
        tvAveragePeriod?.text = "${state.getAveragePeriod()} $dayUnit"
    }

    private fun bindProgress(holder: CustomViewHolder, state: MorePeriodProgressState) {
        val tvDate = holder.getView(R.id.tv_date) as TextView?
        val tvCurrent = holder.getView(R.id.tv_current) as TextView?
        val tvEnd = holder.getView(R.id.tv_end) as TextView?
        val tvAllPeriod = holder.getView(R.id.tv_all_period) as TextView?
        val pbCycle = holder.getView(R.id.pb_cycle) as ProgressBar?
        val verLine = holder.getView(R.id.ver_line)
        val tvAvgTag = holder.getView(R.id.tv_average) as TextView?
        val dayUnit = ResourceHelper.getString(getContext(), R.string.days_format)

        // Both values are zeroed before max changes so a recycled row carries no old progress into
        // the new scale; e.g. max 35, period 5 and cycle 28 fill 5/35 and 28/35 of the bar.
        pbCycle?.progress = 0
        pbCycle?.secondaryProgress = 0
        pbCycle?.max = state.getMaxCycleDays()
        pbCycle?.progress = state.getPeriodDays()
        pbCycle?.secondaryProgress = state.getCycleDays()

        tvCurrent?.visibility = if (state.isCurrentCycle()) View.VISIBLE else View.GONE
        tvDate?.text = state.getCycleDate()
        tvAllPeriod?.text = "${state.getPeriodDays()} $dayUnit"
        tvEnd?.text = "${state.getCycleDays()} $dayUnit"
        tvAvgTag?.visibility = if (state.isCurrentCycle()) View.VISIBLE else View.GONE

        postPositionMarkers(pbCycle, verLine, tvAvgTag, tvEnd, state)
    }

    private fun postPositionMarkers(
        pbCycle: ProgressBar?, verLine: View?, tvAvgTag: TextView?, tvCycleDays: TextView?,
        state: MorePeriodProgressState
    ) {
        // Posting waits until the bar has been laid out, so its x and width are real numbers.
        pbCycle?.post {
            if (isOffsetPending) {
                // Example: bar x 20, width 300, average 28 of max 35 gives 20 + 300 × 0.8 = 260.
                markerX = pbCycle.x + pbCycle.width * (state.getAverageCycleDays().toFloat() / state.getMaxCycleDays().toFloat())
                isOffsetPending = false
            }
            verLine?.x = markerX
            // The tag width is halved with integer division, so a 41-pixel tag shifts left by 20
            // to centre it on the line.
            tvAvgTag?.x = markerX - tvAvgTag.width / 2
            // With the same bar, a cycle of 30 out of 35 ends at 20 + 300 × 30/35 ≈ 277.1, and the
            // label sits dp10 further right.
            val endMarkerX = pbCycle.x + pbCycle.width * (state.getCycleDays().toFloat() / state.getMaxCycleDays().toFloat()) + dp10
            tvCycleDays?.x = endMarkerX
            // A second post applies the same three positions again after the views' pending work,
            // reusing the values already computed.
            verLine?.post { verLine.x = markerX
                tvAvgTag?.x = markerX - tvAvgTag.width / 2
                tvCycleDays?.x = endMarkerX }
        }
    }
}
