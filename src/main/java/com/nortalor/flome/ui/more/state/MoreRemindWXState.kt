/*
 * Reminder row with a title, a tip text and an integer state that starts at 0; this class only
 * stores the state and gives it no further meaning.
 */
package com.nortalor.flome.ui.more.state

open class MoreRemindWXState : MoreState() {
    
    /** 标题 **/
    private var title: String = ""
    
    /** 状态 **/
    private var state: Int = 0
    
    /** 提示 **/
    private var tips: String = ""
    
    fun getState(): Int {
        return state
    }
    
    fun getTips(): String {
        return tips
    }
    
    fun getTitle(): String {
        return title
    }
    
    fun setState(state: Int) {
        this.state = state
    }
    
    fun setTips(tips: String) {
        this.tips = tips
    }
    
    fun setTitle(title: String) {
        this.title = title
    }
    
}
