/*
 * Turns dates into display strings under the zh-CN locale. Each call builds a new SimpleDateFormat
 * or Calendar, so no formatter instance is shared between calls or threads.
 */
package com.nortalor.flome.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.joda.time.LocalDate

object DateFormatter {

    /**
     * The month is not zero-padded here, unlike formatIsoDate and formatDotDate, which pad both
     * month and day to two digits.
     */
    fun formatYearMonth(date: Date): String =
        SimpleDateFormat("yyyy年M月", Locale("zh", "CN")).format(date)

    fun formatChineseDate(date: Date): String =
        SimpleDateFormat("yyyy年M月d日", Locale("zh", "CN")).format(date)

    fun formatMonthDay(date: Date): String =
        SimpleDateFormat("M月d日", Locale("zh", "CN")).format(date)

    fun formatIsoDate(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd", Locale("zh", "CN")).format(date)

    fun formatDotDate(date: Date): String =
        SimpleDateFormat("yyyy.MM.dd", Locale("zh", "CN")).format(date)

    /**
     * The day of the month is padded to two digits, so the 5th gives "05".
     */
    fun formatDay(localDate: LocalDate): String =
        localDate.toString("dd", Locale("zh", "CN"))

    /**
     * Gives the short month name that the zh-CN locale provides for Joda's MMM pattern.
     */
    fun formatMonthAbbr(localDate: LocalDate): String =
        localDate.toString("MMM", Locale("zh", "CN"))

    /**
     * Expects a Calendar day constant from SUNDAY (1) to SATURDAY (7). The day is set on the
     * current week, then its short zh-CN name is read, and an empty string is returned if no name
     * exists.
     */
    fun getWeekdayName(calendarDayOfWeek: Int): String =
        Calendar.getInstance().apply {
            firstDayOfWeek = Calendar.SUNDAY
            set(Calendar.DAY_OF_WEEK, calendarDayOfWeek)
        }.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale("zh", "CN")) ?: ""

    /**
     * Only the AM_PM field is set, and the short locale marker for that half of the day is
     * returned.
     */
    fun getAmPmName(isAm: Boolean): String =
        Calendar.getInstance().apply {
            set(Calendar.AM_PM, if (isAm) Calendar.AM else Calendar.PM)
        }.getDisplayName(Calendar.AM_PM, Calendar.SHORT, Locale("zh", "CN")) ?: ""

    /**
     * Always gives two names, AM first and PM second.
     */
    fun getAmPmNames(): List<String> =
        listOf(true, false).map { getAmPmName(it) }
}
