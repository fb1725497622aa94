package com.nortalor.flome.ui.more.reminder

import com.nortalor.flome.signInTourist
import com.nortalor.flome.ui.more.userInfo
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.entity.TouristLoginResult
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.receiver.AlarmReceiver
import com.nortalor.flome.ui.common.dialog.AllowNotificationDialogFragment
import com.nortalor.flome.ui.more.SettingActivity
import com.nortalor.flome.ui.more.entity.RemindEntity
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import com.nortalor.flome.wiget.ShSwitchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Signs in a new tourist and keeps the user info, as the guide and main screens do. */
internal fun signInWithUserInfo(): TouristLoginResult =
    signInTourist().also { PrefsUtil.setUserInfo(userInfo()) }

/** The WeChat reminders as the server holds them now. */
internal fun remindAtServer(): RemindEntity {
    var entity: RemindEntity? = null
    // Only onNext is overridden, so the wait below ends only once a value has arrived.
    TServerImpl.getWXRemindState(RuntimeEnvironment.getApplication()).subscribe(object : ErrorHandlingObserver<RemindEntity>() {
        override fun onNext(t: RemindEntity) {
            entity = t
        }
    })
    waitUntil { entity != null }
    return entity!!
}

/** The laid-out row of this list that shows [title]. */
internal fun RecyclerView.row(title: String): View {
    // Lays the list out at 1080 by 20000 so that every row is bound and attached as a child view.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 20000)
    // A view matches when it is a TextView with exactly that text, or a group with any descendant
    // that is; partial text does not count.
    fun View.shows(): Boolean = this is TextView && text.toString() == title ||
        this is ViewGroup && (0 until childCount).any { getChildAt(it).shows() }
    // Only attached child views are searched, not adapter positions, and first throws when no row
    // shows the title.
    return (0 until childCount).map { getChildAt(it) }.first { it.shows() }
}

/** The reminder list and its interaction push switches. */
class ReminderActivityTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the alarms scheduled at that moment rather than a snapshot taken
     * at construction.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms

    @Before
    fun server() {
        TestServer.use()
        signInWithUserInfo()
    }

    /** Settings → Reminder, as the user reaches the list. */
    private fun open(): ReminderActivity {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The reminder row is found by its title text, so this does not depend on where it sits in
        // the settings list.
        settings.binding.recyclerView.row(settings.getString(R.string.lg_reminder)).performClick()
        val intent = shadowOf(settings).nextStartedActivity
        return Robolectric.buildActivity(ReminderActivity::class.java, intent).setup().get()
    }

    private fun ReminderActivity.switch(title: String) =
        binding.recyclerView.row(title).findViewById<ShSwitchView>(R.id.sh_switch_view)

    private fun ReminderActivity.tip(title: String) =
        binding.recyclerView.row(title).findViewById<TextView>(R.id.tv_tip).text.toString()

    @Test
    fun j30SwitchStoresTheReminderAndSetsOrCancelsItsAlarm() {
        val activity = open()
        val water = activity.getString(R.string.lg_drink_water)
        activity.switch(water).performClick()
        // One tap turns the water reminder on: its prefs entry is open and exactly one alarm is
        // scheduled, aimed at AlarmReceiver and set in the future.
        assertTrue(PrefsUtil.getAlarm(AlarmUtil.AlarmType.TYPE_WATER.getKey())!!.isOpen)
        val alarm = alarms.single()
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())

        // A second tap turns it off and cancels the alarm, leaving none scheduled.
        activity.switch(water).performClick()
        assertFalse(PrefsUtil.getAlarm(AlarmUtil.AlarmType.TYPE_WATER.getKey())!!.isOpen)
        assertTrue(alarms.isEmpty())
    }

    @Test
    fun j30UnboundWechatRowBindsTheAccountThenOpensTheWechatReminders() {
        val activity = open()
        // A new tourist has no WeChat account bound, so the tip offers binding; tapping the row
        // binds through the server, and the cached info is polled until its wechat authorized flag
        // is 1.
        assertEquals("去绑定微信", activity.tip("微信提醒"))
        activity.binding.recyclerView.row("微信提醒").performClick()
        waitUntil { PrefsUtil.getUserInfo()!!.oauth?.wechat?.authorized == 1 }
        assertEquals("去开启", activity.tip("微信提醒"))

        // Once the account is bound, the same row starts WxRemindActivity instead.
        activity.binding.recyclerView.row("微信提醒").performClick()
        assertEquals(WxRemindActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun j30BlockedNotificationsAreOfferedTheSystemSettings() {
        // Notifications are blocked before the list opens, so the allow-notification dialog
        // appears under its tag and the row tip offers to turn them on.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val activity = open()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("OpenNotifyDialog") is AllowNotificationDialogFragment)
        assertEquals("去开启", activity.tip("接受消息提醒"))
        activity.binding.recyclerView.row("接受消息提醒").performClick()
        // Tapping that row sends the user to the app's notification settings page.
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun j35CommentSwitchIsKeptByTheServer() {
        val activity = open()
        // The test waits for the server-loaded value to turn the switch on before tapping it, so
        // the initial load cannot overwrite the tap.
        waitUntil { activity.switch("评论").isOn }
        activity.switch("评论").performClick()
        waitUntil { activity.switch("评论").let { !it.isOn } }

        val again = open()
        // A new activity loads again from the server; once the other switch comes on the load is
        // done, so the off state comes from the server, not from a default.
        waitUntil { again.switch("赞").isOn }
        assertFalse(again.switch("评论").isOn)
    }

    @Test
    fun j35SwitchesFallBackToOffWhenTheServerRefuses() {
        // An expired token and uid 0 make the server refuse the switch requests, so both switches
        // settle off.
        PrefsUtil.setAccessToken("expired")
        PrefsUtil.setUid(0)
        val activity = open()
        waitUntil { activity.switch("评论").let { !it.isOn } && !activity.switch("赞").isOn }
        // A change the server refuses puts the switch back.
        activity.switch("赞").performClick()
        // The switch reads on straight after the tap, before any answer; the wait below then sees
        // it turn back off.
        assertTrue(activity.switch("赞").isOn)
        waitUntil { !activity.switch("赞").isOn }
    }
}
