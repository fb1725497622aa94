package com.nortalor.flome.event

import org.joda.time.LocalDate

/**
 * Posted when a day is chosen for recording; type tells what the choice is for.
 */
class DateSelectEvent(val type: Int, val date: LocalDate)
