/*
 * Holds a help entry's title, cover and content; each SerializedName fixes the JSON key Gson uses.
 */
package com.nortalor.flome.entity

import com.google.gson.annotations.SerializedName

data class RecordHelpInfo(
        @SerializedName("title")
        val title: String, //标题
        @SerializedName("cover")
        val cover: String, //封面
        @SerializedName("content")
        val content: String,
): JsonTag
