/*
 * Drives the cycle-start reminder editor under Robolectric against the test server with a
 * signed-in user. Each test opens the reminder list, clicks the period-start row and builds the
 * editor from the intent the list started. One test picks a days-before value, types a text and
 * saves. It then checks the alarm stored in PrefsUtil, polls the server's copy and checks that no
 * system alarm was scheduled. The other test checks that back finishes at once without edits, but
 * shows the save dialog after a text change.
 */
package com.nortalor.flome.ui.more.reminder

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.databinding.MoreCommonBottomPickerDialogBinding
import com.nortalor.flome.databinding.MoreSaveDialogBinding
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.SaveDialogFragment
import com.nortalor.flome.ui.more.entity.Period
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Editing a cycle reminder (days before, time, text) and the save prompt. */
class ReminderEditActivityTest : AppTest() {
    /**
     * The application whose AlarmManager shadow the save test inspects for scheduled alarms.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each test needs the local test server and a signed-in user, because saving sends the
     * reminder to the server and the first test reads it back there.
     */
    @Before
    fun server() {
        TestServer.use()
        signInWithUserInfo()
    }

    /** The period-start row of the reminder list opens the editor for that type. */
    private fun open(): ReminderEditActivity {
        // The editor is not built directly. The list builds the intent, so the editor receives
        // whatever the list puts in it for the period-start type.
        val list = Robolectric.buildActivity(ReminderActivity::class.java).setup().get()
        list.binding.recyclerView.row(list.getString(R.string.lg_period_starts)).performClick()
        return Robolectric.buildActivity(ReminderEditActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
    }

    @Test
    fun j31SavedReminderIsStoredAndSentToTheServer() {
        val activity = open()
        // optionFirst is the days-before row. Its picker is a dialog fragment that only gets
        // attached once the main looper has run.
        activity.binding.optionFirst.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<CommonBottomPickerDialogFragment>().single()
        MoreCommonBottomPickerDialogBinding.bind(picker.requireView()).apply {
            // Here the item index equals the day count: index 2 gives the plural for 2 and a
            // stored schedule of 2.
            numberPicker.setCurrentItem(2)
            confirmButton.performClick()
        }
        assertEquals(activity.resources.getQuantityString(R.plurals.lg_days_before, 2, 2), activity.binding.optionFirst.valueText.text)
        activity.binding.editText.setText("Buy pads")
        // Saving finishes the activity and writes the alarm to prefs before returning, while the
        // server call completes later.
        activity.binding.saveText.performClick()

        assertTrue(activity.isFinishing)
        val alarm = PrefsUtil.getAlarm(AlarmUtil.AlarmType.TYPE_PERIOD_START.getKey())!!
        // isOpen is true and schedule is 2 from the picker. The hour of 8 was never set by the
        // test, so it is the editor's default hour.
        assertEquals(listOf(true, 2, 8), listOf(alarm.isOpen, alarm.schedule, alarm.hour))
        assertEquals("Buy pads", alarm.content)
        // Asked again until the save has reached the server.
        lateinit var period: Period
        // period keeps the last server answer, so its other fields can still be checked after the
        // loop exits.
        waitUntil { remindAtServer().period.also { period = it }.news == "Buy pads" }
        // The WeChat reminder stays off (its flag is off) but carries the new days and text.
        assertEquals(listOf(0, 2, 8 * 3600), listOf(period.type, period.calendar, period.time))
        // Its time comes from the predicted periods, which need the hidden period script: none
        // are known here, so no alarm is set.
        assertTrue(shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms.isEmpty())
    }

    @Test
    fun j31BackAsksToSaveOnlyAfterAChange() {
        // A freshly opened editor with no edits has nothing to save, so back finishes immediately.
        open().apply {
            onBackPressed()
            assertTrue(isFinishing)
        }
        val activity = open()
        // Changing the text marks the editor as changed, so back now shows SaveDialogFragment
        // instead of finishing.
        activity.binding.editText.setText("Buy pads")
        activity.onBackPressed()
        // The dialog fragment is only attached after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SaveDialogFragment>().single()
        // firstText leaves without saving. The activity finishes, and the stored alarm exists (the
        // !! holds) but its content was never written.
        MoreSaveDialogBinding.bind(dialog.requireView()).firstText.performClick()
        assertTrue(activity.isFinishing)
        assertNull(PrefsUtil.getAlarm(AlarmUtil.AlarmType.TYPE_PERIOD_START.getKey())!!.content)
    }
}
