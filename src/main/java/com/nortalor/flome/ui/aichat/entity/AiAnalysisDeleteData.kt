/*
 * Holds the chat id, date and column name of one analysis entry.
 */
package com.nortalor.flome.ui.aichat.entity

import com.nortalor.flome.entity.JsonTag

data class AiAnalysisDeleteData(
    val chat_id: Int,
    val date: String,
    val col_name: String
) : JsonTag
