/*
 * Holds one collected chat entry: its chat id, title, creation time and message payload, with
 * getters for every field except the title.
 */
package com.nortalor.flome.ui.aichat.entity

import com.nortalor.flome.entity.JsonTag

data class CollectItemEntity(
    private var chat_id:Int,
    private var title:String,
    private var create_time:Long,
    private var data: AiChatHistoryData.MessageData
): JsonTag{
    fun getChatId() = chat_id
    fun getCreateTime() = create_time
    fun getData() = data
}
