/*
 * Zero-argument callback whose only action is to dismiss the given common dialog.
 */
package com.nortalor.flome.ui.accompany.fragment

import com.nortalor.flome.ui.common.dialog.CommonNewDialogFragment

class DismissConfirmDialogCallback(
    private val dialog: CommonNewDialogFragment
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
