package com.nortalor.flome.ui.aichat.entity

import com.nortalor.flome.entity.JsonTag

/**
 * Only role is non-nullable. Every other field may be null. The stream sends the echo of the
 * user's message with an id, "thinking" with text and status 1, and the end with status 3.
 */
data class AiChatResponseStream(
    val content: String?,
    val reasoning_content: String?,
    val role: String,
    val created: Long?,
    val id: Int?,
    val model: String?,
    val chat_id: Int?,
    val pchat_id: Int?,
    val text: String?,
    val status: Int?,
    val createTime: Long?,
    val chatId: Int?
) : JsonTag
