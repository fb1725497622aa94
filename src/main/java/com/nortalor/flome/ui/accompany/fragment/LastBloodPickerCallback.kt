/*
 * Builds a zero-padded yyyy-MM-dd string from the picked year, month and day. It stores the parsed
 * time of that string as last_blood_time and shows the same string in the row. It then refreshes
 * the list and closes the dialog.
 */
package com.nortalor.flome.ui.accompany.fragment

import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import com.nortalor.flome.ui.more.dialog.LastBloodPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.LastBloodPickerDialogFragment.Companion.padNumber
import com.nortalor.flome.ui.more.state.MoreNormalState

class LastBloodPickerCallback(
    private val healthyRecordEntity: HealthyRecordEntity,
    private val fragment: CreateHealthyRecordFragment,
    private val moreNormalState: MoreNormalState,
    private val dialog: LastBloodPickerDialogFragment
) : (Int, Int, Int) -> Unit{
    override fun invoke(p1: Int, p2: Int, p3: Int) = onDateSelected(p1, p2, p3)
    fun onDateSelected(year: Int, month: Int, day: Int) {
        // The parsed time is divided by 1000, so it is taken as milliseconds and stored as
        // seconds, the same unit used for birthday.
        healthyRecordEntity.last_blood_time = fragment.parseDate(
            "yyyy-MM-dd",
            "$year-${
                month.padNumber()
            }-${
                day.padNumber()
            }"
        ) / 1000
        moreNormalState.setContent(
            "$year-${
                month.padNumber()
            }-${
                day.padNumber()
            }")
        fragment.adapterOf().notifyDataSetChanged()
        dialog.dismiss()
    }
}
