/*
 * Holds one insight post, which the list and search entities below carry in their lists; the type
 * field sets whether it is a plain or a video article, and isVideoInsight checks that.
 */
package com.nortalor.flome.entity

data class InsightPostEntity(
    val id: Int,
    val title: String?,
    val subtitle: String?,
    val content: String?,
    val top_cover: String?,
    val cover: String?,
    val views: Int,
    val status: Int,
    val create_time: Long,
    val match: Match?,
    val type: Int,
    val video_info: InsightVideoInfo?,
    val tags: List<InsightTag>?,
) : JsonTag {
    companion object {
        /**
         * 普通文章
         */
        const val TYPE_NORMAL = 0

        /**
         * 视频文章
         */
        const val TYPE_VIDEO = 1
    }
    /**
     * This is true only when type equals TYPE_VIDEO (1); TYPE_NORMAL (0) or any other value gives
     * false.
     */
    val isVideoInsight get() = type == TYPE_VIDEO
}
