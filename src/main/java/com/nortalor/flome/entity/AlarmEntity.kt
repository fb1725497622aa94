/*
 * Holds one reminder's settings as mutable fields with defaults, so a caller can build it from
 * only its AlarmUtil.AlarmType and change the rest later; as a data class it also gives equals,
 * hashCode and copy over all nineteen constructor fields.
 */
package com.nortalor.flome.entity

import com.nortalor.flome.utils.AlarmUtil

/**
 * 提醒实体类
 */
data class AlarmEntity(
    var type: AlarmUtil.AlarmType,// type不能为空
    var isOpen: Boolean = false, // 是否打开
    var hour: Int = 8, // 时
    var minute: Int = 0, // 分
    var isAM: Boolean = true, // 判断HOUR是否上午
    var schedule: Int = 1,
    var content: String? = null, // 内容
    var fromTime: String = "8:0:0", // 起始时间
    var toTime: String = "6:0:1", // 结束时间
    var interval: Double = 0.5, // 间隔
    var contraceptionType: Int = 0,
    var startTime: Long = 0, // 开始时间
    var subInterval: Int = 0,
    var intervalUnit: Int = 0,
    var subIntervalUnit: Int = 0,
    var remindDays: Int = 21,
    var notRemindDays: Int = 7,
    var subContent: String? = null,
    var remindText: String? = null,
) : JsonTag {
    /**
     * Lists every constructor field in declaration order, so a log line shows all nineteen values,
     * with unset texts printed as null.
     */
    override fun toString(): String {
        return "AlarmEntity(type=$type, isOpen=$isOpen, hour=$hour, minute=$minute, isAM=$isAM, schedule=$schedule, content=$content, fromTime=$fromTime, toTime=$toTime, interval=$interval, contraceptionType=$contraceptionType, startTime=$startTime, subInterval=$subInterval, intervalUnit=$intervalUnit, subIntervalUnit=$subIntervalUnit, remindDays=$remindDays, notRemindDays=$notRemindDays, subContent=$subContent, remindText=$remindText)"
    }
}
