/*
 * Pairs a date with an integer type, exposing only a check for type 2.
 */
package app.model

import org.joda.time.LocalDate

class DateRecord(
    val localDate: LocalDate,
    private val type: Int
) {
    companion object

    fun isTypeTwo() = type == 2
}
