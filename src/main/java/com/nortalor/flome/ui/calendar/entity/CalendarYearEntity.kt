package com.nortalor.flome.ui.calendar.entity

import com.nortalor.flome.entity.JsonTag
import org.joda.time.LocalDate

/**
 * Other types fall back to Any.equals, which is reference identity, not field comparison.
 */
data class CalendarYearEntity(
    val type: Int,
    val localDate: LocalDate
) : JsonTag {

    // Entries of type 17 are equal when they share the type and the year
    override fun equals(other: Any?): Boolean =
        if (other is CalendarYearEntity && 17 == other.type)
            type == other.type && localDate.year == other.localDate.year
        else super.equals(other)

    override fun hashCode(): Int {
        return type.hashCode() * 31 + (if (17 == type) localDate.year.hashCode() else localDate.hashCode())
    }

}
