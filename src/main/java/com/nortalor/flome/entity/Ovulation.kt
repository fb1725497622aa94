/*
 * Holds an ovulation window as start, end and peak-day timestamps plus per-day chance values, and
 * checks a given timestamp against those bounds or looks up its day's value.
 */
package com.nortalor.flome.entity

/**
 * 排卵期
 */
data class Ovulation(
    val start: Long,
    val end: Long,
    val duration: Long,
    val day: Long,
    val chance: List<Int>
) : JsonTag {
    /**
     * Both start and end are inclusive.
     */
    fun contain(utcTimestamp: Long): Boolean {
        return utcTimestamp in start..end
    }

    fun isBeforeOvulationDay(utcTimestamp: Long):Boolean = utcTimestamp < day
    /**
     * Exact equality, so the timestamp must match day to the second.
     */
    fun isOvulationDay(utcTimestamp: Long): Boolean = utcTimestamp == day
    fun isOvulationEnd(utcTimestamp: Long): Boolean = utcTimestamp == end
    fun isOvulationStart(utcTimestamp: Long): Boolean = utcTimestamp == start
    fun getChance(utcTimestamp: Long): Int {
        // index of the day since start; timestamps are in seconds
        val pos = ((utcTimestamp - start) / 86400).toInt()
        // For example, start plus 172800 seconds gives pos 2. chance needs an entry for each such
        // day, or the lookup throws IndexOutOfBoundsException.
        return chance[pos]
    }
}
