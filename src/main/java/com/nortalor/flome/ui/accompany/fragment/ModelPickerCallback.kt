/*
 * Applies a mode picked in the bottom picker. The picker index is zero-based and the mode is
 * 1-based, so index 0 becomes model 1. Defaults, record items, the row label and the list are
 * rebuilt only when the mode changes. The picker closes in every case.
 */
package com.nortalor.flome.ui.accompany.fragment

import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreNormalState

class ModelPickerCallback(
    private val healthyRecordEntity: HealthyRecordEntity,
    private val fragment: CreateHealthyRecordFragment,
    private val moreNormalState: MoreNormalState,
    private val picker: CommonBottomPickerDialogFragment
) : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) = onModelSelected(p1, p2)
    fun onModelSelected(
        index: Int,
        data: String
    ) {
        // Picking the current mode again skips the rebuild, so the record items are not reset.
        if (healthyRecordEntity.model != index + 1) {
            healthyRecordEntity.model = index + 1
            fragment.updateDefaults(healthyRecordEntity)
            fragment.updateRecordItems(healthyRecordEntity, fragment.adapterOf().getData())

            moreNormalState.setContent(data)
            fragment.adapterOf().notifyDataSetChanged()
        }
        picker.dismiss()
    }
}
