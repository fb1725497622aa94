package com.nortalor.flome.ui.message.entity

import com.nortalor.flome.entity.JsonTag
import com.google.gson.annotations.SerializedName

/**
 * A reply (Note.reply_info) and, for a reply to a reply, the earlier one it answers (preply_info).
 * rid and cid address replies and likes; isLike is 1 when the viewer liked it.
 */
data class PreplyInfo(
    private val app_uid: Int,
    private val avatar: String,
    val cid: Int,
    val content: String,
    @SerializedName("is_like") var isLike: Int,
    val prid: Int,
    val rid: Int,
    private val username: String,
    @SerializedName("preply_info") val prePlyInfo: PreplyInfo?
) : JsonTag
