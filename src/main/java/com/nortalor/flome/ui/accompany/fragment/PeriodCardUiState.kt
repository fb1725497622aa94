/*
 * Immutable UI state for a period card: main text, sub text and icons.
 */
package com.nortalor.flome.ui.accompany.fragment

data class PeriodCardUiState(
    val mainTxt: CharSequence,
    val subTxt: String,
    val iconList: List<Any>
)
