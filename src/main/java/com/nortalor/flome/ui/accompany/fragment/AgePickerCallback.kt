/*
 * Turns a year and month from the birth picker into the record's birthday, kept as epoch seconds
 * for the first day of that month. If no birthday and no mode were set yet, it picks a mode from
 * the age: it relabels list item 2, recomputes the defaults and rebuilds the record items. It then
 * updates the age row, refreshes the adapter and closes the dialog.
 */
package com.nortalor.flome.ui.accompany.fragment

import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import com.nortalor.flome.ui.more.dialog.BirthPickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreNormalState
import java.util.Calendar

class AgePickerCallback(
    private val selectedDate: Calendar,
    private val healthyRecordEntity: HealthyRecordEntity,
    private val fragment: CreateHealthyRecordFragment,
    private val moreNormalState: MoreNormalState,
    private val dialog: BirthPickerDialogFragment
) : (Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int) = onAgeSelected(p1, p2)
    fun onAgeSelected(
        year: Int,
        month: Int
    ) {
        selectedDate.set(Calendar.YEAR, year)
        // Calendar months are zero-based, so picker month 3 becomes index 2, which is March.
        selectedDate.set(Calendar.MONTH, month - 1)
        selectedDate.set(Calendar.DAY_OF_MONTH, 1)
        val birth = selectedDate.timeInMillis / 1000
        // 设置默认模式，或自动切换模式（仅在初值时有效）
        if (healthyRecordEntity.birthday == 0L) {
            if (healthyRecordEntity.model == 0) {
                // Age 45 or more gives MODEL_1 and 18 or less gives MODEL_2; for example, age 30
                // falls through to MODEL_3. The item at index 2 must be a MoreNormalState, or the
                // cast throws.
                if (fragment.ageAt(birth) >= 45) {
                    healthyRecordEntity.model = HealthyRecordEntity.MODEL_1
                    (fragment.adapterOf().getItem(2) as MoreNormalState).setContent("围绝经期模式")
                } else if (fragment.ageAt(birth) <= 18) {
                    healthyRecordEntity.model = HealthyRecordEntity.MODEL_2
                    (fragment.adapterOf().getItem(2) as MoreNormalState).setContent("青少年模式")
                } else {
                    healthyRecordEntity.model = HealthyRecordEntity.MODEL_3
                    (fragment.adapterOf().getItem(2) as MoreNormalState).setContent("仅记录经期模式")
                }
                fragment.updateDefaults(healthyRecordEntity)
                fragment.updateRecordItems(healthyRecordEntity, fragment.adapterOf().getData())
            }
        }
        // The birthday is assigned only after the check, so the automatic mode choice runs only on
        // the first pick.
        healthyRecordEntity.birthday = birth
        moreNormalState.setContent(
            if (healthyRecordEntity.birthday == 0L) {
                "请选择"
            } else {
                "${fragment.ageAt(healthyRecordEntity.birthday)}岁"
            })
        fragment.adapterOf().notifyDataSetChanged()
        dialog.dismiss()
    }
}
