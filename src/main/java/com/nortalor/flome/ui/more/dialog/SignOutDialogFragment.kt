/*
 * Shows a bottom sheet that confirms sign-out. cancelText only closes the sheet, while confirmText
 * closes it and then runs the callback given to the constructor. The style override uses
 * STYLE_NORMAL with DialogTheme.
 */
package com.nortalor.flome.ui.more.dialog

import android.os.Bundle
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.SignoutDialogFragmentBinding
import com.nortalor.flome.extension.setOnClick

/**
 * signOutCallback defaults to a no-op. A sheet built with no arguments gets that no-op, which is
 * the case the onCreate check closes.
 */
class SignOutDialogFragment(private val signOutCallback: () -> Unit = {}) : BaseBottomDialogFragment() {
    override fun getLayoutId(): Int = R.layout.signout_dialog_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is not restored, so a sheet the system recreates closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun setDialogStyle() = setStyle(STYLE_NORMAL, R.style.DialogTheme)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SignoutDialogFragmentBinding.bind(view).apply {
            cancelText.setOnClick {
                dismiss()
            }
            confirmText.setOnClick {
                dismiss()
                signOutCallback()
            }
        }
    }
}
