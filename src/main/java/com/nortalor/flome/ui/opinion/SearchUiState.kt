/*
 * Immutable search screen state: empty-view flag, keyword and results.
 */
package com.nortalor.flome.ui.opinion

data class SearchUiState(
    val showEmptyView: Boolean,
    val keyWord: String,
    val searchResult: List<Any>
)
