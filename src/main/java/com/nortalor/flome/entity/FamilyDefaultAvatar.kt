/*
 * Holds three picture strings for default family avatars; marked JsonTag.
 */
package com.nortalor.flome.entity

data class FamilyDefaultAvatar(
    val pic: String,
    val mom_pic: String,
    val others_pic: String
) : JsonTag
