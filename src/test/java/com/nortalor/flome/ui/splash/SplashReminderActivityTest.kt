/*
 * Robolectric tests for the reminder offers at the end of onboarding, each started on its own from
 * the Steps host. Continue switches on the alarm stored in PrefsUtil under the type's key and
 * opens the main screen, while skip leaves the alarm as it was.
 */
package com.nortalor.flome.ui.splash

import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.login.Steps
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.PrefsUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The reminder offer at the end of onboarding, from its own starts. */
class SplashReminderActivityTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun continueTurnsThePeriodReminderOnAndGoesToTheMainScreen() {
        SplashReminderActivity.start(Steps.host(), AlarmUtil.AlarmType.TYPE_PERIOD_START)
        val offer = Steps.opened<SplashReminderActivity>()
        assertEquals(app.getString(R.string.set_period_reminder), offer.binding.tvTitle.text.toString())
        // The screen is sized for a 360dp width before its layout is inflated: 22sp at that scale,
        // in whole pixels.
        assertEquals(22 * offer.resources.displayMetrics.scaledDensity, offer.binding.tvTitle.textSize, 0.5f)
        offer.binding.btnContinue.performClick()
        assertTrue(PrefsUtil.getAlarm(AlarmUtil.AlarmType.TYPE_PERIOD_START.getKey())!!.isOpen)
        // Continue also finishes the offer itself, not only starting the main screen.
        assertTrue(offer.isFinishing)
        assertEquals(MainActivity::class.java.name, Steps.openedName())
    }

    @Test
    fun skipLeavesTheReminderAsItWas() {
        SplashReminderActivity.start(Steps.host(), AlarmUtil.AlarmType.TYPE_OVULATION)
        val offer = Steps.opened<SplashReminderActivity>()
        // The state before the click is read rather than assumed, so the check holds whatever the
        // stored default is.
        val before = PrefsUtil.getAlarm(AlarmUtil.AlarmType.TYPE_OVULATION.getKey())!!.isOpen
        offer.binding.tvSkip.performClick()
        assertEquals(before, PrefsUtil.getAlarm(AlarmUtil.AlarmType.TYPE_OVULATION.getKey())!!.isOpen)
        assertEquals(MainActivity::class.java.name, Steps.openedName())
    }

    @Test
    fun continueTurnsTheContraceptionReminderOn() {
        SplashReminderConActivity.start(Steps.host())
        val offer = Steps.opened<SplashReminderConActivity>()
        // The alarm starts off, so reading true after the click shows that continue turned it on.
        assertFalse(PrefsUtil.getAlarm(AlarmUtil.AlarmType.TYPE_CONTRACEPTION_NEW.getKey())!!.isOpen)
        // This screen's button is found by id rather than through a binding.
        offer.findViewById<android.view.View>(R.id.btnContinue).performClick()
        assertTrue(PrefsUtil.getAlarm(AlarmUtil.AlarmType.TYPE_CONTRACEPTION_NEW.getKey())!!.isOpen)
        assertEquals(MainActivity::class.java.name, Steps.openedName())
    }
}
