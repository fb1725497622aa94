/*
 * Covers sign-in and binding by a code the server sends: LoginOrBindActivity takes a phone number
 * or e-mail address, and a code screen accepts the code. askForCode opens the entry screen from a
 * host, submits the account and waits until a next screen is started. Each test then opens
 * PhoneVerificationCodeActivity or EmailVerificationCodeActivity, reads the issued code through
 * server.lastCode and types it into the boxes. Outcomes are read from PrefsUtil, the next started
 * screen, toasts and, for binding, the code screen's result.
 */
package com.nortalor.flome.ui.login

import android.app.Activity
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.ui.SyncActivity
import com.nortalor.flome.ui.init.InitUserInfoActivity
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import com.seedit.util.Crypt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Phone and e-mail sign-in and binding with a code the server sends. */
class LoginOrBindActivityTest : OwnServerTest() {
    /** Opens the phone or e-mail screen as the chooser does, enters [account] and asks for a code. */
    private fun askForCode(account: String, phone: Boolean, bind: Boolean = false) {
        // The bind flag is passed straight to start; only the last test sets it to true.
        LoginOrBindActivity.start(Steps.host(), phone, bind)
        val screen = Steps.opened<LoginOrBindActivity>()
        // Idling runs whatever the screen posted while starting before the account field is
        // filled.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        screen.binding.etUserCode.setText(account)
        screen.binding.btnNext.performClick()
        // startedName only peeks, leaving the intent for the Steps.opened call each test makes
        // next.
        waitUntil { Steps.startedName() != null }
    }

    @Test
    fun phoneCodeSignsInANewAccount() {
        askForCode("13800000000", phone = true)
        val codeScreen = Steps.opened<PhoneVerificationCodeActivity>()
        // The server keeps phone codes under the Crypt.encode form of the number, and e-mail codes
        // under the address as typed.
        Steps.type(codeScreen.binding.verificationCodeView, server.lastCode(Crypt.encode("13800000000"))!!)
        waitUntil { PrefsUtil.getAccessToken().isNotEmpty() }
        assertEquals(6, PrefsUtil.getLoginChannel())
        assertEquals(InitUserInfoActivity::class.java.name, Steps.openedName())
    }

    @Test
    fun aWrongCodeShowsTheServersError() {
        askForCode("13800000001", phone = true)
        val codeScreen = Steps.opened<PhoneVerificationCodeActivity>()
        // Each digit is raised by one, with 9 wrapping to 0, so every position differs: 4725
        // becomes 5836.
        val wrong = server.lastCode(Crypt.encode("13800000001"))!!.map { if (it == '9') '0' else it + 1 }.joinToString("")
        Steps.type(codeScreen.binding.verificationCodeView, wrong)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertEquals("", PrefsUtil.getAccessToken())
    }

    @Test
    fun emailCodeSignsInAndAReturningAccountSyncs() {
        askForCode("a@example.org", phone = false)
        Steps.type(Steps.opened<EmailVerificationCodeActivity>().binding.verificationCodeView, server.lastCode("a@example.org")!!)
        waitUntil { PrefsUtil.getAccessToken().isNotEmpty() }
        assertEquals(3, PrefsUtil.getLoginChannel())
        assertEquals("a@example.org", PrefsUtil.getUserInfo()!!.email)
        assertEquals(InitUserInfoActivity::class.java.name, Steps.openedName())

        // Clearing the prefs signs the device out while the account stays on the server, so the
        // second code sign-in meets a known account and goes to SyncActivity.
        PrefsUtil.clearConfigPrefs()
        askForCode("a@example.org", phone = false)
        Steps.type(Steps.opened<EmailVerificationCodeActivity>().binding.verificationCodeView, server.lastCode("a@example.org")!!)
        waitUntil { PrefsUtil.getAccessToken().isNotEmpty() }
        assertEquals(SyncActivity::class.java.name, Steps.openedName())
    }

    @Test
    fun aTouristBindsAnEmailAndStopsBeingATourist() {
        val chooser = org.robolectric.Robolectric.buildActivity(LoginMainActivity::class.java).setup().get()
        chooser.binding.tvUseYudouqi.performClick()
        waitUntil { PrefsUtil.getTouristAccessToken().isNotEmpty() }
        // Takes the questionnaire intent left by the tourist sign-in off the queue.
        Steps.openedName()
        // A User row with is_tourist 1 gives the bind a flag to clear to 0.
        DbNormalUtils.getInstance().modify(User().apply { is_tourist = 1 })

        askForCode("b@example.org", phone = false, bind = true)
        val codeScreen = Steps.opened<EmailVerificationCodeActivity>()
        Steps.type(codeScreen.binding.verificationCodeView, server.lastCode("b@example.org")!!)
        // Binding ends by finishing the code screen with RESULT_OK rather than starting another
        // screen.
        waitUntil { codeScreen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(codeScreen).resultCode)
        assertFalse(PrefsUtil.isVisitor())
        assertEquals("", PrefsUtil.getTouristAccessToken())
        assertEquals(0, DbNormalUtils.getInstance().queryUser().is_tourist)
    }
}
