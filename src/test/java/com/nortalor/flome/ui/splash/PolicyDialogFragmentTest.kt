package com.nortalor.flome.ui.splash

import android.os.Looper
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.utils.PrefsUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The consent dialog's own buttons: the links leave it showing, declining ends the launch. */
class PolicyDialogFragmentTest : AppTest() {
    @Before
    fun server() {
        TestServer.use()
        // ButterKnife's click guard is process-wide and reopens on the main looper; an earlier
        // test's looper may have been dropped before it ran.
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled")
            .apply { isAccessible = true }.setBoolean(null, true)
    }

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun SplashActivity.policy() =
        supportFragmentManager.fragments.filterIsInstance<PolicyDialogFragment>().single()

    /** Taps a button of the dialog; ButterKnife's click guard lets the next tap through once the main looper has run. */
    private fun SplashActivity.tap(id: Int) {
        policy().requireView().findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun linksOpenThePagesAndTheDialogStays() {
        val activity = launch()
        activity.tap(R.id.tv_policy_privacy)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(CommonActivity::class.java.name, page.component!!.className)
        assertEquals(ApiUrls.privacyPolicyUrl, page.getStringExtra(CommonActivity.KEY_URL))
        activity.tap(R.id.tv_policy_user)
        assertEquals(ApiUrls.privacyUrl, shadowOf(activity).nextStartedActivity.getStringExtra(CommonActivity.KEY_URL))
        assertTrue(activity.policy().isVisible)
        assertFalse(PrefsUtil.getAgreePolicy())
    }

    @Test
    fun decliningClosesTheAppWithoutConsent() {
        val activity = launch()
        activity.tap(R.id.tv_policy_cancel)
        assertTrue(activity.isFinishing)
        assertFalse(PrefsUtil.getAgreePolicy())
        assertNull(PrefsUtil.getConfig())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
