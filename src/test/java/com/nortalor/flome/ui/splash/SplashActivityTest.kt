/*
 * Runs SplashActivity through its launch paths against the test server. These are the consent
 * dialog on first launch, the guide pages and login chooser for a new user, the main screen for a
 * user with a token, and the alarm receiver and sync set up around the screen's lifetime. Each
 * case sets the preference flags first, builds the activity and then reads the intents it started
 * from its shadow. The file-level findViewHolderForPage reaches into ViewPager2 to find a page's
 * view.
 */
package com.nortalor.flome.ui.splash

import android.appwidget.AppWidgetManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.databinding.ItemGuideImgBinding
import com.nortalor.flome.receiver.AlarmReceiver
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.login.LoginMainActivity
import com.nortalor.flome.ui.startadv.SplashADActivity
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
import org.robolectric.shadows.ShadowLog

/** The launcher (the app's first screen): consent first, then the guide and the login chooser, or the main screen. */
class SplashActivityTest : AppTest() {
    @Before
    fun server() {
        TestServer.use()
    }

    /** Each screen listens for the alarm broadcast while it lives; leaving the app syncs and refreshes the widgets. */
    @Test
    fun screensListenForAlarmsAndLeavingTheAppSyncsAndRefreshesTheWidgets() {
        PrefsUtil.setAgreePolicy(true)
        val app = RuntimeEnvironment.getApplication()
        fun alarmReceivers() = shadowOf(app).registeredReceivers.count { it.broadcastReceiver is AlarmReceiver }
        fun widgetUpdates() = shadowOf(app).broadcastIntents.count { it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE }
        // Counts are taken before the screen starts, so receivers and broadcasts left by other
        // code cancel out of the comparisons.
        val receivers = alarmReceivers()
        val screen = Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(receivers + 1, alarmReceivers())
        val updates = widgetUpdates()

        // Stopping the screen counts as leaving the app: the worker tagged SYNC_WORKER_TAG must
        // succeed, and exactly seven widget update broadcasts follow.
        screen.pause().stop()
        waitUntil { WorkManager.getInstance(app).getWorkInfosByTag("SYNC_WORKER_TAG").get().any { it.state == WorkInfo.State.SUCCEEDED } }
        assertEquals(updates + 7, widgetUpdates())
        // Destroying the screen unregisters its receiver, which brings the count back to its
        // starting value.
        screen.destroy()
        assertEquals(receivers, alarmReceivers())
    }

    @Test
    fun firstLaunchAsksForConsentAndGoesOnOnlyWhenAgreed() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val policy = activity.supportFragmentManager.fragments.filterIsInstance<PolicyDialogFragment>().single()
        // Nothing is started while consent is pending.
        assertNull(shadowOf(activity).nextStartedActivity)

        // The confirm view is passed straight to the dialog's onClick, which must store the
        // consent flag.
        policy.onClick(policy.requireView().findViewById(com.nortalor.flome.R.id.tv_policy_confirm))
        assertTrue(PrefsUtil.getAgreePolicy())
        // The config is fetched and kept once consent is given.
        waitUntil { PrefsUtil.getConfig() != null }
    }

    /** The four guide pages in their order, tapped through, then the login chooser; the first-language event goes once. */
    @Test
    fun newUserSeesTheGuidePagesThenTheLoginChooser() {
        PrefsUtil.setAgreePolicy(true)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val pager = activity.binding.viewPager
        val titles = (0 until 4).map {
            // Each loop waits for the current page's holder, reads its secondText and taps it to
            // move on. Four taps pass all the pages and start the login chooser.
            waitUntil { pager.findViewHolderForPage(pager.currentItem) != null }
            val page = pager.findViewHolderForPage(pager.currentItem)!!.itemView
            ItemGuideImgBinding.bind(page).secondText.text.toString().also { page.performClick() }
        }
        assertEquals(listOf(R.string.guide_note, R.string.guide_parameter, R.string.guide_reminder, R.string.guide_expert_mode)
            .map(activity::getString), titles)
        assertTrue(PrefsUtil.getHasGuideShowed())
        assertEquals(LoginMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A second launch must not log the system-language event again: the flag is now false and
        // the log holds one entry.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertFalse(PrefsUtil.getFirstSystemLanguage())
        assertEquals(1, ShadowLog.getLogsForTag("MobclickAgent").count { it.msg.startsWith("event mobile_system_language ") })
    }

    @Test
    fun returningUserGoesToTheMainScreen() {
        PrefsUtil.setAgreePolicy(true)
        PrefsUtil.setHasGuideShowed(true)
        // Consent, a guide already shown and an access token together skip the guide and the login
        // chooser.
        PrefsUtil.setAccessToken("token")
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { activity.isFinishing }
        // Collects every started intent until nextStartedActivity returns null. They are compared
        // as a set, so their order is not checked.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component!!.className }.toList()
        // The main screen, with the in-house splash ad (which closes itself when it has none) on top.
        assertEquals(setOf(MainActivity::class.java.name, SplashADActivity::class.java.name), started.toSet())
    }
}

/**
 * ViewPager2's first child is its internal RecyclerView, whose adapter position equals the page
 * index. The result is null while that page is not bound.
 */
private fun androidx.viewpager2.widget.ViewPager2.findViewHolderForPage(page: Int) =
    (getChildAt(0) as androidx.recyclerview.widget.RecyclerView).findViewHolderForAdapterPosition(page)
