/*
 * Wraps a single Int start value in a JsonTag data class.
 */
package com.nortalor.flome.entity

data class Pregnancy(
    val start: Int,
) : JsonTag
