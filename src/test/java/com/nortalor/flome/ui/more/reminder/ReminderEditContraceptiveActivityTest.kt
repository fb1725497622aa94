/*
 * Opens the contraception editor from the reminder list, picks the second method, sets a start
 * date ten days back through the date wheels and saves from the title bar. The result is checked
 * in three places. The alarm stored in PrefsUtil has method 1 with a 21-day interval and a 7-day
 * sub-interval. The single alarm in the shadow AlarmManager is set 21 days after the start. The
 * JSON AlarmEntity carried in that alarm's PendingIntent holds the ring-removal tip as its text.
 */
package com.nortalor.flome.ui.more.reminder

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.view.View
import app.util.GsonUtil
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.databinding.MoreCommonBottomPickerDialogBinding
import com.nortalor.flome.databinding.ReminderTimePickerDialogBinding
import com.nortalor.flome.entity.AlarmEntity
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.DatePickerDialogFragment
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.view.common.TitleBarView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The contraception reminder follows the chosen method's rhythm from its start date. */
class ReminderEditContraceptiveActivityTest : AppTest() {
    /**
     * Source of the AlarmManager whose scheduled alarms are checked at the end.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        TestServer.use()
        signInWithUserInfo()
    }

    @Test
    fun j32RingInsertedTenDaysAgoIsRemindedToBeRemovedOnDayTwentyOne() {
        val list = Robolectric.buildActivity(ReminderActivity::class.java).setup().get()
        list.binding.recyclerView.row(list.getString(R.string.lg_contraception)).performClick()
        val activity = Robolectric.buildActivity(ReminderEditContraceptiveActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val looper = shadowOf(Looper.getMainLooper())

        // option_second is the method row. Its bottom picker only exists after the looper is
        // idled.
        activity.findViewById<View>(R.id.option_second).performClick()
        looper.idle()
        val methods = activity.supportFragmentManager.fragments.filterIsInstance<CommonBottomPickerDialogFragment>().single()
        MoreCommonBottomPickerDialogBinding.bind(methods.requireView()).apply {
            // Index 1 stores contraceptionType 1, the method whose tip and 21/7 rhythm are
            // asserted below.
            numberPicker.setCurrentItem(1)
            confirmButton.performClick()
        }
        // The ring has a second text: the reminder to take it out.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.edit_text_remind_note).visibility)

        // Ten days back puts the start in the past while the 21-day removal day is still ahead, so
        // an alarm can be scheduled.
        val start = Calendar.getInstance().apply { add(Calendar.DATE, -10) }
        activity.findViewById<View>(R.id.option_first).performClick()
        looper.idle()
        val dates = activity.supportFragmentManager.fragments.filterIsInstance<DatePickerDialogFragment>().single()
        ReminderTimePickerDialogBinding.bind(dates.requireView()).apply {
            // The date picker reuses the time-picker layout. hourWheel holds years counted from
            // 2019, minuteWheel takes Calendar.MONTH as is (already zero-based), and thirdWheel
            // holds days counted from 1. For example, year 2019 + 5 is index 5 and day 5 is index
            // 4.
            hourWheel.currentItem = start.get(Calendar.YEAR) - 2019
            minuteWheel.currentItem = start.get(Calendar.MONTH)
            thirdWheel.currentItem = start.get(Calendar.DAY_OF_MONTH) - 1
            confirmButton.performClick()
        }
        // The save action is the subtitle text of the second title bar, not a separate button.
        activity.findViewById<TitleBarView>(R.id.title_bar_2).binding.subtitleText.performClick()

        val stored = PrefsUtil.getAlarm(AlarmUtil.AlarmType.TYPE_CONTRACEPTION_NEW.getKey())!!
        // interval is a Double (21.0) while subInterval is an Int. listOf compares with equals, so
        // writing 21 there would fail.
        assertEquals(listOf(1, 21.0, 7, true), listOf(stored.contraceptionType, stored.interval, stored.subInterval, stored.isOpen))
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.single()
        // The expected trigger is the stored startTime plus 21 calendar days, so the check holds
        // whatever time of day the editor kept in startTime.
        val expected = Calendar.getInstance().apply { timeInMillis = stored.startTime; add(Calendar.DATE, 21) }
        assertEquals(expected.timeInMillis, alarm.triggerAtTime)
        // The alarm's PendingIntent carries the AlarmEntity as JSON under extra_content, and
        // decoding it gives the text the alarm carries.
        val sent = GsonUtil.fromJson(shadowOf(alarm.operation).savedIntent.getStringExtra("extra_content"), AlarmEntity::class.java)!!
        assertEquals(activity.getString(R.string.contraception_ring_remove_tip), sent.remindText)
    }
}
