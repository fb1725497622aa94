/*
 * Root type for the item states the home list adapter can show.
 */
package com.nortalor.flome.ui.home

sealed class HomeItemUiState
