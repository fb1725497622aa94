/*
 * Renders one cycle's records as a list with one progress row per record type, plus a footer row.
 * The activity calls showMoodData with the date-to-entries map and the cycle. That map is
 * flattened, grouped by entry type in sorted key order, and turned into MoreMoodProgressState rows
 * that compare the count of each type against the cycle's duration. doBusiness must have set up
 * the RecyclerView first so the shared adapter is attached.
 */
package com.nortalor.flome.ui.more.report

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.MoreReportMoodListFragmentBinding
import com.nortalor.flome.entity.Cycle
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity
import com.nortalor.flome.ui.more.report.adapter.MoodReportAdapter
import com.nortalor.flome.ui.more.state.MoreMoodProgressState
import com.nortalor.flome.ui.more.state.MoreState
import calendar.records.RecordsBuilder
import com.nortalor.flome.ui.more.state.currentCount
import com.nortalor.flome.ui.more.state.duration
import com.nortalor.flome.ui.more.state.icon
import com.nortalor.flome.ui.more.state.name
import com.nortalor.flome.ui.more.state.sumCount

class MoodReportListFragment : BaseViewBindingFragment<MoreReportMoodListFragmentBinding>() {

    companion object Factory {
        fun newInstance(): MoodReportListFragment {
            return MoodReportListFragment()
        }
    }

    private val adapter by lazy { MoodReportAdapter() }

    override fun doBusiness() {
        setupRecyclerView()
    }

    /**
     * Clears before adding, so each call replaces the list; a null or empty map leaves it empty.
     */
    fun showMoodData(datas: Map<Int?, List<RecordsDataEntity>>?, cycle: Cycle?) {
        adapter.clear()
        adapter.addData(buildProgressStates(datas, cycle))
    }

    private fun buildProgressStates(
        datas: Map<Int?, List<RecordsDataEntity>>?,
        cycle: Cycle?
    ): List<MoreState> {
        return mutableListOf<MoreState>().apply {
            // Returning from apply yields the empty list, so no footer is added either.
            if (datas.isNullOrEmpty() || cycle == null) return@apply
            // All records of the cycle, grouped and sorted by record type
            val allEntityMap = datas.values.flatten().groupBy { it.type }.toSortedMap()
            val moodEntries = allEntityMap.values.map {
                // A total is computed only when the first entry has a duration; missing durations
                // then count as 0, so 30, null and 15 sum to 45.
                val totalTime = if (it.firstOrNull()?.duration != null) {
                    it.sumOf { item -> item.duration ?: 0 }
                } else null
                MoreMoodProgressState().apply {
                    setViewType(0)
                    icon = it.firstOrNull()?.iconRes ?: 0
                    val nameRes = it.firstOrNull()?.name ?: 0
                    // A non-positive resource id gives an empty name instead of a resource lookup.
                    name = if (nameRes > 0) getString(nameRes) else ""
                    // The row shows currentCount against sumCount, for example 3 recorded entries
                    // out of a 28-day cycle.
                    sumCount = cycle.duration
                    currentCount = it.size
                    // Groups without a total get an empty string, so only duration-based types
                    // show the formatted time label.
                    duration = totalTime?.let { totalTime ->
                        "运动时长：${RecordsBuilder.formatDuration(totalTime)}"
                    }.orEmpty()
                }
            }
            this += moodEntries
            // The footer is added only when at least one row exists.
            if (isNotEmpty()) this += createFooterState()
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@MoodReportListFragment.context, RecyclerView.VERTICAL, false)
            adapter = this@MoodReportListFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Each time scrolling stops, every visible row is rebound.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        this@MoodReportListFragment.adapter.notifyDataSetChanged()
                    }
                }
            })
            this@MoodReportListFragment.context?.let {
                // The background is set only while the fragment has a context.
                setBackgroundColor(getColorCompat(it, R.color.clr_white))
            }
        }
    }

    private fun createFooterState(): MoreState {
        // View type 1 marks the footer, as opposed to type 0 for progress rows.
        return MoreState().apply { setViewType(1) }
    }

}
