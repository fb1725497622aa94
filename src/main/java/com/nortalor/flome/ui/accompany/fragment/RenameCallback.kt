/*
 * Stores the confirmed text as the nickname and header text, then closes the rename dialog. The
 * text is used with no checks, so an empty name is stored as empty.
 */
package com.nortalor.flome.ui.accompany.fragment

import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import com.nortalor.flome.ui.more.dialog.RenameDialogFragment

class RenameCallback(
    private val healthyRecordEntity: HealthyRecordEntity,
    private val fragment: CreateHealthyRecordFragment,
    private val dialog: RenameDialogFragment
) : (String) -> Unit {
    override fun invoke(p1: String) = onRenameConfirmed(p1)
    fun onRenameConfirmed(it: String) {
        healthyRecordEntity.nickname = it
        fragment.bindingOf().headerText.setText(it)
        dialog.dismiss()
    }
}
