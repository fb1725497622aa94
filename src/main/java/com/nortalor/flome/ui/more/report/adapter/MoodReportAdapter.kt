/*
 * Binds a list of MoreState rows in which type 0 is a mood progress row and type 1 is a divider.
 * Any other type maps to layout id -1. A progress row shows an icon, a name, both counts, an
 * optional duration and a bar filled by current count over sum count. The current-count label is
 * then moved along the bar in a posted call that runs after layout.
 */
package com.nortalor.flome.ui.more.report.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.ui.more.state.MoreMoodProgressState
import com.nortalor.flome.ui.more.state.MoreState
import kotlin.math.max
import com.nortalor.flome.ui.more.state.currentCount
import com.nortalor.flome.ui.more.state.duration
import com.nortalor.flome.ui.more.state.icon
import com.nortalor.flome.ui.more.state.name
import com.nortalor.flome.ui.more.state.sumCount
import com.nortalor.flome.ui.more.state.viewType

class MoodReportAdapter : BaseRVAdapter<MoreState>() {
    companion object {}

    override fun getItemLayoutId(viewType: Int): Int = when (viewType) {
        0 -> R.layout.item_mood_progress
        1 -> R.layout.item_layout_mood_report_divider
        else -> -1
    }

    override fun getItemViewType(position: Int): Int {
        return getData()[position].viewType
    }

    override fun onBindItem(
        holder: CustomViewHolder,
        position: Int
    ) {
        val item = getData()[position]
        when (getItemViewType(position)) {
            // Divider rows have nothing to bind.
            0 -> bindProgressItem(holder, item as MoreMoodProgressState)
            else -> {}
        }
    }

    private fun bindProgressItem(holder: CustomViewHolder, progressState: MoreMoodProgressState) {
        val ivIcon = holder.getView(R.id.ivIcon) as ImageView?
        val tvName = holder.getView(R.id.tvName) as TextView?
        val tvSumCount = holder.getView(R.id.tvSumCount) as TextView?
        val tvCurrentCount = holder.getView(R.id.tvCurrentCount) as TextView?
        val progressBar = holder.getView(R.id.progressBar) as ProgressBar?
        val tvDuration = holder.getView(R.id.tvDuration) as TextView?

        ivIcon?.let {
            GlideApp.with(getContext())
                .load(progressState.icon)
                .dontAnimate()
                .into(it)
        }
        tvName?.let {
            it.text = progressState.name
        }
        tvSumCount?.text = progressState.sumCount.toString()
        tvCurrentCount?.text = progressState.currentCount.toString()
        progressBar?.max = 100
        progressBar?.secondaryProgress = 100
        // Percent of sumCount, floored at 5 so a zero count still shows a sliver: 3 of 10 gives
        // 30, and 0 of 10 gives 5.
        progressBar?.progress = max((progressState.currentCount / progressState.sumCount.toFloat() * 100).toInt(), 5)
        tvDuration?.text = progressState.duration
        // An empty duration hides the view, so it takes no space.
        tvDuration?.visibility = if (progressState.duration.isNotEmpty()) View.VISIBLE else View.GONE
        // Posted because widths are zero until the row is laid out, and the position formula needs
        // both the bar width and the label width.
        tvCurrentCount?.post {
            alignMarkerToProgress(progressBar, tvCurrentCount)
        }
    }

    // Centers the marker over the middle of the filled part of the progress bar
    private fun alignMarkerToProgress(progressBar: ProgressBar?, markerView: TextView) {
        val progressX = progressBar?.let {
            // For a bar at x = 20 with width 200 and progress 30, and a 40 px label: 20 + 200 ×
            // 0.3 / 2 - 20 = 30. Without a bar, the label goes to x = 0.
            it.x + it.width * (it.progress.toFloat() / it.max) / 2 - markerView.width / 2
        }
        markerView.x = progressX ?: 0f
    }
}
