/*
 * Sets the water reminder's window from 9 AM to 9 PM and a 3-hour interval through the editor's
 * pickers, then saves. It checks the stored alarm and the one alarm scheduled in the shadow
 * AlarmManager. pickTime drives the shared time-picker dialog after each row click. The expected
 * trigger is the first 3-hour slot from 9:00 to 21:00, today or tomorrow, that is not before the
 * current time.
 */
package com.nortalor.flome.ui.more.reminder

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.databinding.MoreCommonBottomPickerDialogBinding
import com.nortalor.flome.databinding.ReminderTimePickerDialogBinding
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.TimePickerDialogFragment
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.PrefsUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The water reminder's window and interval decide when the next alarm rings. */
class ReminderEditWaterActivityTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        TestServer.use()
        signInWithUserInfo()
    }

    /**
     * Works the TimePickerDialogFragment that the last row click opened. hourWheel is one-based
     * (hour - 1), the minute wheel is set to 0, and thirdWheel picks AM (0) or PM (1). The looper
     * is idled before, so the dialog exists, and again after, so its result reaches the activity.
     */
    private fun ReminderEditWaterActivity.pickTime(hour: Int, pm: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        val picker = supportFragmentManager.fragments.filterIsInstance<TimePickerDialogFragment>().single()
        ReminderTimePickerDialogBinding.bind(picker.requireView()).apply {
            hourWheel.currentItem = hour - 1
            minuteWheel.currentItem = 0
            thirdWheel.currentItem = pm
            confirmButton.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun j33WaterFromNineToNineEveryThreeHoursRingsAtTheNextSlot() {
        val list = Robolectric.buildActivity(ReminderActivity::class.java).setup().get()
        list.binding.recyclerView.row(list.getString(R.string.lg_drink_water)).performClick()
        val activity = Robolectric.buildActivity(ReminderEditWaterActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()

        // rowFirst sets the window's start and rowThird its end. Both go through pickTime, so 9 AM
        // is (9, 0) and 9 PM is (9, 1).
        activity.binding.rowFirst.performClick()
        activity.pickTime(9, 0)
        activity.binding.rowThird.performClick()
        activity.pickTime(9, 1)
        activity.binding.rowSecond.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<CommonBottomPickerDialogFragment>().single()
        MoreCommonBottomPickerDialogBinding.bind(picker.requireView()).apply {
            // Index 5 yields an interval of 3.0 hours, as the stored-alarm assertion below shows.
            numberPicker.setCurrentItem(5)
            confirmButton.performClick()
        }
        // titleFourth saves: it stores the alarm, schedules it and finishes the activity.
        activity.binding.titleFourth.performClick()

        val stored = PrefsUtil.getAlarm(AlarmUtil.AlarmType.TYPE_WATER.getKey())!!
        // fromTime and toTime keep the picker's raw hour:minute:AM/PM form, so 9 PM is stored as
        // "9:0:1" rather than as 21:00.
        assertEquals(listOf("9:0:0", "9:0:1", 3.0, true), listOf(stored.fromTime, stored.toTime, stored.interval, stored.isOpen))
        val now = System.currentTimeMillis()
        // The candidate slots are 9, 12, 15, 18 and 21 o'clock today and tomorrow, in seconds. At
        // 13:30 the expected trigger is 15:00 today; after 21:00 it is 9:00 tomorrow.
        val slots = (0..1).flatMap { day -> (9..21 step 3).map { hour ->
            Calendar.getInstance().apply {
                add(Calendar.DATE, day)
                set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
            }.timeInMillis / 1000
        } }
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        // The slot calendars keep the current millisecond, so both sides are cut to whole seconds
        // before comparing.
        assertEquals(slots.first { it * 1000 >= now }, alarm.triggerAtTime / 1000)
        assertTrue(activity.isFinishing)
    }
}
