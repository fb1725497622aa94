package com.nortalor.flome.ui.aichat.entity

import com.nortalor.flome.entity.JsonTag

/**
 * One page of analysis results. page is private, so callers read only list. An item's
 * isStatusError is true only when its status_code is exactly -2.
 */
data class AiChatAnalysisPageData(
    private val page: Int,
    val list: List<AiChatAnalysisListData>
) : JsonTag {

    /**
     * 分析数据
     * @param chat_id 分析内容的 chatId
     * @param data 分析数据数组
     * @param status_code 状态码
     * @param create_time 创建时间
     */
    data class AiChatAnalysisListData(
        val chat_id: Int,
        val data: ArrayList<AnalysisDataItem>,
        private val status_code: Int,
        val create_time: Long
    ) : JsonTag

    /**
     * 分析数据详情
     * @param date 分析内容的日期
     * @param col_name 列名
     * @param col_title 分析标题
     * @param value 分析值
     * @param orig_value 原始值
     * @param status_code 状态码
     */
    data class AnalysisDataItem(
        val date: String,
        val col_name: String,
        val col_title: String,
        val value: String,
        val orig_value: String,
        private val status_code: Int
    ) : JsonTag {
        /**
         * @return statusCode 是否为 -2
         */
        val isStatusError: Boolean
            get() = status_code == -2
    }

}
