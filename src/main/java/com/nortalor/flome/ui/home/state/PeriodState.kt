package com.nortalor.flome.ui.home.state

/**
 * One value per cycle phase. Each constant names exactly one phase.
 */
enum class PeriodState {
    /**
     * 安全期
     */
    PERIOD_SAFE,

    /**
     * 易孕期
     */
    PERIOD_FERTILITY,

    /**
     * 排卵期
     */
    PERIOD_OVULATION,

    /**
     * 经期
     */
    PERIOD_BLOOD;
}
