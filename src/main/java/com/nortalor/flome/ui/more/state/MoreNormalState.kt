/*
 * Generic settings-style row with a drawable icon, a title, a content text, an optional help icon
 * with its own click callback, and a trailing-arrow flag. It is open, and MoreNormalSubTitleState
 * extends it with a subtitle.
 */
package com.nortalor.flome.ui.more.state

import androidx.annotation.DrawableRes

open class MoreNormalState : MoreState() {
    
    /** 图标 **/
    @DrawableRes
    private var icon: Int = -1
    
    /** 是否显示帮助图标 **/
    private var showHelpIcon: Boolean = false
    
    /** 标题 **/
    private var title: String = ""
    
    /** 内容 **/
    private var content: String = ""
    
    /**
     * A plain flag that is stored and returned unchanged; nothing in this class acts on it.
     */
    private var deleteByModel: Boolean = false
    
    /** 帮助图标被点击 **/
    private var onHelpClick: () -> Unit = {}
    
    /** 在子元素的最右侧是否有箭头 **/
    private var isEndArrowVisible = true
    
    fun getContent(): String {
        return content
    }
    
    fun getDeleteByModel(): Boolean {
        return deleteByModel
    }
    
    fun getIcon(): Int {
        return icon
    }
    
    /**
     * Defaults to an empty lambda, so calling it when no help handler was set does nothing. It
     * exists whether or not showHelpIcon is true.
     */
    fun getOnHelpClick(): () -> Unit {
        return onHelpClick
    }
    
    fun getShowHelpIcon(): Boolean {
        return showHelpIcon
    }
    
    fun getTitle(): String {
        return title
    }
    
    fun isEndArrowVisible(): Boolean {
        return isEndArrowVisible
    }
    
    fun setContent(content: String) {
        this.content = content
    }
    
    fun setDeleteByModel(deleteByModel: Boolean) {
        this.deleteByModel = deleteByModel
    }
    
    fun setIcon(icon: Int) {
        this.icon = icon
    }
    
    fun setOnHelpClick(onHelpClick: () -> Unit) {
        this.onHelpClick = onHelpClick
    }
    
    fun setShowHelpIcon(showHelpIcon: Boolean) {
        this.showHelpIcon = showHelpIcon
    }
    
    fun setTitle(title: String) {
        this.title = title
    }
    
}
