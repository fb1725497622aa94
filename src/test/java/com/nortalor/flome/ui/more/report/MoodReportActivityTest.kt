/*
 * Builds the mood report with two held periods and mood records in the first cycle. It then reads
 * the RecyclerViews of the list and timeline fragments after forcing a layout. List rows give each
 * mood's count in the cycle, and the timeline gives one row per recorded day. Without periods, the
 * activity starts PeriodEmptyActivity and finishes.
 */
package com.nortalor.flome.ui.more.report

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import calendar.records.RecordsBuilder
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.ui.more.PeriodEmptyActivity
import com.nortalor.flome.waitUntil
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The mood (and exercise, symptom, sex, pain) report of a cycle. */
class MoodReportActivityTest : AppTest() {
    /**
     * Forty days back, so the first held cycle of 28 days is complete and the second one is the
     * current cycle.
     */
    private val first = LocalDate.now().minusDays(40)

    /**
     * A RecyclerView creates no child views until it is measured and laid out. An exact 1080x4000
     * size leaves room for every row these tests read.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theMoodsOfTheCycleAreListedByCountAndByDay() {
        // Each triple is start, period days and cycle days: a 5/28 cycle from first, then a 4/13
        // cycle starting 28 days later.
        holdPeriods(Triple(first, 5, 28), Triple(first.plusDays(28), 4, 13))
        record(first.plusDays(2)) { mood = 1 }
        // mood is a bit set, so 1 or 2 records two moods on one day. Mood 1 therefore counts 2 and
        // mood 2 counts 1.
        record(first.plusDays(3)) { mood = 1 or 2 }
        val activity = Robolectric.buildActivity(MoodReportActivity::class.java).setup().get()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<MoodReportListFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter fills asynchronously, so the test waits for its three items before laying
        // out.
        waitUntil { (list.adapter?.itemCount ?: 0) == 3 }
        val rows = list.rows()
        assertEquals(activity.getString(RecordsBuilder.getMoodTitleRes(1)), rows[0].text(R.id.tvName))
        assertEquals("2", rows[0].text(R.id.tvCurrentCount))
        assertEquals(activity.getString(RecordsBuilder.getMoodTitleRes(2)), rows[1].text(R.id.tvName))
        assertEquals("1", rows[1].text(R.id.tvCurrentCount))
        assertEquals("28", rows[1].text(R.id.tvSumCount))

        // The timeline shows one row a day, newest first.
        activity.binding.selectedIcon.performClick()
        val fragments = activity.supportFragmentManager
        waitUntil { fragments.fragments.filterIsInstance<MoodReportTimelineFragment>().singleOrNull()?.view != null }
        val timeline = fragments.fragments.filterIsInstance<MoodReportTimelineFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { (timeline.adapter?.itemCount ?: 0) == 3 }
        val days = timeline.rows().take(2).map { it.text(R.id.tvDay) }
        // Only the first two rows are checked: the day numbers of the two mood records in
        // descending order.
        assertEquals(listOf(first.plusDays(3), first.plusDays(2)).map { it.toString("dd") }, days)
    }

    @Test
    fun withoutPeriodsTheReportGivesWayToTheEmptyPage() {
        // A mood record alone is not enough, because without held periods the report redirects.
        record(first) { mood = 1 }
        val activity = Robolectric.buildActivity(MoodReportActivity::class.java).setup().get()
        assertEquals(PeriodEmptyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
