/*
 * Home-list UI state holding the record entities, possibly null, and the selected date.
 */
package com.nortalor.flome.ui.home

import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity
import org.joda.time.LocalDate

data class RecordItemUiState(val records: List<RecordsDataEntity>?, private val selectedDate: LocalDate) :
    HomeItemUiState()
