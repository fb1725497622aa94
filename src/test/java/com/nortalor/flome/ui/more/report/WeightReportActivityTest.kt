/*
 * Drives the weight report through Robolectric: day records stored with the shared record helper
 * become chart points and a BMI reading, and a height changed in the settings screen's wheel
 * picker changes that reading once the report resumes. A second case checks that with no records
 * the empty state starts the calendar in add-record mode. The BMI texts are read only after draw,
 * because the chart sets the centred day while it draws.
 */
package com.nortalor.flome.ui.more.report

import android.graphics.Bitmap
import android.graphics.Canvas
import com.contrarywind.view.WheelView
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.ui.calendar.CalendarActivity
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The weight report and its BMI settings. */
class WeightReportActivityTest : AppTest() {

    /** Draws the screen: the chart reports the day under its centre while it draws. */
    private fun WeightReportActivity.draw() {
        // Layout runs on the test looper, so drawing waits until the chart has a width. The height
        // is raised to at least 1 because Bitmap.createBitmap rejects a zero dimension.
        waitUntil { binding.weightChartView.width > 0 }
        val chart = binding.weightChartView
        chart.draw(Canvas(Bitmap.createBitmap(chart.width, chart.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun weightsMakeTheLineAndTheBmiFollowsTheHeightSetting() {
        PrefsUtil.setWeightSettingHeight(160f)
        // The weights are stored as 60000 and 64000 and read back as 60 and 64 kg. Each point's
        // lineY is relative to the axis minimum, so adding the minimum back gives the stored value
        // divided by 1000.
        record(LocalDate.now().minusDays(3)) { weight = 60000 }
        record(LocalDate.now().minusDays(1)) { weight = 64000 }
        val controller = Robolectric.buildActivity(WeightReportActivity::class.java).setup()
        val activity = controller.get()
        val chart = activity.binding.weightChartView
        assertEquals(listOf(60f, 64f), chart.brokenLineSet!!.brokenLineList.map { it.lineY + chart.yAxis.axisMinimum })
        // No weight on the centred day (two days ahead): the latest one counts, 64 kg at 1.60 m.
        activity.draw()
        // 64 / (1.60 × 1.60) = 64 / 2.56 = 25.0.
        assertEquals("25.0", activity.binding.firstTextView.text.toString())
        assertEquals("(过重)", activity.binding.thirdTextView.text.toString())

        activity.binding.titleBarView.binding.iconView.performClick()
        val settings = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val fragment = settings.supportFragmentManager.fragments.filterIsInstance<WeightSettingFragment>().single()
        fragment.requireView().findViewById<android.view.View>(R.id.first_layout_3).performClick()
        waitUntil { fragment.childFragmentManager.fragments.isNotEmpty() }
        val picker = fragment.childFragmentManager.fragments.single().requireView()
        // The wheel index is the height minus 90, so 80 selects 170 cm, and the confirm button
        // saves it.
        picker.findViewById<WheelView>(R.id.first_wheel).currentItem = 170 - 90
        picker.findViewById<android.view.View>(R.id.confirmButton).performClick()
        assertEquals(170f, PrefsUtil.getWeightSettingHeight())

        // Pausing and resuming makes the report read the height again. 64 / (1.70 × 1.70) = 64 /
        // 2.89 ≈ 22.1, and the category label changes with it.
        controller.pause().resume()
        activity.draw()
        assertEquals("22.1", activity.binding.firstTextView.text.toString())
        assertEquals("(理想)", activity.binding.thirdTextView.text.toString())
    }

    @Test
    fun withoutWeightsTheEmptyStateLeadsToAddingOne() {
        val activity = Robolectric.buildActivity(WeightReportActivity::class.java).setup().get()
        assertTrue(activity.binding.weightChartView.brokenLineSet!!.brokenLineList.isEmpty())
        // tv_start is the empty state's button, and it must start the calendar with
        // ShowAddRecordOnly set.
        activity.findViewById<android.view.View>(R.id.tv_start).performClick()
        val calendar = shadowOf(activity).nextStartedActivity
        assertEquals(CalendarActivity::class.java.name, calendar.component!!.className)
        assertTrue(calendar.getBooleanExtra("ShowAddRecordOnly", false))
    }
}
