package com.nortalor.flome.ui.aichat.entity

import com.nortalor.flome.entity.JsonTag

/**
 * Only role is non-nullable. Every other field may be null.
 */
data class AiChatResponseStream(
    val content: String?,
    val reasoning_content: String?,
    val role: String,
    val created: Long?,
    val id: String?,
    val model: String?,
    val chat_id: Int?,
    val pchat_id: Int?
) : JsonTag
