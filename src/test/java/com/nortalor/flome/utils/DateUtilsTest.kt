package com.nortalor.flome.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

class DateUtilsTest {

    private val savedZone = TimeZone.getDefault()

    @Before
    fun setUp() {
        // Clocks moved forward on 2024-03-10 in New York, so that day had 23 hours.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(savedZone)
    }

    private fun at(day: Int, hour: Int) = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, day, hour, 0) }.time

    @Test
    fun dayKeysAreLocalMidnightAcrossADaylightSavingChange() {
        val march10 = DateUtils.toDateline(at(10, 20))
        val march11 = DateUtils.toDateline(at(11, 8))

        assertEquals(at(10, 0).time / 1000, march10)
        assertEquals(23 * 3600L, march11 - march10)
        // A key plus one day of seconds lands an hour into the next day and is moved back.
        assertEquals(march11, DateUtils.toLocalSeconds(march10 + 86400))
    }
}
