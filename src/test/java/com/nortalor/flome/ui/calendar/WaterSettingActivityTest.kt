/*
 * Tests WaterSettingActivity, whose goal, unit and cup choices reach prefs only when the screen is
 * left with back. Each test opens the screen through start and taps a row that shows a bottom
 * picker dialog under a known tag. pick then turns the wheel and confirms, and the test presses
 * back and reads PrefsUtil.getWaterSetting.
 */
package com.nortalor.flome.ui.calendar

import android.app.Activity
import com.nortalor.flome.AppTest
import com.nortalor.flome.databinding.MoreCommonBottomPickerDialogBinding
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The water goal and units, kept when the screen is left. */
class WaterSettingActivityTest : AppTest() {

    /**
     * The intent is captured from a throwaway launcher, so the activity gets the same extras start
     * gives it in the app.
     */
    private fun open(): WaterSettingActivity {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        WaterSettingActivity.start(launcher)
        return Robolectric.buildActivity(WaterSettingActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    /** Picks the wheel's row and confirms the picker the screen opened. */
    private fun pick(activity: WaterSettingActivity, tag: String, row: Int) {
        // The picker is shown as a dialog fragment after the click, so the test waits until the
        // manager has it before binding its view.
        waitUntil { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        val picker = activity.supportFragmentManager.findFragmentByTag(tag) as CommonBottomPickerDialogFragment
        val binding = MoreCommonBottomPickerDialogBinding.bind(picker.requireView())
        binding.numberPicker.setCurrentItem(row)
        binding.confirmButton.performClick()
        // Confirm dismisses the picker, and waiting for it to leave keeps the next click off a
        // dialog that is still attached.
        waitUntil { activity.supportFragmentManager.findFragmentByTag(tag) == null }
    }

    @Test
    fun switchingToOuncesConvertsGoalAndCupAndIsSavedOnLeaving() {
        val activity = open()
        // Nothing is saved while the screen is still open.
        assertNull(PrefsUtil.getWaterSetting())
        activity.binding.fourthLayout.performClick()
        // Row 1 of the unit wheel is ounces, stored as unit 1 below.
        pick(activity, "Unit Picker", 1)
        // This tap switches the cup to the bottle, hence isGlass false below.
        activity.binding.firstText.performClick()
        // The goal label turns into ounces at once, before the screen is left.
        assertEquals("68 oz", activity.binding.fifthText.text.toString())

        activity.onBackPressed()
        val setting = PrefsUtil.getWaterSetting()!!
        // 2000 ml and a 250 ml glass, in ounces; a bottle is the other size.
        assertEquals(listOf(1, 68, 8, false), listOf(setting.unit, setting.goal, setting.capacity, setting.isGlass))
    }

    @Test
    fun goalIsPickedInTheUnitShown() {
        val activity = open()
        activity.binding.secondLayout.performClick()
        // The goal wheel runs from 500 ml.
        pick(activity, "Goal Picker", 1000)
        activity.onBackPressed()
        // Row 1000 on a wheel that starts at 500 gives 1500, so each row is one more millilitre.
        assertEquals(1500, PrefsUtil.getWaterSetting()!!.goal)
    }
}
