/*
 * Reloads the saved period calculation parameters for one folk ID from the stored user info and
 * passes them to PeriodManager. It then runs after, even when no parameters were found.
 */
package com.nortalor.flome.ui.accompany.fragment

import com.nortalor.flome.utils.PeriodCalcParam
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil

class ClearAllBloodStateCallback(
    private val folkId: Int,
    private val after: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val param: PeriodCalcParam? = PrefsUtil.getUserInfo()?.getParamByFolkId(folkId)
        param?.let {
            PeriodManager.updateCalcParam(it, folkId)
        }
        after()
    }
}
