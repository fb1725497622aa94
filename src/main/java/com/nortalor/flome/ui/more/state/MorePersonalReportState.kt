/*
 * Data for a personal report card: a background image id, an end icon id, a period date text and a
 * ranking value. Both ids stay at -1 until set.
 */
package com.nortalor.flome.ui.more.state

import androidx.annotation.DrawableRes

open class MorePersonalReportState : MoreState() {
    /** 经期日期文本 **/
    private var periodDateText: String? = ""
    
    /** 经期排名 **/
    private var periodRanking: Float? = null
    
    /** 右侧图标 **/
    private var endIcon: Int = -1
    
    /** 背景图 **/
    @DrawableRes
    private var bgImg: Int = -1
    
    fun getBgImg(): Int {
        return bgImg
    }
    
    fun getEndIcon(): Int {
        return endIcon
    }
    
    /**
     * Nullable: it starts as an empty string but can be set to null.
     */
    fun getPeriodDateText(): String? {
        return periodDateText
    }
    
    /**
     * Null until setPeriodRanking stores a value, and null can be stored again later, so readers
     * must handle a missing ranking.
     */
    fun getPeriodRanking(): Float? {
        return periodRanking
    }
    
    fun setBgImg(bgImg: Int) {
        this.bgImg = bgImg
    }
    
    fun setEndIcon(endIcon: Int) {
        this.endIcon = endIcon
    }
    
    fun setPeriodDateText(periodDateText: String?) {
        this.periodDateText = periodDateText
    }
    
    fun setPeriodRanking(periodRanking: Float?) {
        this.periodRanking = periodRanking
    }
    
}
