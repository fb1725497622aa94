/*
 * Holds an upload result: a reassignable url and an optional key.
 */
package com.nortalor.flome.entity

data class UploadFile(
    var url: String,
    val key: String?
) : JsonTag
