package com.nortalor.flome.utils

import com.nortalor.flome.db.utils.DbNormalUtils

object AppStartHelper {
    /**
     * Recomputes the period cache from the stored user, after onboarding has written it.
     */
    fun refresh() {
        PeriodManager.clearAll()
        PeriodManager.updateCalcParam(DbNormalUtils.getInstance().queryUser().param)
    }
}
