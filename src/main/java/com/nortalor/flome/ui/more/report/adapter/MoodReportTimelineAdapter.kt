/*
 * Binds a timeline of MoreState rows in which type 0 is a dated entry and type 1 is a divider. An
 * entry turns its time in seconds into a local date for the month and day labels. It sums the
 * records' durations into a total line. On every bind it refills a four-column GridLayout with
 * freshly inflated record views. createItemLayoutParams gives each cell equal column weight, plus
 * a bottom margin on every row except the last.
 */
package com.nortalor.flome.ui.more.report.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.gridlayout.widget.GridLayout
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.getStringRes
import com.nortalor.flome.ui.more.state.MoreMoodTimeLineState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.utils.DateFormatter
import kotlin.math.ceil
import org.joda.time.LocalDate
import calendar.records.RecordsBuilder
import java.util.Date
import com.nortalor.flome.ui.more.state.records
import com.nortalor.flome.ui.more.state.time
import com.nortalor.flome.ui.more.state.viewType

class MoodReportTimelineAdapter : BaseRVAdapter<MoreState>() {
    companion object {
        /**
         * Records per grid row; each record's row and column are its index divided by this and the
         * remainder.
         */
        private const val maxColumn = 4
    }

    override fun getItemLayoutId(viewType: Int): Int = when (viewType) {
        0 -> R.layout.item_layout_mood_report_timeline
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
            0 -> onBindTimelineItem(position, holder, item as MoreMoodTimeLineState)
            else -> {}
        }
    }

    private fun onBindTimelineItem(
        position: Int,
        holder: CustomViewHolder,
        timeline: MoreMoodTimeLineState
    ) {
        // time is in seconds, so it is scaled to milliseconds for Date.
        val localDate = LocalDate.fromDateFields(Date(timeline.time * 1000L))
        // With no record list nothing below runs, and the row's views stay as they were.
        val records = timeline.records ?: return
        holder.itemView.apply {
            val layoutRecords = holder.getView(R.id.layoutRecords) as GridLayout?
            val tvDuration = holder.getView(R.id.tvDuration) as TextView?

            val sports = records

            // Records without a duration are skipped. If none has one, the total line is blank and
            // hidden.
            val duration = sports.mapNotNull { it.duration }

            tvDuration?.text =
                if (duration.isEmpty()) "" else "运动总时长：${RecordsBuilder.formatDuration(
                    duration.sum()
                )}"
            tvDuration?.isVisible = duration.isNotEmpty()

            // Holders are recycled, so earlier children are removed before this row's records are
            // added.
            layoutRecords?.removeAllViews()
            records.forEachIndexed { index, record ->
                val childView = LayoutInflater.from(context).inflate(
                    R.layout.item_layout_mood_report_timeline_child, layoutRecords, false
                )

                val ivRecordIcon = childView.findViewById<ImageView>(R.id.ivIcon)
                GlideApp.with(context)
                    .load(record.iconRes)
                    .into(ivRecordIcon)

                val tvRecordName = childView.findViewById<TextView>(R.id.tvTitle)
                tvRecordName.text = getStringRes(this, record.name)

                // Index 5 lands at row 1, column 1.
                val row = index / maxColumn
                val col = index % maxColumn

                // Every row except the last gets a bottom margin: 6 records make ceil(6 / 4) = 2
                // rows, so only row 0 is spaced.
                val isAddMarginBottom = row != ceil(records.size / maxColumn.toFloat()).toInt() - 1
                val layoutParams = createItemLayoutParams(row, col, isAddMarginBottom)
                layoutRecords?.addView(childView, layoutParams)

                // 此处为补位，用于确保不调整视图的情况下，视图可以被正常展示
                if (records.size < maxColumn && index == records.size - 1) {
                    // With 2 records, empty Views fill columns 2 and 3 of row 0, so the grid still
                    // has four weighted columns.
                    for (i in index + 1..<maxColumn) {
                        layoutRecords?.addView(
                            View(context),
                            createItemLayoutParams(0, i, false)
                        )
                    }
                }
            }

            (holder.getView(R.id.tvMonth) as TextView?)?.text =
                DateFormatter.formatMonthAbbr(localDate)
            (holder.getView(R.id.tvDay) as TextView?)?.text =
                DateFormatter.formatDay(localDate)
            // The bottom space is hidden on the first row, and the top space on the row at index
            // size - 2.
            holder.getView(R.id.bottomSpace)?.isVisible = position != 0
            holder.getView(R.id.topSpace)?.isVisible =
                position != getData().size - 2
        }
    }

    private fun createItemLayoutParams(
        row: Int,
        col: Int,
        isAddMarginBottom: Boolean
    ): GridLayout.LayoutParams = GridLayout.LayoutParams(
        GridLayout.spec(row, 1f),
        GridLayout.spec(col, 1f)
    ).apply {
        // Zero width combined with the 1f column weight lets GridLayout share the width equally
        // between columns.
        width = 0
        if (isAddMarginBottom) {
            bottomMargin = getContext().resources.getDimensionPixelSize(R.dimen.dp_15)
        }
    }
}
