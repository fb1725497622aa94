/*
 * Stores the picked relation as a 1-based value, so index 0 gives relation 1. The label also
 * becomes the nickname and header only when no nickname is set. A default avatar image is shown
 * only when the avatar URL is empty. The row is then updated, the list refreshed and the picker
 * closed.
 */
package com.nortalor.flome.ui.accompany.fragment

import android.text.TextUtils
import com.nortalor.flome.R
import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreNormalState

class RelationPickerCallback(
    private val healthyRecordEntity: HealthyRecordEntity,
    private val fragment: CreateHealthyRecordFragment,
    private val moreNormalState: MoreNormalState,
    private val picker: CommonBottomPickerDialogFragment
) : (Int, String) -> Unit {
    override fun invoke(p1: Int, p2: String) = onRelationSelected(p1, p2)
    fun onRelationSelected(
        index: Int,
        data: String
    ) {
        healthyRecordEntity.relation = index + 1
        if (TextUtils.isEmpty(healthyRecordEntity.nickname)) {
            healthyRecordEntity.nickname = data
            fragment.bindingOf().headerText.setText(data)
        }
        if (healthyRecordEntity.avatar.isEmpty()) {
            // The mom avatar is used only for that exact label; every other label gets the lady
            // avatar.
            fragment.bindingOf().coverImage.setImageResource(if (data == "妈妈") R.mipmap.avatar_mom else R.mipmap.avatar_lady)
        }
        moreNormalState.setContent(data)
        fragment.adapterOf().notifyDataSetChanged()
        picker.dismiss()
    }
}
