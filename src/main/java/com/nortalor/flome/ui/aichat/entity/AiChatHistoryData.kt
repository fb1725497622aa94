package com.nortalor.flome.ui.aichat.entity

import app.util.DateFormatter
import com.nortalor.flome.entity.JsonTag

data class AiChatHistoryData(
    val last_id: Int,
    val messages: List<MessageData>
) : JsonTag {

    /**
     * 消息历史记录对象
     * @param attachment 图片附件
     * @param content 消息内容
     * @param create_time 创建时间
     * @param id 消息 ID
     * @param is_collect 是否被收藏，收藏为 1，未收藏为 0
     * @param role 角色
     * @param voice_data 语音附件
     * @param analysis_data 分析数据
     */
    data class MessageData(
        val attachment: Attachment?,
        val content: String,
        val create_time: Long,
        val id: Int,
        private var is_collect: Int,
        val role: String,
        val voice_data: VoiceData?,
        val analysis_data: List<AnalysisItem>?
    ) : JsonTag {

        /**
         * 是否被收藏
         */
        val isCollect: Boolean
            get() = is_collect == 1

        /**
         * is_collect is a constructor property of a data class, so toggling it changes equals and
         * hashCode on the same instance. isCollect is true only when the stored value is 1.
         */
        fun setCollect(isCollected: Boolean) {
            is_collect = if (isCollected) 1 else 0
        }

        companion object {
            /**
             * 欢迎消息对象的 ID
             */
            const val WELCOME_CHAT_ID = -2

            /**
             * 创建欢迎消息对象
             * @param content 消息内容
             */
            fun createWelcome(content: String): MessageData {
                // Built locally with id WELCOME_CHAT_ID (-2) and the assistant role. It has no
                // attachment, voice or analysis, starts uncollected and is stamped with the
                // current time.
                return MessageData(
                    attachment = null,
                    content = content,
                    create_time = DateFormatter.currentTimestamp(),
                    id = WELCOME_CHAT_ID,
                    is_collect = 0,
                    role = ROLE_AI,
                    voice_data = null,
                    analysis_data = null
                )
            }
        }
    }

    /**
     * 附件内容
     * @param image 图片附件内容
     */
    data class Attachment(
        val image: ImageData
    ) : JsonTag

    /**
     * 语音附件内容
     * @param voice 语音文件路径
     * @param voice_key 语音文件 key
     * @param size 大小
     */
    data class VoiceData(
        val voice: String,
        val voice_key: String?,
        val size: Int
    ) : JsonTag

    /**
     * 图片附件内容
     * @param url 图片路径
     * @param image_key 图片 key
     * @param size 图片尺寸
     */
    data class ImageData(
        val url: String,
        val image_key: String?,
        val size: String?
    ) : JsonTag

    /**
     * 分析内容详情
     * @param date 日期
     * @param col_name 列名
     * @param value 分析值
     */
    data class AnalysisItem(
        val date: String,
        val col_name: String,
        val value: String
    ) : JsonTag

    /**
     * TYPE_IMAGE, TYPE_IMAGE_KEY, TYPE_VOICE and TYPE_VOICE_KEY hold the same strings as the keys
     * written by AiChatPostMsgData.toParamMap.
     */
    companion object {
        /**
         * 用户消息 Role
         */
        const val ROLE_USER = "user"

        /**
         * AI 回复消息 Role
         */
        const val ROLE_AI = "assistant"

        /**
         * A third role string alongside ROLE_USER and ROLE_AI. createWelcome never uses it.
         */
        const val ROLE_CS = "cs"

        /**
         * 消息内容类型为文本
         */
        const val TYPE_TEXT = "text"

        /**
         * 消息内容类型为图片
         */
        const val TYPE_IMAGE = "image"

        /**
         * 消息内容类型为图片
         */
        const val TYPE_IMAGE_KEY = "image_key"

        /**
         * 消息内容类型为语音
         */
        const val TYPE_VOICE = "voice"

        /**
         * 消息内容类型为语音
         */
        const val TYPE_VOICE_KEY = "voice_key"
    }

}
