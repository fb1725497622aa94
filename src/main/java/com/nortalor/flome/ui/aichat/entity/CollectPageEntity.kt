/*
 * Wraps one page of collected entries, holding the page number and its CollectItemEntity list,
 * both readable only through getters.
 */
package com.nortalor.flome.ui.aichat.entity

import com.nortalor.flome.entity.JsonTag

data class CollectPageEntity(
    private var page:Int,
    private var list:List<CollectItemEntity>
): JsonTag{
    fun getList() = list
    fun getPage() = page
}
