/*
 * Wraps a single picture string read from the JSON key pic.
 */
package com.nortalor.flome.entity

data class CoverPic(
    val pic: String,
) : JsonTag
