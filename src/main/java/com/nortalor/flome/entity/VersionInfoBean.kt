/*
 * Version record mapped by its raw field names, with content and creation time.
 */
package com.nortalor.flome.entity

data class VersionInfoBean(
    val id: Int,
    val __v: String,
    val content: String,
    val create_time: Long
) : JsonTag
