/*
 * Lays out the reports grid and checks its five tile titles, then clicks tiles. The mood tile goes
 * to PeriodEmptyActivity while no periods are held, and weight opens WeightReportActivity
 * directly. After a period is held, the symptom tile opens MoodReportActivity with date type 80.
 */
package com.nortalor.flome.ui.more.report

import android.view.View
import android.widget.TextView
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.ui.more.PeriodEmptyActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The reports hub. */
class MoreReportsActivityTest : AppTest() {

    @Test
    fun theTilesOpenTheReportsAndThePeriodOnesNeedPeriods() {
        val activity = Robolectric.buildActivity(MoreReportsActivity::class.java).setup().get()
        val grid = activity.binding.rvInfo
        // The grid is measured and laid out by hand so that it creates its tile views.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 4000)
        val tiles = (0 until grid.childCount).map { grid.getChildAt(it) }
        // The titles reach the tiles' state rows (not the screen's title).
        assertEquals(listOf(R.string.period, R.string.moods, R.string.symptoms, R.string.weight, R.string.drink_water).map { activity.getString(it) },
            tiles.map { it.findViewById<TextView>(R.id.tvMore).text.toString() })

        // tiles[1] is moods, which depends on periods, so with none held it leads to the empty
        // page.
        tiles[1].performClick()
        assertEquals(PeriodEmptyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The weight tile does not depend on periods and opens its report straight away.
        tiles[3].performClick()
        assertEquals(WeightReportActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Periods are checked when a tile is clicked, so holding one now changes where the next
        // tile leads.
        holdPeriods(Triple(org.joda.time.LocalDate.now().minusDays(40), 5, 28))
        tiles[2].performClick()
        val symptoms = shadowOf(activity).nextStartedActivity
        assertEquals(MoodReportActivity::class.java.name, symptoms.component!!.className)
        // The symptom report reuses MoodReportActivity and is told apart by EXTRA_DATE_TYPE, here
        // 80 (0 is only the fallback if the extra were missing).
        assertEquals(80, symptoms.getIntExtra("EXTRA_DATE_TYPE", 0))
    }
}
