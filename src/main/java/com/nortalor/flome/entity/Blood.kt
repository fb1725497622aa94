/*
 * Describes one span by start and end stamps, plus integer counts.
 */
package com.nortalor.flome.entity

data class Blood(
    val start: Long,
    val end: Long,
    val duration: Int,
    val chance: Int,
    val days: Int
) : JsonTag {
    /**
     * Inclusive at both ends; if start exceeds end, no stamp matches.
     */
    fun contain(utcTimestamp: Long): Boolean =
        utcTimestamp in start..end

    override fun toString(): String {
        return "Blood(start=$start, end=$end, duration=$duration, chance=$chance，" +
                "days=$days)"
    }
}
