package com.nortalor.flome.ui.home

import org.joda.time.LocalDate

/**
 * selectedDate is private but, being a constructor property, still counts in equals, hashCode and
 * copy.
 */
data class RecordItemUiState(val records: List<Any?>?, private val selectedDate: LocalDate) :
    HomeItemUiState()
