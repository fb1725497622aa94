/*
 * Holds the data for one share action: general fields such as title, url and image, plus
 * per-channel overrides for WeChat session, WeChat timeline and QQ Space, along with flags and a
 * list of target channels. The companion object builds a fixed JSON share payload from just a
 * title and a url, escaping both before placing them in the string.
 */
package com.nortalor.flome.share

import com.nortalor.flome.entity.JsonTag

/**
 * 分享的内容
 */
data class ShareContent(
        /**
         * webShare
         */
        val type: String? = "",
        val title: String? = "",
        val description: String? = "",
        val url: String? = "",
        val image: String? = "",
        val content: String? = "",
        val from: String? = "",
        val weixinSessionContent: String? = "",
        val weixinSessionTitle: String? = "",
        val weixinSessionUrl: String? = "",
        /**
         * 私聊的图片
         */
        val weixinSessionImage: String? = "",
        val weixinTimelineContent: String? = "",
        val weixinTimelineTitle: String? = "",
        val weixinTimelineUrl: String? = "",
        /**
         * 朋友圈的图片
         */
        val weixinTimelineImage: String? = "",
        val qqSpaceTitle: String? = "",
        val qqSpaceUrl: String? = "",
        val qqSpaceImage: String? = "",
        val bzWebviewBtn: String? = "0010",
        val debug: Int = 0,
        val weixinLogin: Int = 0,
        //分享数组
        val shareList: List<String>? = mutableListOf(),
        //本地图片
        val picFile: String? = ""
) : JsonTag {

    /**
     * String identifiers for the share channels; toShareJson writes three of them into shareList.
     */
    companion object ShareJsonBuilder {
        const val TYPE = "webShare"
        const val SHARE_TYPE_SINA_WEIBO = "ShareTypeSinaWeibo"
        const val SHARE_TYPE_QQ_FRIEND = "ShareTypeQQFriend"
        const val SHARE_TYPE_QQ_SPACE = "ShareTypeQQSpace"
        const val SHARE_TYPE_WEIXIN_SESSION = "ShareTypeWeixinSession"
        const val SHARE_TYPE_WEIXIN_TIMELINE = "ShareTypeWeixinTimeline"
        const val SHARE_TYPE_COPY_LINK = "ShareTypeCopyLink"
        const val SHARE_TYPE_LOCAL = "ShareTypeLocal"

        /**
         * Its text is the same as the weixinLogin property name.
         */
        const val WXLogin = "weixinLogin"
        /**
         * Builds the JSON by string concatenation, so title and url must go through jsonEscape. A
         * null value becomes an empty string, and content, description and image are always empty.
         * For example, the title Say "hi" is written as "Say \"hi\"".
         */
        fun toShareJson(title: String?, url: String?): String {
            return "{\"type\":\"$TYPE\"," +
                    "\"shareList\": [\"$SHARE_TYPE_WEIXIN_SESSION\"," +
                    "\"$SHARE_TYPE_WEIXIN_TIMELINE\"," +
                    "\"$SHARE_TYPE_COPY_LINK\"]," +
                    "\"content\":\"\"," +
                    "\"url\":\"${jsonEscape(url ?: "")}\"," +
                    "\"title\":\"${jsonEscape(title ?: "")}\"," +
                    "\"description\":\"\"," +
                    "\"image\":\"\"}"
        }

        // 转义 JSON 字符串中的特殊字符
        private fun jsonEscape(value: String): String {
            // Backslashes are doubled first. If this ran after the quote replacement, the
            // backslash added before each quote would be doubled again.
            return value.replace("\\", "\\\\").replace("\"", "\\\"")
                    .replace("\n", "\\n").replace("\r", "\\r")
        }
    }
}
