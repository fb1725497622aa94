/*
 * Data for one mood progress row: a display name, an icon id, a preformatted duration text and a
 * count out of a total. Each value is kept exactly as set, with no checks between them.
 * currentCount is not clamped to sumCount, and icon stays -1 until setIcon is called.
 */
package com.nortalor.flome.ui.more.state

class MoreMoodProgressState : MoreState() {

    /** 当前次数 **/
    private var currentCount: Int = 0
    /** 总次数 **/
    private var sumCount: Int = 0
    /** 显示名 **/
    private var name: String = ""
    /** 持续时间 **/
    private var duration: String = ""
    /** 图标 **/
    private var icon: Int = -1

    fun getCurrentCount(): Int {
        return currentCount
    }
    fun getName(): String {
        return name
    }
    fun getDuration(): String {
        return duration
    }
    fun getIcon(): Int {
        return icon
    }
    fun getSumCount(): Int {
        return sumCount
    }

    fun setCurrentCount(currentCount: Int) {
        this.currentCount = currentCount
    }
    fun setDuration(duration: String) {
        this.duration = duration
    }
    fun setIcon(icon: Int) {
        this.icon = icon
    }
    fun setName(name: String) {
        this.name = name
    }
    fun setSumCount(sumCount: Int) {
        this.sumCount = sumCount
    }

}
