/*
 * Describes one knowledge item with title, description, colours, pictures, status and a Lunar
 * value.
 */
package com.nortalor.flome.entity

import com.google.gson.annotations.SerializedName

/**
 * Only cover_pic is renamed, so the other fields must match their JSON keys exactly.
 */
data class TodayKnowledge(
    val background_color: String,
    val create_time: Int,
    val desc: String,
    val desc_color: String,
    val id: Int,
    val lunar: Lunar,
    val pic: String,
    @SerializedName("cover_pic")
    val coverPic: String,
    val status: Int,
    val title: String,
    val title_color: String,
) : JsonTag
