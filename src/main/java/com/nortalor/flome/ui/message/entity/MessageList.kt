/*
 * One notification. Its type string selects how the adapter binds it, and note holds what it
 * targets.
 */
package com.nortalor.flome.ui.message.entity

import com.nortalor.flome.entity.JsonTag

data class MessageList(
    private val app_uid: Int,
    private val author_id: Int,
    val avatar: String,
    private val content: String,
    val create_time: Long,
    private val id: Int,
    val note: Note,
    val type: String,
    val username: String
) : JsonTag
