/*
 * Shows mood records as a vertical timeline list that a caller fills through updateData with a map
 * from day key to that day's records. Each call turns the map into one row state per day, ordered
 * by descending key, and adds a footer state after the last row. updateData then replaces the
 * whole adapter contents. The adapter is created lazily on first use, independent of the view, and
 * is attached to the RecyclerView in doBusiness.
 */
package com.nortalor.flome.ui.more.report

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.MoreReportMoodListFragmentBinding
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity as DateRecords
import com.nortalor.flome.ui.more.report.adapter.MoodReportTimelineAdapter
import com.nortalor.flome.ui.more.state.MoreMoodTimeLineState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.ui.more.state.records
import com.nortalor.flome.ui.more.state.time
import com.nortalor.flome.ui.more.state.viewType

/**
 * 心情报告时间轴
 */
class MoodReportTimelineFragment : BaseViewBindingFragment<MoreReportMoodListFragmentBinding>() {

    private val adapter by lazy { MoodReportTimelineAdapter() }

    companion object {
        fun newInstance(): MoodReportTimelineFragment {
            val fragment = MoodReportTimelineFragment()
            return fragment
        }
    }

    override fun doBusiness() {
        setupRecyclerView()
    }

    /**
     * A null or empty map builds an empty list, so the adapter is left with no rows and no footer.
     * The filter drops any built element that is not a MoreState.
     */
    fun updateData(datas: Map<Int, List<DateRecords>?>?) {
        adapter.clear()
        adapter.addData(buildTimelineStates(datas).filterIsInstance<MoreState>())
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        viewBinding.recyclerView.layoutManager = layoutManager
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Every row is rebound each time scrolling comes to rest, not only the rows
                    // whose data changed.
                    adapter.notifyDataSetChanged()
                }
            }
        })
        // The background colour is set only while the fragment has a context. Without one, this
        // step is skipped.
        context?.let {
            viewBinding.recyclerView.setBackgroundColor(it.getColorCompat(R.color.more_page_bg))
        }
    }

    /**
     * The comparator o2 - o1 orders keys from largest to smallest. For example, keys 100, 300 and
     * 200 produce rows for 300, 200 and 100.
     */
    private fun buildTimelineStates(datas: Map<Int, List<DateRecords>?>?): MutableList<Any> {
        val states = mutableListOf<Any>()
        if (datas.isNullOrEmpty()) return states

        // Keys are day keys (seconds at the day's start), sorted newest first, one row per day.
        datas.toSortedMap { o1, o2 -> o2 - o1 }.forEach { (key, value) ->
            val timelineState = MoreMoodTimeLineState()
            // viewType 0 marks a day row and 1 marks the footer.
            timelineState.viewType = 0
            // The Int key is widened to Long for the state's time field.
            timelineState.time = key.toLong()
            // A null record list for a day is stored as is, so the row still appears.
            timelineState.records = value
            states.add(timelineState)
        }
        // The footer is added only after at least one day row exists.
        if (states.isNotEmpty()) {
            states.add(createFooterState())
        }
        return states
    }

    private fun createFooterState() = MoreState().apply {
        viewType = 1
    }
}
