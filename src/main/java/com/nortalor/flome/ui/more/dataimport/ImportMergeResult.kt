/*
 * Count of days merge marked, and cleared states left unsaved.
 */
package com.nortalor.flome.ui.more.dataimport

import com.nortalor.flome.db.sync.State

data class ImportMergeResult(val successCount: Int, val conflictStates: List<State>)
