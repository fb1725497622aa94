/*
 * Row data for an avatar item: a visitor-mode flag, a title and an avatar address, each changed
 * only through its setter.
 */
package com.nortalor.flome.ui.more.state

class MoreAvatarState : MoreState() {
    
    /** 是否是游客模式 **/
    private var isVisitor = false
    
    /** 头像地址 **/
    private var avatarUrl: String? = ""
    
    /** 标题 **/
    private var title: String = ""
    
    /**
     * Nullable: it starts as an empty string, but setAvatarUrl can store null, so readers must
     * handle both.
     */
    fun getAvatarUrl(): String? {
        return avatarUrl
    }
    
    fun getTitle(): String {
        return title
    }
    
    fun isVisitor(): Boolean {
        return isVisitor
    }
    
    fun setAvatarUrl(avatarUrl: String?) {
        this.avatarUrl = avatarUrl
    }
    
    fun setTitle(title: String) {
        this.title = title
    }
    
    fun setVisitor(isVisitor: Boolean) {
        this.isVisitor = isVisitor
    }
    
}
