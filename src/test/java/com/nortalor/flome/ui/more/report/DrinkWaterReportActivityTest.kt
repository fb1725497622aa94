/*
 * Checks the drink-water report in two states. With two water records it draws one bar per
 * recorded day against a goal of 2000. With none, it shows the empty-state tip, whose button opens
 * CalendarActivity in add-record-only mode.
 */
package com.nortalor.flome.ui.more.report

import android.widget.TextView
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.ui.calendar.CalendarActivity
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The drink-water report. */
class DrinkWaterReportActivityTest : AppTest() {

    @Test
    fun eachDayOfWaterIsABarAgainstTheGoal() {
        record(LocalDate.now().minusDays(2)) { water = 1500 }
        record(LocalDate.now()) { water = 2500 }
        val activity = Robolectric.buildActivity(DrinkWaterReportActivity::class.java).setup().get()
        val chart = activity.binding.chartView
        // The chart starts 30 days before the first record.
        val bars = chart.rectBarChartEntity!!.rectBarList.associate { it.rectX to it.rectY + chart.yAxis.axisMinimum }
        // The record from two days ago lands at index 30 and today's at 32, two indices apart.
        assertEquals(mapOf(30 to 1500f, 32 to 2500f), bars)
        assertEquals("2000 ", activity.binding.statText4.text.toString())
        // targetY is offset the same way as the bars, so the goal line also needs the axis minimum
        // added back.
        assertEquals(2000f, chart.targetY + chart.yAxis.axisMinimum)
    }

    @Test
    fun withoutWaterTheEmptyStateLeadsToAddingSome() {
        val activity = Robolectric.buildActivity(DrinkWaterReportActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.more_rept_log_water_from_dashboard),
            activity.findViewById<TextView>(R.id.tvRecordTip).text.toString())
        // btnAddNow only starts the calendar, passing ShowAddRecordOnly set to true.
        activity.findViewById<android.view.View>(R.id.btnAddNow).performClick()
        val calendar = shadowOf(activity).nextStartedActivity
        assertEquals(CalendarActivity::class.java.name, calendar.component!!.className)
        assertTrue(calendar.getBooleanExtra("ShowAddRecordOnly", false))
    }
}
