/*
 * Describes a family member's cycle settings and mode, and turns those settings into a
 * PeriodCalcParam.
 */
package com.nortalor.flome.entity

import com.nortalor.flome.utils.PeriodCalcParam

data class UserFamilyBean(
    val id: Int,
    val nickname: String?,
    val avatar: String?,
    val cycle_days: Int,
    val blood_days: Int,
    val luteal_days: Int,
    val cycle_length_count: Int,
    val abnormal_cycle_days: Int,
    val model: Int
) : JsonTag {

    /** 转换为 PeriodCalcParam */
    fun getParam(): PeriodCalcParam {
        // The argument order differs from the field order: abnormal_cycle_days comes before
        // cycle_length_count here.
        return PeriodCalcParam(
            cycle_days,
            blood_days,
            luteal_days,
            abnormal_cycle_days,
            cycle_length_count
        )
    }

    /** 是否为围绝经模式 */
    fun isPerimenopause(): Boolean = model == MODEL_PERIMENOPAUSE

    /**
     * These are the values of model; isPerimenopause checks only for 1, so 2, 3 or any other value
     * gives false.
     */
    companion object {
        /** 围绝经（MODEL=1） */
        const val MODEL_PERIMENOPAUSE = 1

        /** 年轻用户（MODEL=2） */
        const val MODEL_YOUNG = 2

        /** 仅记录（MODEL=3） */
        const val MODEL_ONLY_RECORD = 3
    }
}
