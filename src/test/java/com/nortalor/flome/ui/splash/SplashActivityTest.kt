package com.nortalor.flome.ui.splash

import com.nortalor.flome.AppTest
import com.nortalor.flome.TestServer
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.login.LoginMainActivity
import com.nortalor.flome.ui.startadv.SplashADActivity
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The launcher's routing: consent first, then the guide and the login chooser or the main screen. */
class SplashActivityTest : AppTest() {
    @Before
    fun server() {
        TestServer.use()
    }

    @Test
    fun firstLaunchAsksForConsentAndGoesOnOnlyWhenAgreed() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val policy = activity.supportFragmentManager.fragments.filterIsInstance<PolicyDialogFragment>().single()
        assertNull(shadowOf(activity).nextStartedActivity)

        policy.onClick(policy.requireView().findViewById(com.nortalor.flome.R.id.tv_policy_confirm))
        assertTrue(PrefsUtil.getAgreePolicy())
        // The config is fetched and kept once consent is given.
        waitUntil { PrefsUtil.getConfig() != null }
    }

    @Test
    fun newUserSeesTheGuideThenTheLoginChooser() {
        PrefsUtil.setAgreePolicy(true)
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val pager = activity.binding.viewPager
        repeat(4) {
            waitUntil { pager.findViewHolderForPage(pager.currentItem) != null }
            activity.binding.viewPager.findViewHolderForPage(pager.currentItem)!!.itemView.performClick()
        }
        assertTrue(PrefsUtil.getHasGuideShowed())
        assertEquals(LoginMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun returningUserGoesToTheMainScreen() {
        PrefsUtil.setAgreePolicy(true)
        PrefsUtil.setHasGuideShowed(true)
        PrefsUtil.setAccessToken("token")
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { activity.isFinishing }
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component!!.className }.toList()
        // The main screen, with the in-house splash ad (which closes itself when it has none) on top.
        assertEquals(setOf(MainActivity::class.java.name, SplashADActivity::class.java.name), started.toSet())
    }
}

private fun androidx.viewpager2.widget.ViewPager2.findViewHolderForPage(page: Int) =
    (getChildAt(0) as androidx.recyclerview.widget.RecyclerView).findViewHolderForAdapterPosition(page)
