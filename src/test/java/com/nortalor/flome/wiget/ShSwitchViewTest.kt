package com.nortalor.flome.wiget

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShSwitchViewTest {

    /** Screens revert a failed change with setOn; that must not report a new user change. */
    @Test
    fun tapReportsFromUserAndSetOnStaysSilent() {
        val switch = ShSwitchView(RuntimeEnvironment.getApplication())
        val reports = mutableListOf<Pair<Boolean, Boolean>>()
        switch.setOnSwitchStateChangeListener { isOn, fromUser -> reports += isOn to fromUser }

        switch.setOn(true)
        assertTrue(switch.isOn)
        assertTrue(reports.isEmpty())

        switch.performClick()
        assertFalse(switch.isOn)
        assertEquals(listOf(false to true), reports)
    }
}
