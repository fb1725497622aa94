/*
 * Saves reminders in the prefs, lets AlarmUtil.initAlarms schedule them with AlarmManager, then
 * fires the scheduled alarm through Robolectric's AlarmManager shadow and runs the main looper so
 * AlarmReceiver posts its notification. Each test checks the notification's text, title or tap
 * target, and the first also checks that the reminder is scheduled again.
 */
package com.nortalor.flome.receiver

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.entity.AlarmEntity
import com.nortalor.flome.ui.splash.SplashActivity
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.PrefsUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A due reminder rings through AlarmReceiver, shows its text and is set again. */
class AlarmReceiverTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    private val alarmManager = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Test
    fun j36DueReminderPostsItsNotificationAndIsSetAgain() {
        // An open water reminder with its own text, which the notification should show as is.
        val water = AlarmEntity(AlarmUtil.AlarmType.TYPE_WATER, isOpen = true, content = "Have a glass")
        PrefsUtil.setAlarm(AlarmUtil.AlarmType.TYPE_WATER.getKey(), water)
        AlarmUtil.initAlarms()

        // single fails unless exactly one alarm is scheduled; firing it sends the broadcast, and
        // idle runs the receiver's work queued on the main looper.
        alarmManager.fireAlarm(alarmManager.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()

        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Have a glass", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(SplashActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // The one scheduled alarm triggers after now, so the reminder was set for a later time
        // once it rang.
        assertTrue(alarmManager.scheduledAlarms.single().triggerAtTime > System.currentTimeMillis())
    }

    @Test
    fun j36ReminderWithoutOwnTextShowsItsTypeTitleAndCycleRemindersNeedPredictedPeriods() {
        // The cycle reminders' times come from the predicted periods, which the hidden period
        // script computes: without them nothing is set.
        PrefsUtil.setAlarm(AlarmUtil.AlarmType.TYPE_PERIOD_START.getKey(), AlarmEntity(AlarmUtil.AlarmType.TYPE_PERIOD_START, isOpen = true))
        // Two reminders are open but only the water one gets an alarm, so single picks it.
        PrefsUtil.setAlarm(AlarmUtil.AlarmType.TYPE_WATER.getKey(), AlarmEntity(AlarmUtil.AlarmType.TYPE_WATER, isOpen = true))
        AlarmUtil.initAlarms()

        alarmManager.fireAlarm(alarmManager.scheduledAlarms.single())
        shadowOf(Looper.getMainLooper()).idle()
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        // With no text of its own, the water reminder's notification shows the water reminder
        // string.
        assertEquals(app.getString(R.string.remind_drink_water), notification.extras.getString(Notification.EXTRA_TEXT))
    }
}
