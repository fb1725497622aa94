/*
 * Holds one imported day string with mutable len and cycle values.
 */
package com.nortalor.flome.entity

data class ImportResult(val day: String, var len: Int, var cycle: Int) : JsonTag
