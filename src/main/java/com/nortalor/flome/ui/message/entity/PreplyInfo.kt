package com.nortalor.flome.ui.message.entity

import com.nortalor.flome.entity.JsonTag

/**
 * Data for an earlier reply. content is its only public field.
 */
data class PreplyInfo(
    private val app_uid: Int,
    private val avatar: String,
    private val cid: Int,
    val content: String,
    private val is_like: Int,
    private val prid: Int,
    private val rid: Int,
    private val username: String
) : JsonTag
