/*
 * Pairs a __v string with version info that may be null.
 */
package com.nortalor.flome.entity

data class UpdateInfoBean(
    val __v: String,
    val version_info: VersionInfoBean?
) : JsonTag
