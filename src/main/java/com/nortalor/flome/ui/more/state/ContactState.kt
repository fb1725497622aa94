/*
 * Holds three optional click callbacks for the wx, red and bilibili buttons, on top of the item
 * fields it inherits from MoreState. A view reads each callback with its getter and invokes it. A
 * null value means no handler was set, so callers must check for null first.
 */
package com.nortalor.flome.ui.more.state

open class ContactState : MoreState() {
    
    /** wx 按钮被点击 **/
    private var onWechatClick: (() -> Unit)? = null
    
    /** red 按钮被点击 **/
    private var onRedBookClick: (() -> Unit)? = null
    
    /** bilibili 按钮被点击 **/
    private var onBilibiliClick: (() -> Unit)? = null
    
    fun getOnBilibiliClick(): (() -> Unit)? {
        return onBilibiliClick
    }
    
    fun getOnRedBookClick(): (() -> Unit)? {
        return onRedBookClick
    }
    
    fun getOnWechatClick(): (() -> Unit)? {
        return onWechatClick
    }
    
    fun setOnBilibiliClick(onBilibiliClick: (() -> Unit)?) {
        this.onBilibiliClick = onBilibiliClick
    }
    
    fun setOnRedBookClick(onRedBookClick: (() -> Unit)?) {
        this.onRedBookClick = onRedBookClick
    }
    
    fun setOnWechatClick(onWechatClick: (() -> Unit)?) {
        this.onWechatClick = onWechatClick
    }
    
}
