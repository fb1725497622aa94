/*
 * Averages for the period report header. PeriodListAdapter prints averageCycle and averagePeriod
 * in its header layout, each followed by a space and the days unit text.
 */
package com.nortalor.flome.ui.more.state

class MorePeriodHeaderState : MoreState() {
    
    /** 平均周期 **/
    private var averageCycle: Int = 0
    
    /** 平均经期 **/
    private var averagePeriod: Int = 0
    
    /** 最大周期天数 **/
    private var maxCycleDays: Int = 0
    
    fun getAverageCycle(): Int { return averageCycle }
    
    fun getAveragePeriod(): Int { return averagePeriod }
    
    fun setAverageCycle(averageCycle: Int) { this.averageCycle = averageCycle }
    
    fun setAveragePeriod(averagePeriod: Int) { this.averagePeriod = averagePeriod }
}
