/*
 * Base for every row on the More screen, holding an item click callback, a view type and an extra
 * bottom margin. Adapters such as PeriodListAdapter choose a layout from getViewType. The view
 * type stays -1 until setViewType is called.
 */
package com.nortalor.flome.ui.more.state

import com.nortalor.flome.entity.JsonTag

open class MoreState : JsonTag {

    /** 点击事件 **/
    private var onItemClick: () -> Unit = {}

    /** Multi-Item ViewType **/
    private var viewType = -1

    /** 额外的 marginBottom 距离 **/
    private var marginBottom: Int = 0

    fun getMarginBottom(): Int {
        return marginBottom
    }

    /**
     * Starts as an empty lambda, so any row's callback can be invoked without a null check.
     */
    fun getOnItemClick(): () -> Unit {
        return onItemClick
    }

    fun getViewType(): Int {
        return viewType
    }

    fun setMarginBottom(marginBottom: Int) {
        this.marginBottom = marginBottom
    }

    fun setOnItemClick(onItemClick: () -> Unit) {
        this.onItemClick = onItemClick
    }

    fun setViewType(viewType: Int) {
        this.viewType = viewType
    }

}
