/*
 * Anchors the dialog to the bottom edge at full width and content height, and applies the bottom
 * dialog style.
 */
package com.nortalor.flome.base

import android.view.Gravity
import android.view.ViewGroup
import com.nortalor.flome.R

abstract class BaseBottomDialogFragment : BaseDialogFragment() {
    override fun setDialogWidth() {
        // This runs from onStart just before applyCancelable, which sets touch-outside cancel
        // again from isCancelOnTouchOutside.
        dialog?.setCanceledOnTouchOutside(false)
        val window = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.BaseDialogFragmentBottom)
    }
}
