/*
 * One cycle row of the period report. PeriodListAdapter sets the bar's max to maxCycleDays, its
 * primary progress to periodDays and its secondary progress to cycleDays. It places markers at
 * averageCycleDays/maxCycleDays and cycleDays/maxCycleDays of the bar width; e.g. a cycle of 28
 * with a max of 35 ends at 80%.
 */
package com.nortalor.flome.ui.more.state

class MorePeriodProgressState : MoreState() {
    
    /** 当前周期日期范围 **/
    private var cycleDate: String = ""
    
    /** 平均周期长度 **/
    private var averageCycleDays: Int = 1
    
    /** 当前周期长度 **/
    private var cycleDays: Int = 0
    
    /** 当前经期 **/
    private var periodDays: Int = 0
    
    /** 最大周期天数 **/
    private var maxCycleDays: Int = 0
    
    /** 是否是当前的周期 **/
    private var isCurrentCycle: Boolean = false
    
    fun getCycleDate(): String { return cycleDate }
    
    /**
     * Starts at 1, not 0; the adapter reads it only on the pass where it recomputes its shared
     * marker position.
     */
    fun getAverageCycleDays(): Int { return averageCycleDays }
    
    fun getCycleDays(): Int { return cycleDays }
    
    fun getPeriodDays(): Int { return periodDays }
    
    fun getMaxCycleDays(): Int { return maxCycleDays }
    
    /**
     * Controls whether the adapter shows both the current-cycle label and the average tag.
     */
    fun isCurrentCycle(): Boolean { return isCurrentCycle }
    
    fun setAverageCycleDays(averageCycleDays: Int) { this.averageCycleDays = averageCycleDays }
    
    fun setCurrentCycle(isCurrentCycle: Boolean) { this.isCurrentCycle = isCurrentCycle }
    
    fun setCycleDate(cycleDate: String) { this.cycleDate = cycleDate }
    
    fun setCycleDays(cycleDays: Int) { this.cycleDays = cycleDays }
    
    fun setMaxCycleDays(maxCycleDays: Int) { this.maxCycleDays = maxCycleDays }
    
    fun setPeriodDays(periodDays: Int) { this.periodDays = periodDays }
    
}
