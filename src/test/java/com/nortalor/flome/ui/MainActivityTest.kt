/*
 * Opens MainActivity under Robolectric through openMain, whose base class signs in a tourist
 * before each test. The tests check the tabs, the AI icon, the back-to-exit rule, the deep link,
 * the notification and update-notes dialogs, and the period recompute the screen starts. Clicks
 * that switch fragments are followed by idling the main looper. Work that finishes later is
 * awaited with waitUntil.
 */
package com.nortalor.flome.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Process
import androidx.fragment.app.Fragment
import app.model.HomeTabEvent
import app.util.DeviceInfo
import com.nortalor.flome.R
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.ui.aichat.AiChatActivity
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.common.dialog.AllowNotificationDialogFragment
import com.nortalor.flome.ui.home.NewHomeFragment
import com.nortalor.flome.ui.home.dialog.UpdateInfoDialog
import com.nortalor.flome.ui.login.LoginMainActivity
import com.nortalor.flome.ui.opinion.InsightFragment
import com.nortalor.flome.ui.personal.PersonalFragment
import com.nortalor.flome.ui.splash.SplashActivity
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.keplerproject.luajava.LuaException
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowToast

/** The main screen and the period recompute it starts. */
class MainActivityTest : MainScreenTest() {

    /**
     * The tab fragments sit in the rootWithInsets container. Hidden tabs stay added but invisible,
     * so exactly one visible fragment is expected there.
     */
    private fun MainActivity.shownTab(): Fragment =
        supportFragmentManager.fragments.single { it.id == R.id.rootWithInsets && it.isVisible }

    @Test
    fun tabsSwitchBetweenHomeInsightAndMeAndAccompanyModeHidesTheBar() {
        val activity = openMain().get()
        val home = activity.shownTab()
        assertTrue(home is NewHomeFragment)
        activity.binding.rbChart.performClick()
        // Tab switches are fragment transactions, so the main looper is idled before the visible
        // tab is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.shownTab() is InsightFragment)
        activity.binding.rbMine.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.shownTab() is PersonalFragment)
        activity.binding.rbCalendar.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The same instance, not a new one: going back to the calendar tab reuses the home
        // fragment created at start.
        assertTrue(activity.shownTab() === home)

        // true hides the bottom bar and false shows it again. The bar is read right after each
        // post, with no looper idle in between.
        EventBus.getDefault().post(HomeTabEvent(true))
        assertFalse(activity.binding.rgBottom.isShown)
        EventBus.getDefault().post(HomeTabEvent(false))
        assertTrue(activity.binding.rgBottom.isShown)
    }

    @Test
    fun aRecreatedScreenHoldsTheInsightTabOnce() {
        val controller = openMain()
        controller.get().binding.rbChart.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() rebuilds the activity from its saved state. The count guards against the
        // restored Insight fragment being added a second time.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is InsightFragment })
        assertTrue(controller.get().shownTab() is InsightFragment)
    }

    @Test
    fun aiIconSendsVisitorsToSignInAndMembersToTheAssistant() {
        val activity = openMain().get()
        activity.binding.ivIcon.performClick()
        // As a visitor, tapping the icon opens the sign-in screen and the AI tip flag stays unset.
        assertEquals(LoginMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(PrefsUtil.getHasAITipShowed())

        // Once the account is no longer a visitor, the same tap opens the assistant and sets the
        // tip flag.
        PrefsUtil.setVisitor(false)
        activity.binding.ivIcon.performClick()
        assertEquals(AiChatActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(PrefsUtil.getHasAITipShowed())
        assertFalse(activity.binding.ivEdit.isShown)
    }

    @Test
    fun backTwiceWithinASecondLeavesTheApp() {
        val activity = openMain().get()
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The first press only shows the double-press toast and leaves the activity running.
        assertEquals(activity.getString(R.string.lg_main_double_click_exit), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // The second press ends the process; the JVM's exit is turned into an exception here.
        System.setSecurityManager(object : SecurityManager() {
            // Every other permission check is allowed, so installing this manager affects only
            // exit.
            override fun checkPermission(perm: java.security.Permission?) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            assertThrows(SecurityException::class.java) { activity.onBackPressed() }
        } finally {
            // Removed in finally so a failing assertion cannot leave the exit block in place for
            // later tests.
            System.setSecurityManager(null)
        }
        assertTrue(activity.isFinishing)
        // The second press both finishes the activity and kills the current pid through the
        // process shadow.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun miroLinkOpensThePageItsUrlParameterNames() {
        val page = "http://localhost/web/pgc/3"
        // The target page is URL-encoded into the url parameter. It must reach CommonActivity
        // under KEY_URL decoded and unchanged.
        val link = Intent(app, MainActivity::class.java).setData(Uri.parse("miro://open?url=" + Uri.encode(page)))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CommonActivity::class.java.name, started.component!!.className)
        assertEquals(page, started.getStringExtra(CommonActivity.KEY_URL))
    }

    @Test
    fun notificationPromptShowsOnlyOnTheFirstOpen() {
        // Notifications are switched off so that the prompt has a reason to show.
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val first = openMain().get()
        assertTrue(first.supportFragmentManager.findFragmentByTag("OpenNotifyDialog") is AllowNotificationDialogFragment)
        // The first open clears the first-open flag, which is why the second open below gets no
        // prompt.
        assertFalse(PrefsUtil.getFirstOpen())

        val second = openMain().get()
        assertNull(second.supportFragmentManager.findFragmentByTag("OpenNotifyDialog"))
    }

    @Test
    fun updateNotesShowOncePerVersionAndNotAfterAFreshInstall() {
        fun notes(activity: MainActivity) =
            activity.supportFragmentManager.fragments.filterIsInstance<UpdateInfoDialog>().singleOrNull()

        // With 0.9 recorded as the install version, the notes are expected on the first open.
        PrefsUtil.setVersionWhenInstall("0.9")
        val first = openMain().get()
        waitUntil { notes(first) != null }
        val text = com.nortalor.flome.databinding.UpdateInfoDialogBinding.bind(notes(first)!!.requireView()).firstText.text
        assertTrue(text.contains("AI 助手"))
        // The version the notes were shown for is saved, so the next open of the same version
        // skips them.
        assertEquals(DeviceInfo.getVersionName(app), PrefsUtil.getVersionNameWhenLastUpdateInfoDialogShow())

        val again = openMain().get()
        assertNull(notes(again))

        // A fresh install: the launcher's first start keeps the version, so no notes come.
        PrefsUtil.clearMachinePrefs()
        // After clearMachinePrefs, one run of the splash screen records the current version, so
        // the main screen treats the app as freshly installed.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val fresh = openMain().get()
        // waitUntil throws IllegalStateException once its 2-second limit passes, so that throw is
        // the proof that no notes appeared.
        assertThrows(IllegalStateException::class.java) { waitUntil(2_000) { notes(fresh) != null } }
    }

    @Test
    fun markedDaysSendTheRecomputeToTheHiddenPeriodScript() {
        val today = DateUtils.toDateline(LocalDate.now().toDate()).toInt()
        // A row for today with status 1 gives the main screen's start a period recompute to run.
        DbNormalUtils.getInstance().modify(State(0, today.toLong()).apply { dateline = today; status = 1 })
        openMain()
        // uncaught is read under its own lock because the failure is added from another thread.
        waitUntil { synchronized(uncaught) { uncaught.isNotEmpty() } }
        assertTrue(uncaught.single() is LuaException)
    }
}
