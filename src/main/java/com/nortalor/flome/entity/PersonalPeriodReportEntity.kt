/*
 * Carries a report status, an optional entry string and a health index; the status takes the
 * companion values 0, 1 or 2.
 */
package com.nortalor.flome.entity

data class PersonalPeriodReportEntity(
    val cycle_report_status: Int,
    val cycle_report_entry: String?,
    val health_index: Float,
) {
    companion object {
        const val REPORT_STATUS_NORMAL = 0

        // 未完成
        const val REPORT_STATUS_NOT_COMPLETE = 1

        const val REPORT_STATUS_EMPTY = 2
    }
}
