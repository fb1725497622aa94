/*
 * Toggle row data: an icon, a title, a hint, a click-to-more flag, the switch's on state and a
 * callback for state changes. All of them start at defaults and change only through setters.
 */
package com.nortalor.flome.ui.more.state

import androidx.annotation.DrawableRes

open class MoreSwitchState : MoreState() {
    
    /** 图标 **/
    @DrawableRes
    private var icon: Int = -1
    
    /** 标题 **/
    private var title: String = ""
    
    /** 提示 **/
    private var hint: String = ""
    
    /** 是否点击跳转更多 **/
    private var isClickToMore = false
    
    /** 开关是否被打开 **/
    private var isSwitchOn = false
    
    /** 开关状态改变 **/
    private var onSwitchStateChange: (Boolean) -> Unit = {}
    
    fun getHint(): String {
        return hint
    }
    
    fun getIcon(): Int {
        return icon
    }
    
    /**
     * Defaults to an empty lambda that takes the new Boolean. setSwitchOn only stores the flag and
     * never invokes this callback, so storing the new state and notifying are two separate steps
     * for the caller.
     */
    fun getOnSwitchStateChange(): (Boolean) -> Unit {
        return onSwitchStateChange
    }
    
    fun getTitle(): String {
        return title
    }
    
    fun isClickToMore(): Boolean {
        return isClickToMore
    }
    
    fun isSwitchOn(): Boolean {
        return isSwitchOn
    }
    
    fun setClickToMore(clickToMore: Boolean) {
        isClickToMore = clickToMore
    }
    
    fun setHint(hint: String) {
        this.hint = hint
    }
    
    fun setOnSwitchStateChange(onSwitchStateChange: (Boolean) -> Unit) {
        this.onSwitchStateChange = onSwitchStateChange
    }
    
    fun setSwitchOn(switchOn: Boolean) {
        isSwitchOn = switchOn
    }
    
    fun setTitle(title: String) {
        this.title = title
    }
    
}
