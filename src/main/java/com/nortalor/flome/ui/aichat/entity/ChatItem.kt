/*
 * Models the entries of an AI chat list as a closed set of five item kinds: three outgoing ones
 * (text, image, voice) and two incoming ones (plain text and an AI response whose text can grow
 * after creation). Each subclass passes a fixed type code and send flag to the base constructor.
 * The base offers shared queries such as getContent and isAiSpeakable, which branch on the
 * concrete kind. Outgoing items carry a mutable analysis count, incoming ones carry mutable
 * speaking and collected flags, and AiResponseItem extends its text through appendContent. Every
 * subclass writes its own equals, hashCode and toString over its constructor fields.
 */
package com.nortalor.flome.ui.aichat.entity

sealed class ChatItem(
    isReceiveMessage:Boolean,
    type:Int,
    chatId: Int,
    createTime: Long,
    analysis_count:Int?,
    isCollected:Boolean = false
) {
    abstract val chatId:Int
    abstract val createTime:Long
    /**
     * True for the three Send* items and false for ReceiveTextItem and AiResponseItem, since each
     * subclass passes a fixed flag; isAiSpeakable relies on it.
     */
    val isSend = isReceiveMessage
    /**
     * Fixed per subclass: 2 for SendTextItem, 4 for SendImageItem, 6 for SendVoiceItem, 3 for
     * ReceiveTextItem and 5 for AiResponseItem, so the even codes are the sending kinds.
     */
    val type = type
    /**
     * Base copy of the count. Send items override getAnalysisCount and setAnalysisCount with their
     * own field, so this one is read only for the two receiving kinds. Those pass null, so they
     * report null until setAnalysisCount is called on them.
     */
    private var analysisCount = analysis_count
    private var isCollected = isCollected
    /**
     * Outgoing text message; equality covers chatId, createTime, content and the mutable
     * analysisCount.
     */
    class SendTextItem(
        override val chatId: Int,
        override val createTime: Long,
       private val content:String,
        private var analysisCount:Int?
    ):ChatItem(true,2,chatId,createTime,analysisCount) {
        fun getText() = content
        /**
         * Routes reads and writes to this class's own analysisCount, leaving the base field at its
         * constructor value.
         */
        override fun getAnalysisCount() = analysisCount
        override fun setAnalysisCount(analysisCount: Int?) {
            this.analysisCount = analysisCount
        }

        /**
         * Because analysisCount is compared, calling setAnalysisCount makes this item unequal to
         * an earlier snapshot with the old count. The hash changes too, so the item must not be
         * mutated while it is held as a key in a hash-based set or map.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SendTextItem) return false

            if (chatId != other.chatId) return false
            if (createTime != other.createTime) return false
            if (content != other.content) return false
            if (analysisCount != other.analysisCount) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds each field in with the usual 31 multiplier, starting from chatId. For chatId 2
            // and createTime 3 the running value is 31*2+3 = 65 before content and analysisCount
            // are mixed in; a null count adds 0.
            var result = chatId
            result = 31 * result + createTime.hashCode()
            result = 31 * result + content.hashCode()
            result = 31 * result + (analysisCount?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SendTextItem(chatId=$chatId, createTime=$createTime, content=$content, analysisCount=$analysisCount)"
        }
    }
    /**
     * Outgoing image, optionally with caption text and a voice clip. getContent returns an empty
     * string for it, so callers read getText() here instead.
     */
    class SendImageItem(
        override val chatId: Int,
        override val createTime: Long,
        private val image:AiChatHistoryData.ImageData,
        private val text:String?,
        private val voice:AiChatHistoryData.VoiceData?,
        private var analysisCount:Int?):ChatItem(true,4,chatId,createTime,analysisCount) {
        fun getImage() = image
        fun getText() = text
        fun getVoice() = voice

        override fun getAnalysisCount() = analysisCount

        override fun setAnalysisCount(analysisCount: Int?) {
            this.analysisCount = analysisCount
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SendImageItem) return false

            if (chatId != other.chatId) return false
            if (createTime != other.createTime) return false
            if (image != other.image) return false
            if (text != other.text) return false
            if (voice != other.voice) return false
            if (analysisCount != other.analysisCount) return false

            return true
        }

        override fun hashCode(): Int {
            var result = chatId
            result = 31 * result + createTime.hashCode()
            result = 31 * result + image.hashCode()
            result = 31 * result + (text?.hashCode() ?: 0)
            result = 31 * result + (voice?.hashCode() ?: 0)
            result = 31 * result + (analysisCount?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SendImageItem(chatId=$chatId, createTime=$createTime, image=$image, text=$text, voice=$voice, analysisCount=$analysisCount)"
        }
    }
    /**
     * Outgoing voice message; its only payload is the VoiceData, so getContent yields an empty
     * string for it.
     */
    class SendVoiceItem(
        override val chatId: Int,
        override val createTime: Long,
        private val content:AiChatHistoryData.VoiceData,
        private var analysisCount:Int?
    ):ChatItem(true,6,chatId,createTime,analysisCount) {
        fun getVoice() = content

        override fun getAnalysisCount() = analysisCount

        override fun setAnalysisCount(analysisCount: Int?) {
            this.analysisCount = analysisCount
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SendVoiceItem) return false

            if (chatId != other.chatId) return false
            if (createTime != other.createTime) return false
            if (content != other.content) return false
            if (analysisCount != other.analysisCount) return false

            return true
        }

        override fun hashCode(): Int {
            var result = chatId
            result = 31 * result + createTime.hashCode()
            result = 31 * result + content.hashCode()
            result = 31 * result + (analysisCount?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SendVoiceItem(chatId=$chatId, createTime=$createTime, content=$content, analysisCount=$analysisCount)"
        }
    }
    /**
     * Incoming text message. isTextSpeaking and isCollected are its own mutable fields; the
     * collected value is also passed to the base constructor, but it is read back only through
     * this class's isCollected().
     */
    class ReceiveTextItem(
        private val isAi: Boolean,
        override val chatId: Int,
        override val createTime: Long,
        private val content:String,
        private var isTextSpeaking: Boolean = false,
        private var isCollected: Boolean = false
    ):ChatItem(false,3,chatId,createTime,null,isCollected) {
        fun getText() = content
        fun isTextSpeaking() = isTextSpeaking
        fun setTextSpeaking(isTextSpeaking: Boolean) {
            this.isTextSpeaking = isTextSpeaking
        }
        fun isAi() = isAi

        fun isCollected() = isCollected

        fun setCollected(isCollected: Boolean) {
            this.isCollected = isCollected
        }

        /**
         * Also compares the mutable speaking and collected flags, so toggling either one changes
         * equality and the hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReceiveTextItem) return false

            if (isAi != other.isAi) return false
            if (chatId != other.chatId) return false
            if (createTime != other.createTime) return false
            if (content != other.content) return false
            if (isTextSpeaking != other.isTextSpeaking) return false
            if (isCollected != other.isCollected) return false

            return true
        }

        override fun hashCode(): Int {
            var result = if (isAi) 1 else 0
            result = 31 * result + chatId
            result = 31 * result + createTime.hashCode()
            result = 31 * result + content.hashCode()
            result = 31 * result + (if (isTextSpeaking) 1 else 0)
            result = 31 * result + (if (isCollected) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ReceiveTextItem(isAi=$isAi, chatId=$chatId, createTime=$createTime, content=$content, isTextSpeaking=$isTextSpeaking, isCollected=$isCollected)"
        }


        
    }
    /**
     * Incoming response whose text is built up in contentBuilder; chatId defaults to -1 and
     * createTime to 0 when they are not given.
     */
    class AiResponseItem(
        private var status: Int, // reply state of the AI response
        private val isAi:Boolean,
        override val createTime: Long = 0L,
        private val content:String? = null,
        private val responseContent:String? = null,
        private val role:String? = null,
        override val chatId: Int = -1,
        private var isTextSpeaking:Boolean = false,
        private var isCollected: Boolean = false
    ):ChatItem(false,5,chatId,createTime,null,isCollected){
        /**
         * Must stay declared above the init block. Properties and init blocks run in source order,
         * so moving it below would leave it unset when init calls appendContent.
         */
        private val contentBuilder = StringBuilder()

        init {
            // Seeds the builder with the initial content. For example, content "Hi" followed by
            // appendContent(" there") gives builder text "Hi there", while getInitialContent()
            // stays "Hi".
            appendContent(content)
        }

        fun appendContent(appendContent:String?){
            // Drops null chunks so that StringBuilder never appends the text "null".
            appendContent ?: return
            contentBuilder.append(appendContent)
        }
        fun getInitialContent() = content
        /**
         * Returns the live builder, not a copy, so appending through it changes this item's text.
         */
        fun getContentBuilder() = contentBuilder
        fun getStatus() = status
        fun setStatus(status: Int) {
            this.status = status
        }
        fun isAi() = isAi

        fun isTextSpeaking() = isTextSpeaking

        fun setTextSpeaking(isTextSpeaking: Boolean) {
            this.isTextSpeaking = isTextSpeaking
        }

        fun isCollected() = isCollected

        fun setCollected(isCollected: Boolean) {
            this.isCollected = isCollected
        }

        /**
         * The builder's text is neither compared nor hashed, so two responses with equal
         * constructor fields stay equal however much text each has appended. Status and both flags
         * are compared, and all three are mutable.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AiResponseItem) return false

            if (status != other.status) return false
            if (isAi != other.isAi) return false
            if (createTime != other.createTime) return false
            if (content != other.content) return false
            if (responseContent != other.responseContent) return false
            if (role != other.role) return false
            if (chatId != other.chatId) return false
            if (isTextSpeaking != other.isTextSpeaking) return false
            if (isCollected != other.isCollected) return false

            return true
        }

        override fun hashCode(): Int {
            var result = status
            result = 31 * result + (if (isAi) 1 else 0)
            result = 31 * result + createTime.hashCode()
            result = 31 * result + (content?.hashCode() ?: 0)
            result = 31 * result + (responseContent?.hashCode() ?: 0)
            result = 31 * result + (role?.hashCode() ?: 0)
            result = 31 * result + chatId
            result = 31 * result + (if (isTextSpeaking) 1 else 0)
            result = 31 * result + (if (isCollected) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "AiResponseItem(status=$status, isAi=$isAi, createTime=$createTime, content=$content, responseContent=$responseContent, role=$role, chatId=$chatId, isTextSpeaking=$isTextSpeaking, isCollected=$isCollected)"
        }



    }

    /**
     * True only for a ReceiveTextItem or AiResponseItem built with isAi true; every Send* item
     * returns false because its isSend is true.
     */
    fun isAiSpeakable(): Boolean {
        return !isSend && (this is ReceiveTextItem && this.isAi() ||this is AiResponseItem && this.isAi())
    }

    /**
     * Send* items override this with their own field; for receiving items it returns the base
     * field.
     */
    open fun getAnalysisCount() = analysisCount

    /**
     * Image and voice items yield an empty string. AiResponseItem returns the accumulated builder
     * text, not getInitialContent().
     */
    fun getContent(): String{
        // Branches on the concrete subclass; SendImageItem's caption is not used here.
        return when(this){
            is SendTextItem ->{
                this.getText()
            }
            is ReceiveTextItem -> {this.getText()}
            is AiResponseItem ->{this.getContentBuilder().toString()}
            else ->{""}
        }
    }

    open fun setAnalysisCount(analysisCount: Int?) {
        // Reached only by receiving items, since the Send* items override this setter.
        this.analysisCount = analysisCount
    }

    companion object

}
