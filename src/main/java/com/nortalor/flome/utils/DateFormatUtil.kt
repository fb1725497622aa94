/*
 * Turns Unix-second timestamps into display strings: a formatter for any pattern under a Chinese
 * locale, and a relative label that reads as today, as a day count up to seven, or as a full date
 * after that.
 */
package com.nortalor.flome.utils

import app.util.DateFormatter
import java.text.SimpleDateFormat
import java.util.Locale

object DateFormatUtil {

    /**
     * t is in seconds and is multiplied by 1000 because SimpleDateFormat works in milliseconds.
     */
    fun formatTimestamp(format: String, t: Long): String =
        SimpleDateFormat(format, Locale("zh", "CN")).format(t * 1000L)

    fun formatRelativeDate(timestamp: Long): String {
        val dayBefore = DateFormatter.timestamp2DateTime(timestamp, true)
            .numDaysFrom(DateFormatter.today())
        return when {
            dayBefore <= 0 -> "今天"
            dayBefore <= 7 -> "${dayBefore}天前"
            else -> DateFormatter.timestamp2DateTime(timestamp, true).format("YYYY/MM/DD").toString()
        }
    }

}
