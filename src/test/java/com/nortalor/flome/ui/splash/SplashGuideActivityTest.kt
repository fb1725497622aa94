/*
 * Robolectric tests for the splash chooser and the access-code lock, driven through Steps, which
 * opens activities and fetches the one now shown. The first test signs in as a tourist from the
 * chooser. The second follows the lock's forgotten-code link through the e-mail form and the
 * verification screen, typing the code the test server last issued for that address. The third
 * checks that destroyed code screens show no toast when the app goes to the background and back.
 */
package com.nortalor.flome.ui.splash

import android.os.Looper
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.init.InitUserInfoActivity
import com.nortalor.flome.ui.login.EMailLoginActivity
import com.nortalor.flome.ui.login.OwnServerTest
import com.nortalor.flome.ui.login.Steps
import com.nortalor.flome.ui.login.VerificationCodeActivity
import com.nortalor.flome.ui.more.AccessCodeActivity
import com.nortalor.flome.utils.AppStateChecker
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The older login flows that the app still reaches: the chooser after sign-out, the e-mail code behind a forgotten access code. */
class SplashGuideActivityTest : OwnServerTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theOlderChooserSignsInATourist() {
        SplashGuideActivity.start(app)
        Steps.opened<SplashGuideActivity>().binding.tvNotSignIn.performClick()
        waitUntil { PrefsUtil.getTouristAccessToken().isNotEmpty() }
        assertTrue(PrefsUtil.isVisitor())
        assertEquals(InitUserInfoActivity::class.java.name, Steps.openedName())
    }

    @Test
    fun aForgottenAccessCodeIsDroppedAfterTheEmailCode() {
        // The stored user has the same e-mail as the one typed below, and the access code set here
        // is the one the last assertions expect to be gone.
        PrefsUtil.setAccessCode("1234")
        PrefsUtil.setUserInfo(UserInfo(1L, email = "c@example.org", username = "c"))
        Steps.host()
        // The app locks itself on start; the lock's "forgot" link leads to the e-mail code.
        Steps.opened<AccessCodeActivity>().binding.titleTextView.performClick()
        val email = Steps.opened<EMailLoginActivity>()
        email.binding.etEmail.setText("c@example.org")
        email.binding.button.performClick()
        // The code request finishes after the click has returned, so the test waits for the next
        // screen to start before taking it.
        waitUntil { Steps.startedName() != null }
        val codeScreen = Steps.opened<VerificationCodeActivity>()
        assertTrue(codeScreen.binding.firstText.text.contains("c@example.org"))
        Steps.type(codeScreen.binding.codeView, server.lastCode("c@example.org")!!)
        waitUntil { PrefsUtil.getAccessCode() == null }
        assertEquals(MainActivity::class.java.name, Steps.openedName())
        assertNull(PrefsUtil.getAccessCode())
    }

    @Test
    fun closedCodeScreensNoLongerToastWhenTheAppLeaves() {
        for (screen in listOf(AccessCodeActivity::class.java, EMailLoginActivity::class.java, VerificationCodeActivity::class.java)) {
            Robolectric.buildActivity(screen).setup().pause().stop().destroy()
        }
        // Clears the toasts left by the screens' own lifecycles, so that only a toast shown during
        // the background and foreground switch could fail the check.
        ShadowToast.reset()
        AppStateChecker.onMoveToBackground()
        AppStateChecker.onMoveToForeground()
        // Runs the work the switch posted to the main thread, so any toast it shows is recorded
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getLatestToast())
    }
}
