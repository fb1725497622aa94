package com.evnotra.lib.utilandview.utils

import hirondelle.date4j.DateTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Dates in the device's time zone; timestamps are in seconds.
 */
object DateUtil {

    /**
     * The month is zero-based, as a DatePicker gives it (0 is January).
     */
    fun getDateTime(year: Int, month: Int, day: Int, hour: Int, minute: Int): DateTime =
        DateTime(year, month + 1, day, hour, minute, 0, 0)

    fun toTimestamp(dateTime: DateTime): Int =
        (dateTime.getMilliseconds(TimeZone.getDefault()) / 1000).toInt()

    fun timestamp2DateTime(timestamp: Long): DateTime =
        DateTime.forInstant(timestamp * 1000, TimeZone.getDefault())

    fun getLocalTodayDate(): DateTime = DateTime.today(TimeZone.getDefault())

    fun getFormatedDate(pattern: String, timestamp: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timestamp * 1000))

    fun isSameDay(timestamp1: Int, timestamp2: Int): Boolean =
        timestamp2DateTime(timestamp1.toLong()).isSameDayAs(timestamp2DateTime(timestamp2.toLong()))
}
