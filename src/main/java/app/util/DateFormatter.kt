package app.util

import hirondelle.date4j.DateTime
import java.util.TimeZone

/**
 * date4j values in the device's time zone. Timestamps are epoch seconds.
 */
object DateFormatter {

    /**
     * dateOnly drops the time of day, e.g. for day counts and "YYYY/MM/DD" labels.
     */
    fun timestamp2DateTime(timestamp: Long, dateOnly: Boolean = false): DateTime {
        val dateTime = DateTime.forInstant(timestamp * 1000L, TimeZone.getDefault())
        return if (dateOnly) dateTime.truncate(DateTime.Unit.DAY) else dateTime
    }

    /**
     * Today's date, with no time of day.
     */
    fun today(): DateTime = DateTime.today(TimeZone.getDefault())

    fun currentTimestamp(): Long = System.currentTimeMillis() / 1000L

    /**
     * Today as "2024-03-01".
     */
    fun getTodayDate(): String = today().format("YYYY-MM-DD")

    /**
     * The zone's standard offset in whole hours, e.g. 8 for China.
     */
    fun timezoneOffset(): Int = TimeZone.getDefault().rawOffset / 3_600_000
}
