package com.nortalor.flome.utils

/**
 * 经期计算参数
 * @property cycleDays 周期天数，默认值为28
 * @property bloodDays 经期天数，默认值为5
 * @property lutealDays 黄体期天数，默认值为14
 * @property abnormalCycleDays 异常周期天数，默认值为45
 * @property cycleLengthCount 周期长度计数，默认值为0
 */
data class PeriodCalcParam(
    val cycleDays: Int = 28,
    val bloodDays: Int = 5,
    val lutealDays: Int = 14,
    val abnormalCycleDays: Int = 45,
    val cycleLengthCount: Int = 0,
)
