/*
 * Binds the period report list: header rows show two day counts, and progress rows show a progress
 * bar with its current and secondary values, plus a marker and a tip label placed over the bar.
 * Each state's itemType picks both the layout and the binder. Type 2 gets a layout but no binding.
 * Views can only be positioned once the bar has been laid out, so bindProgress posts a runnable to
 * the bar, and that runnable posts another to the marker to apply the positions again. The marker
 * position lives in indicatorX, which all progress rows share and which is measured again only
 * after setFirstRun(true).
 */
package com.nortalor.flome.ui.more.report.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.base.BaseRVAdapter.BaseViewHolder
import com.nortalor.flome.extension.dpToPx
import app.util.ResourceHelper
import com.nortalor.flome.ui.more.state.MorePeriodHeaderState
import com.nortalor.flome.ui.more.state.MorePeriodProgressState
import com.nortalor.flome.ui.more.state.MoreState

class PeriodReportAdapter : BaseRVAdapter<MoreState>() {
    // The indicator position is measured only once, until reset through setFirstRun
    private var firstRun = true
    /**
     * Set by the first ProgressPostRunnable to run after a reset, then reused for every later row,
     * so all markers line up at the same x.
     */
    private var indicatorX: Float = 0f
    /**
     * Computed on first use, so context is read only when a progress row is positioned; it is the
     * gap between the secondary value's end and its label.
     */
    private val tenDp: Float by lazy { context.dpToPx(10) }

    /**
     * Unknown types fall back to rv_period; type 2 inflates rv_violent_message, but bindItem
     * leaves it unbound.
     */
    override fun getItemLayoutRes(itemType: Int): Int {
        return when (itemType) {
            0 -> R.layout.rv_period_header
            1 -> R.layout.rv_period
            2 -> R.layout.rv_violent_message
            else -> R.layout.rv_period
        }
    }

    override fun getItemViewType(position: Int): Int {
        return data[position].itemType
    }

    override fun bindItem(holder: BaseViewHolder, position: Int) {
        val item = data[position]
        // The casts fail if a state's itemType does not match its subclass; any other type is left
        // exactly as inflated.
        when (getItemViewType(position)) {
            0 -> bindHeader(holder, item as MorePeriodHeaderState)
            1 -> bindProgress(holder, item as MorePeriodProgressState)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindHeader(holder: BaseViewHolder, item: MorePeriodHeaderState) {
        val tvnFirst: TextView? = holder.getView(R.id.tvnMenstrualFirst) as TextView?
        val tvnFollow: TextView? = holder.getView(R.id.tvnMenstrualFollow) as TextView?
        val dayString = ResourceHelper.getString(context, R.string.day_5)
        // For example, a firstValue of 28 shows as 28 followed by the day_5 string.
        tvnFirst?.text = "${item.firstValue} $dayString"
        tvnFollow?.text = "${item.followValue} $dayString"
    }

    @SuppressLint("SetTextI18n")
    private fun bindProgress(holder: BaseViewHolder, item: MorePeriodProgressState) {
        val tvnCurrent: TextView? = holder.getView(R.id.tvnMenstrualCurrent) as TextView?

        val tvTip: TextView? = holder.getView(R.id.tvTipsMonth) as TextView?
        val tvMonthDate: TextView? = holder.getView(R.id.tvMonthDate) as TextView?
        val tvValue: TextView? = holder.getView(R.id.tvValueMonth) as TextView?
        val pg: ProgressBar? = holder.getView(R.id.pgValueMonth) as ProgressBar?
        val bottomVLine: View? = holder.getView(R.id.bottomVLine)
        val tvDate: TextView? = holder.getView(R.id.tvDate) as TextView?

        val dayString = ResourceHelper.getString(context, R.string.day_5)
        // Zeroing both values before changing max keeps a recycled bar from carrying the previous
        // row's values, which the new max would otherwise clamp.
        pg?.progress = 0
        pg?.secondaryProgress = 0
        pg?.max = item.maxValue

        pg?.progress = item.progressValue
        pg?.secondaryProgress = item.secondaryValue

        tvnCurrent?.visibility = if (item.showCurrent) View.VISIBLE else View.GONE
        tvMonthDate?.text = item.dateText
        tvValue?.text = "${item.progressValue} $dayString"
        tvDate?.text = "${item.secondaryValue} $dayString"
        // Posted because x and width are only valid after layout.
        pg?.post(ProgressPostRunnable(pg, item, bottomVLine, tvTip, tvDate))
    }


    /**
     * Passing true makes the next posted runnable measure indicatorX again.
     */
    fun setFirstRun(value: Boolean) {
        firstRun = value
    }

    // Positions the marker and labels once the progress bar has been laid out
    private inner class ProgressPostRunnable(
        private val progressBar: ProgressBar,
        private val state: MorePeriodProgressState,
        private val marker: View?,
        private val label: TextView?,
        private val valueLabel: TextView?
    ) : Runnable {

        override fun run() {
            if (firstRun) {
                // Example: indicatorValue 14 with maxValue 28 gives 0.5, so a bar at x 20 with
                // width 400 puts the marker at 220.
                val fraction = state.indicatorValue.toFloat() / state.maxValue
                indicatorX = progressBar.x + progressBar.width * fraction
                firstRun = false
            }

            marker?.x = indicatorX
            // Centers the label on the marker; the width is halved with integer division, so a
            // 60px label lands at 190.
            label?.x = indicatorX - (label?.width ?: 0) / 2

            marker?.visibility = View.VISIBLE
            label?.visibility = if (state.showCurrent) View.VISIBLE else View.GONE

            // Example: secondaryValue 7 of 28 on the same bar ends at 120, and the label sits
            // tenDp to the right of that.
            val fraction = state.secondaryValue.toFloat() / state.maxValue
            var x = progressBar.x + progressBar.width * fraction + tenDp

            valueLabel?.x = x
            // Posting again lets these positions be applied after the marker's own layout pass.
            marker?.post(LabelPositionRunnable(x))
        }

        // Applies the positions again after the marker has been laid out
        private inner class LabelPositionRunnable(private val position: Float) : Runnable {
            /**
             * The position is captured at post time, but indicatorX is read at run time, so a
             * remeasure in between still shows.
             */
            override fun run() {
                marker?.x = indicatorX
                label?.x = indicatorX - (label?.width ?: 0) / 2
                valueLabel?.x = position
            }
        }
    }
}
