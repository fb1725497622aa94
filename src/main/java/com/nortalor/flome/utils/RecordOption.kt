package com.nortalor.flome.utils

/**
 * One option of a record section: the stored value, its icon and its label resource.
 */
data class RecordOption(val value: Int, val icon: Int, val label: Int)
