/*
 * One timeline entry: a Long time value and the calendar records attached to it.
 */
package com.nortalor.flome.ui.more.state

import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity

class MoreMoodTimeLineState : MoreState() {

    private var time: Long = 0L
    /**
     * Null until setRecords is called, and setRecords also accepts null, so readers see an absent
     * list and an empty list as different states.
     */
    private var records: List<RecordsDataEntity>? = null

    /** 是否是第一个项目 **/
    private var isFirstItem: Boolean = false

    /** 是否是最后一个项目 **/
    private var isLastItem: Boolean = false

    fun getRecords(): List<RecordsDataEntity>? {
        return records
    }
    fun getTime(): Long {
        return time
    }
    fun setRecords(records: List<RecordsDataEntity>?) {
        this.records = records
    }
    fun setTime(time: Long) {
        this.time = time
    }

}
