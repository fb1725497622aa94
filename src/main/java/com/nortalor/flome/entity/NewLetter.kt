/*
 * Pairs a picture string with a url string as JsonTag data.
 */
package com.nortalor.flome.entity

data class NewLetter(
    val pic: String,
    val url: String
):JsonTag
