/*
 * Personal info row with a title, a subtitle, a content value and a drawable icon id that starts
 * at -1; each value is changed only through its setter.
 */
package com.nortalor.flome.ui.more.state

import androidx.annotation.DrawableRes

open class MorePersonalState : MoreState() {
    /** 标题 **/
    private var title: String = ""
    
    /** 副标题 **/
    private var subTitle: String = ""
    
    /** 内容 **/
    private var content: CharSequence = ""
    
    /** 图标 **/
    @DrawableRes
    private var icon: Int = -1
    
    /** 在子元素的右侧是否有箭头 **/
    private var isEndArrowVisible = true
    
    /**
     * Typed as CharSequence, so the content can carry styled spans rather than only plain text.
     */
    fun getContent(): CharSequence {
        return content
    }
    
    fun getIcon(): Int {
        return icon
    }
    
    fun getSubTitle(): String {
        return subTitle
    }
    
    fun getTitle(): String {
        return title
    }
    
    fun setContent(content: CharSequence) {
        this.content = content
    }
    
    fun setIcon(icon: Int) {
        this.icon = icon
    }
    
    fun setSubTitle(subTitle: String) {
        this.subTitle = subTitle
    }
    
    fun setTitle(title: String) {
        this.title = title
    }
    
}
