/*
 * Drives Settings' account-and-security screen as a signed-in tourist. It covers binding and
 * unbinding sign-in ways in rows 0 and 1, and the access-code lock behind the switch in row 6.
 * Setup builds SettingActivity, taps its second row and builds AccountAndSecurityActivity from the
 * intent that tap started. Both controllers are kept so a test can pause, stop and restart them.
 * Lock screens are built from the intents the switch or the return to the app starts, codes are
 * typed box by box, and each lock's result is passed back to the account screen by hand.
 */
package com.nortalor.flome.ui.more

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.databinding.CommonDialogBinding
import com.nortalor.flome.signInTourist
import com.nortalor.flome.ui.common.dialog.CommonDialogFragment
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import com.nortalor.flome.wiget.ShSwitchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Settings → Account & security: binding and unbinding sign-in ways, and the access-code lock. */
class AccountAndSecurityActivityTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: ActivityController<AccountAndSecurityActivity>
    private lateinit var settings: ActivityController<SettingActivity>
    /**
     * A getter, so every read goes through screen's current activity.
     */
    private val list: RecyclerView get() = screen.get().binding.recyclerView

    @Before
    fun open() {
        TestServer.use()
        // Policy agreement is set before the sign-in and before any screen is built.
        PrefsUtil.setAgreePolicy(true)
        signInTourist()
        settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        // Row 1 of the settings list opens this screen.
        settings.get().binding.recyclerView.rows()[1].performClick()
        screen = Robolectric.buildActivity(AccountAndSecurityActivity::class.java, shadowOf(settings.get()).nextStartedActivity).setup()
        // Rows are filled after setup, so setup waits until the adapter holds at least one.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
    }

    private val unbound get() = app.getString(R.string.lg_unbind)

    /**
     * A row counts as bound when none of its texts is the lg_unbind label.
     */
    private fun isBound(row: Int) = unbound !in texts(list.rows()[row])

    private fun tap(row: Int) {
        list.rows()[row].performClick()
        // Idling after each tap lets toasts and dialogs the click posted appear before the checks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun j42BindsWechatAndQqThenUnbindsWechat() {
        // Marked as a visitor so the bind can be seen clearing the flag.
        PrefsUtil.setVisitor(true)
        assertFalse(isBound(0))
        tap(0)
        waitUntil { isBound(0) }
        assertEquals(app.getString(R.string.lg_bind_successfully), toast())
        assertFalse(PrefsUtil.isVisitor())

        // The only way to sign in is not given up.
        tap(0)
        assertEquals(app.getString(R.string.lg_only_bound_account), toast())
        // With only one way bound, the tap shows lg_only_bound_account and opens no UnBindDialog.
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("UnBindDialog"))

        tap(1)
        waitUntil { isBound(1) }
        tap(0)
        val ask = screen.get().supportFragmentManager.findFragmentByTag("UnBindDialog") as CommonDialogFragment
        // secondText on the dialog is the button that confirms the unbind.
        CommonDialogBinding.bind(ask.requireView()).secondText.performClick()
        waitUntil { !isBound(0) }
        assertEquals(app.getString(R.string.lg_unbind_successfully), toast())
        assertTrue(isBound(1))
    }

    private fun enter(lock: AccessCodeActivity, code: String) {
        val boxes = lock.binding.verificationCodeView
        // Each character goes into the box at the same child index; idling then lets the lock
        // react before the next step.
        code.forEachIndexed { i, c -> (boxes.getChildAt(i) as EditText).setText(c.toString()) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Flips the access-code switch and gives the lock screen it opens. */
    private fun flipSwitch(): ActivityController<AccessCodeActivity> {
        // Flipping the row 6 switch starts AccessCodeActivity from the account screen.
        list.rows()[6].findViewById<ShSwitchView>(R.id.shSwitchView).performClick()
        return Robolectric.buildActivity(AccessCodeActivity::class.java, shadowOf(screen.get()).nextStartedActivity).setup()
    }

    /** The lock screen's answer reaches the account screen. */
    private fun ActivityController<AccessCodeActivity>.answer() {
        assertTrue(get().isFinishing)
        // receiveResult finds the pending request by the lock's own intent and forwards the lock's
        // result code with no data.
        shadowOf(screen.get()).receiveResult(intent, shadowOf(get()).resultCode, null)
        // The finished lock is taken through pause, stop and destroy so it is closed before the
        // next lock is built.
        pause().stop().destroy()
    }

    private fun switchOn() = list.rows()[6].findViewById<ShSwitchView>(R.id.shSwitchView).isOn

    @Test
    fun j43CodeIsSetHereAndAskedForWhenTheAppComesBack() {
        val create = flipSwitch()
        // The first entry sets the code and the second confirms it; only after both is it stored.
        enter(create.get(), "1234")
        enter(create.get(), "1234")
        assertEquals("1234", PrefsUtil.getAccessCode())
        create.answer()
        assertTrue(switchOn())

        // Leaving the app and coming back to any screen shows the lock, which back can't skip.
        settings.pause().stop()
        screen.pause().stop()
        screen.restart()
        val lockIntent = shadowOf(app).nextStartedActivity
        assertEquals(AccessCodeActivity::class.java.name, lockIntent.component!!.className)
        val lock = Robolectric.buildActivity(AccessCodeActivity::class.java, lockIntent).setup().get()
        enter(lock, "9999")
        assertFalse(lock.isFinishing)
        assertEquals(app.getString(R.string.access_code_error), lock.binding.errorTopTextView.text.toString())
        // Back does not finish the lock; it starts the home screen, a single CATEGORY_HOME intent,
        // instead.
        lock.onBackPressed()
        assertFalse(lock.isFinishing)
        assertEquals(Intent.CATEGORY_HOME, shadowOf(lock).nextStartedActivity.categories.single())
        enter(lock, "1234")
        assertTrue(lock.isFinishing)
    }

    @Test
    fun j43TheSecondEntryMustMatchAndTurningOffNeedsTheCode() {
        val create = flipSwitch()
        enter(create.get(), "1234")
        enter(create.get(), "5678")
        // A mismatched confirmation shows access_code_do_not_match and stores nothing.
        assertEquals(app.getString(R.string.access_code_do_not_match), create.get().binding.errorTopTextView.text.toString())
        assertNull(PrefsUtil.getAccessCode())
        // Only the confirmation is asked again.
        enter(create.get(), "1234")
        assertEquals("1234", PrefsUtil.getAccessCode())
        create.answer()

        val disable = flipSwitch()
        // Turning the lock off asks for the current code; a wrong one leaves it stored.
        enter(disable.get(), "0000")
        assertEquals("1234", PrefsUtil.getAccessCode())
        enter(disable.get(), "1234")
        // The right code clears it to null or empty, and the switch reads off once the result
        // reaches the account screen.
        assertTrue(PrefsUtil.getAccessCode().isNullOrEmpty())
        disable.answer()
        assertFalse(switchOn())
    }
}
