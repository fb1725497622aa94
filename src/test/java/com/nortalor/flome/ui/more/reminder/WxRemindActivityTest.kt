package com.nortalor.flome.ui.more.reminder

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The WeChat official-account reminders. The account has not followed the official account
 * (following happens inside WeChat, outside the app's contract), so the switches are blocked; the
 * save itself is checked by its round trip through the server.
 */
class WxRemindActivityTest : AppTest() {
    @Before
    fun server() {
        TestServer.use()
        signInWithUserInfo()
    }

    private fun View.tap() {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    @Test
    fun j34SwitchesAreBlockedUntilTheOfficialAccountIsFollowed() {
        val activity = Robolectric.buildActivity(WxRemindActivity::class.java).setup().get()
        // The blocker is installed once the server's answer is in.
        waitUntil { shadowOf(activity.binding.fourthSwitch).onTouchListener != null }
        assertEquals(View.VISIBLE, activity.binding.firstText.visibility)
        activity.binding.fourthSwitch.tap()
        waitUntil { ShadowToast.getTextOfLatestToast() == "你需要先关注公众号哦" }
        assertFalse(activity.binding.fourthSwitch.isOn)
        assertFalse(PrefsUtil.getFlag("period"))
    }

    @Test
    fun j34PeriodReminderIsSavedAtTheServerAndShownOnReturn() {
        val activity = Robolectric.buildActivity(WxRemindActivity::class.java).setup().get()
        activity.scheduleAlarm(true, "period", AlarmUtil.AlarmType.TYPE_PERIOD_START)
        waitUntil { PrefsUtil.getFlag("period") }
        // The stored cycle reminder's days before and 8:00 travel with it, and the default text.
        val period = remindAtServer().period
        assertEquals(listOf(1, 1, 8 * 3600), listOf(period.type, period.calendar, period.time))
        assertEquals(activity.getString(R.string.default_period), period.news)

        val again = Robolectric.buildActivity(WxRemindActivity::class.java).setup().get()
        waitUntil { again.binding.fourthSwitch.isOn }
        assertFalse(again.binding.secondSwitch.isOn)
        assertTrue(PrefsUtil.getFlag("period"))
    }
}
