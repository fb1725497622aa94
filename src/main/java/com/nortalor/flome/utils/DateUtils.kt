package com.nortalor.flome.utils

import java.util.Calendar
import java.util.Date

/**
 * Day keys: epoch seconds at local midnight, the unit of dateline, cycle, blood and ovulation
 * values. Across a daylight-saving change a day is 23 or 25 hours long, so keys are taken from the
 * calendar, never by adding 86400 to another key.
 */
object DateUtils {

    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * The key of the local day that holds the date.
     */
    fun toDateline(date: Date): Long {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis / 1000L
    }

    /**
     * The key of the local day that holds the epoch second, e.g. a key plus 86400 across a
     * daylight-saving change gives the next day's key.
     */
    fun toLocalSeconds(timestamp: Long): Long = toDateline(Date(timestamp * 1000L))
}
