/*
 * Closes the delete popup, then asks the listener to clear all fragments with true. The Boolean it
 * receives is ignored, so null and false act the same.
 */
package com.nortalor.flome.ui.accompany.fragment

import com.nortalor.flome.ui.accompany.widget.PopupDeleteRecord

class DeletePopupConfirmCallback(
    private val popup: PopupDeleteRecord,
    private val fragment: CreateHealthyRecordFragment
) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        popup.dismiss()
        fragment.listener?.clearAllFragment(true)
    }
}
