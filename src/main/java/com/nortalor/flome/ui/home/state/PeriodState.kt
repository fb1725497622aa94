package com.nortalor.flome.ui.home.state

import com.nortalor.flome.R

/**
 * One value per cycle phase. Each constant names exactly one phase, with the badge icon and text
 * and the Lottie image folder the older home shows for it.
 */
enum class PeriodState(val iconRes: Int, val textRes: Int, val animFolder: String) {
    /**
     * 安全期
     */
    PERIOD_SAFE(R.drawable.ic_home_bg_safe, R.string.phase_safe, "anim/home/safe"),

    /**
     * 易孕期
     */
    PERIOD_FERTILITY(R.drawable.ic_home_bg_default, R.string.phase_fertility, "anim/home/fertility"),

    /**
     * 排卵期
     */
    PERIOD_OVULATION(R.drawable.ic_home_bg_ovulation, R.string.home_predict_stage_ovulation, "anim/home/ovulation"),

    /**
     * 经期
     */
    PERIOD_BLOOD(R.drawable.ic_home_bg_blood, R.string.main_cycle_stage_period, "anim/home/period");
}
