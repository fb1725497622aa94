/*
 * Builds the string parameters for a chat_stream request. Every non-null field becomes one map
 * entry under its own name, so null fields are left out entirely rather than sent empty.
 */
package com.nortalor.flome.ui.aichat.entity

import com.nortalor.flome.entity.JsonTag

/**
 * 发送给 AI 的消息内容，默认为文本消息
 */
data class AiChatPostMsgData(
    val content: String? = null,
    var voice: String? = null,
    var voice_key: String? = null,
    var voice_size: Int? = null,
    var image: String? = null,
    var image_key: String? = null,
    var image_size: String? = null,
) : JsonTag {
    /**
     * Returns a new map on each call. The fixed action entry is always present, and voice_size is
     * the only field that needs toString (2048 becomes "2048").
     */
    fun toParamMap(): Map<String, String> {
        val map = hashMapOf<String, String>()
        map["action"] = "chat_stream"
        content?.let { msg -> map["content"] = msg }
        voice?.let { voice -> map["voice"] = voice }
        voice_key?.let { voiceKey -> map["voice_key"] = voiceKey }
        voice_size?.let { voiceSize -> map["voice_size"] = voiceSize.toString() }
        image?.let { image -> map["image"] = image }
        image_key?.let { imageKey -> map["image_key"] = imageKey }
        image_size?.let { imageSize -> map["image_size"] = imageSize }
        return map
    }
}
