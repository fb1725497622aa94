/*
 * Holds the data for one plain home list row: title, content, cover and read flag. hasReaded is a
 * var, so it can change on the same object without copying.
 */
package com.nortalor.flome.ui.home

import com.nortalor.flome.entity.TodayKnowledgeEntity

data class NormalItemUiState(
    val type: Int,
    val id: Int = 0,
    val title: CharSequence = "",
    val content: CharSequence = "",
    val url: String = "",
    var hasReaded: Boolean = false,
    val coverPic: String = "",
    val knowledgeEntity: TodayKnowledgeEntity? = null // 可以用这个属性来传递当前 item 对应的实体
) : HomeItemUiState()
