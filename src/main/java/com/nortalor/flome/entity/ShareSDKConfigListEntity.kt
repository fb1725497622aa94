/*
 * Groups share settings: a nullable list of key, appId, appSecret and remark entries, plus a
 * content string.
 */
package com.nortalor.flome.entity

data class ShareSDKConfigListEntity(
    val list: List<ShareSDKConfig>?,
    val content: String,
) : JsonTag {
    /**
     * 分享配置
     */
    data class ShareSDKConfig(
        val key: String,
        val appId: String,
        val appSecret: String,
        val remark: String,//描述
    ): JsonTag
}
