/*
 * Applies a picked day count: it parses the value and stores it as cycle days when isCycle is
 * true, otherwise as bleeding days. It then shows the value with a day suffix, refreshes the list
 * and closes the picker.
 */
package com.nortalor.flome.ui.accompany.fragment

import com.nortalor.flome.extension.isDigitsOnly
import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreNormalState

class DaysPickerCallback(
    private val isCycle: Boolean,
    private val healthyRecordEntity: HealthyRecordEntity,
    private val moreNormalState: MoreNormalState,
    private val fragment: CreateHealthyRecordFragment,
    private val picker: CommonBottomPickerDialogFragment
) : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) = onDaysSelected(p1, p2)
    fun onDaysSelected(
        index: Int,
        data: String
    ) {
        // A value that is not all digits changes nothing and leaves the picker open, since dismiss
        // is called only inside this branch.
        if (data.isDigitsOnly()) {
            val selectedDays = Integer.parseInt(data)
            if (isCycle) {
                healthyRecordEntity.cycle_days = selectedDays
            } else {
                healthyRecordEntity.blood_days = selectedDays
            }
            moreNormalState.setContent("${data}天")
            fragment.adapterOf().notifyDataSetChanged()

            picker.dismiss()
        }
    }
}
