package com.nortalor.flome.ui.more.report

/**
 * One row of the period record list: the cycle's start date, its period days and its cycle days,
 * all as display text.
 */
data class PeriodRecordBean(
    val date: String,
    val periodDays: String,
    val cycleDays: String
)
