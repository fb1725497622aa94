/*
 * Exercises the login chooser, LoginMainActivity, against a server of each test's own from
 * OwnServerTest. Tests tap the chooser's buttons, then read the session from PrefsUtil (access
 * token, tourist token, visitor flag, login channel) and the next screen from the started intents.
 * Across these tests, a first sign-in, tourist or not, leads to InitUserInfoActivity. An account
 * the server already knows, a kept tourist token, or a tourist turned into an account leads to
 * SyncActivity. The thirdAuthApple sign-in returns through an activity result, which the last two
 * tests deliver by hand.
 */
package com.nortalor.flome.ui.login

import android.app.Activity
import android.view.View
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.ui.SyncActivity
import com.nortalor.flome.ui.init.InitUserInfoActivity
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The login chooser and the sign-ins it offers there: ShareSDK, Google, with the routing after them. */
class LoginMainActivityTest : OwnServerTest() {
    /**
     * Each call builds a fresh chooser, so a second one in the same test starts from the prefs as
     * they are at that moment.
     */
    private fun chooser() = Robolectric.buildActivity(LoginMainActivity::class.java).setup().get()

    @Test
    fun notNowSignsInATouristAndAsksTheQuestions() {
        val activity = chooser()
        activity.binding.tvUseYudouqi.performClick()
        // The tourist sign-in finishes asynchronously, and a non-empty access token is the sign
        // that it has.
        waitUntil { PrefsUtil.getAccessToken().isNotEmpty() }
        // A new tourist's access token is also stored as the tourist token, with channel 8 and a
        // positive uid.
        assertEquals(PrefsUtil.getAccessToken(), PrefsUtil.getTouristAccessToken())
        assertTrue(PrefsUtil.isVisitor())
        assertEquals(8, PrefsUtil.getLoginChannel())
        assertTrue(PrefsUtil.getUid() > 0)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(InitUserInfoActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("Visitor", false))
    }

    @Test
    fun aKnownTouristGoesBackToItsDataWithoutANewAccount() {
        // With a tourist token already saved, the tap reuses it at once: the asserts follow
        // without any wait, and the next screen is SyncActivity.
        PrefsUtil.setTouristAccessToken("kept-token")
        chooser().binding.tvUseYudouqi.performClick()
        assertEquals("kept-token", PrefsUtil.getAccessToken())
        assertTrue(PrefsUtil.isVisitor())
        assertEquals(SyncActivity::class.java.name, Steps.openedName())
    }

    @Test
    fun signInWaitsForThePrivacyTickAndMarksTheLastWay() {
        // A stored login channel makes the chooser show tvBindingState when it is created.
        PrefsUtil.setLoginChannel(7)
        val activity = chooser()
        assertEquals(View.VISIBLE, activity.binding.tvBindingState.visibility)
        activity.binding.llyPhone.performClick()
        // Without the cbAgree tick, tapping llyPhone starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.binding.cbAgree.isChecked = true
        activity.binding.llyPhone.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginOrBindActivity::class.java.name, next.component!!.className)
        // The same LoginOrBindActivity handles phone and e-mail; key_is_phone set to true selects
        // phone.
        assertTrue(next.getBooleanExtra("key_is_phone", false))
    }

    @Test
    fun weChatMakesAnAccountThenSignsItInAgain() {
        val activity = chooser()
        activity.binding.cbAgree.isChecked = true
        activity.binding.userLoginBtn.performClick()
        waitUntil { PrefsUtil.getAccessToken().isNotEmpty() }
        assertEquals(7, PrefsUtil.getLoginChannel())
        assertFalse(PrefsUtil.isVisitor())
        // The first WeChat sign-in creates the account, so getRegister is true and the
        // questionnaire comes next.
        assertTrue(PrefsUtil.getRegister())
        assertEquals(InitUserInfoActivity::class.java.name, Steps.openedName())
        val token = PrefsUtil.getAccessToken()

        // Signed out on this device with a record left behind: the same WeChat user is known now,
        // so the local data goes and the account's own comes down by sync.
        PrefsUtil.clearConfigPrefs()
        // One marked State row is left behind so the second sign-in can be seen removing it.
        DbNormalUtils.getInstance().modify(State(0, 1_700_000_000L).apply { status = 1 })
        val again = chooser()
        again.binding.cbAgree.isChecked = true
        again.binding.userLoginBtn.performClick()
        waitUntil { PrefsUtil.getAccessToken().isNotEmpty() }
        // Getting the same token back shows the same account answered the second sign-in.
        assertEquals(token, PrefsUtil.getAccessToken())
        assertEquals(SyncActivity::class.java.name, Steps.openedName())
        assertTrue(DbNormalUtils.getInstance().queryAllState().isEmpty())
    }

    @Test
    fun aTouristWhoSignsInKeepsTheData() {
        val activity = chooser()
        activity.binding.tvUseYudouqi.performClick()
        waitUntil { PrefsUtil.getTouristAccessToken().isNotEmpty() }
        val tourist = PrefsUtil.getTouristAccessToken()
        // Takes the InitUserInfoActivity intent off the queue, so the later openedName reads the
        // screen the Weibo sign-in starts.
        Steps.openedName()
        DbNormalUtils.getInstance().modify(State(0, 1_700_000_000L).apply { status = 1 })

        val chooser = Robolectric.buildActivity(LoginMainActivity::class.java).setup().get()
        chooser.binding.cbAgree.isChecked = true
        chooser.binding.thirdAuthWeibo.performClick()
        // The wait ends when the login channel becomes 2 after the thirdAuthWeibo tap.
        waitUntil { PrefsUtil.getLoginChannel() == 2 }
        // The tourist account became the Weibo account: same token, no tourist token left, data kept.
        assertEquals(tourist, PrefsUtil.getAccessToken())
        assertEquals("", PrefsUtil.getTouristAccessToken())
        assertFalse(PrefsUtil.isVisitor())
        assertEquals(1, DbNormalUtils.getInstance().queryAllState().size)
        assertEquals(SyncActivity::class.java.name, Steps.openedName())
    }

    /** Ticks the privacy box and taps Google: the sign-in screen it starts, for a result. */
    private fun startGoogleSignIn() = chooser().let { activity ->
        activity.binding.cbAgree.isChecked = true
        // thirdAuthApple starts its sign-in for a result; the function returns the chooser paired
        // with that recorded request.
        activity.binding.thirdAuthApple.performClick()
        activity to shadowOf(activity).nextStartedActivityForResult
    }

    @Test
    fun googleSignInComesBackAsTheActivityResult() {
        val (activity, signIn) = startGoogleSignIn()
        // A null here means the tap started nothing for a result.
        assertNotEquals(null, signIn)
        // The request's own intent goes back as the result data; receiveResult finds the pending
        // request code by that intent.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent)
        waitUntil { PrefsUtil.getAccessToken().isNotEmpty() }
        assertEquals(4, PrefsUtil.getLoginChannel())
        assertEquals(InitUserInfoActivity::class.java.name, Steps.openedName())
    }

    @Test
    fun aCancelledGoogleSignInSignsNobodyIn() {
        val (activity, signIn) = startGoogleSignIn()
        // A cancel with no data: after idling, no token is set and no screen has been started.
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("", PrefsUtil.getAccessToken())
        assertNull(Steps.openedName())
    }
}
