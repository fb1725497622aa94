/*
 * Bottom help dialog shown from HomeDecorateAdapter.applyTheme; its textView2 button dismisses it,
 * and back press or an outside tap also close it.
 */
package com.nortalor.flome.ui.home.dialog

import android.os.Bundle
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.DialogDecorateHelpBinding
import com.nortalor.flome.extension.setOnClick

class DecorateHelpDialog : BaseBottomDialogFragment() {

    companion object {
        fun newInstance() = DecorateHelpDialog()
    }

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.MyDialogStyle)
    }

    /**
     * Called from onStart because requireDialog throws before the dialog exists; since it runs on
     * every start, the flags are set again each time the dialog restarts.
     */
    private fun applyCancelable() {
        requireDialog().apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onStart() {
        super.onStart()
        applyCancelable()
    }

    override fun getLayoutId() = R.layout.dialog_decorate_help

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding wraps the view inflated from getLayoutId, so that layout and
        // DialogDecorateHelpBinding must match.
        val binding = DialogDecorateHelpBinding.bind(view)
        binding.textView2.setOnClick {
            dismiss()
        }
    }
}
