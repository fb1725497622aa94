/*
 * A bottom dialog with a title and two image buttons. onViewCreated binds each image to a
 * replaceable action, which is looked up only when the image is tapped.
 */
package com.nortalor.flome.ui.splash

import android.os.Bundle
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBindingBottomDialogFragment
import com.nortalor.flome.databinding.HelpDialogFragmentBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.utils.Tools

/**
 * Login help: the first image closes, the second copies the support contact and opens WeChat.
 */
class HelpDialogFragment : BaseBindingBottomDialogFragment<HelpDialogFragmentBinding>() {

    companion object {
        fun newInstance() = HelpDialogFragment()
    }

    /**
     * By default both actions dismiss the dialog. A replacement set through a setter also replaces
     * the dismiss, so it must call dismiss() itself if the dialog should close.
     */
    private var onCancelClick: () -> Unit = { dismiss() }
    private var onConfirmClick: () -> Unit = {
        Tools.copyContactWechat(requireContext())
        dismiss()
    }

    fun setOnCancelClick(action: () -> Unit) {
        onCancelClick = action
    }

    fun setOnConfirmClick(action: () -> Unit) {
        onConfirmClick = action
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.titleText.setText(R.string.text_help_contact)
        // The var is read at tap time, so a setter called after the view exists still takes
        // effect.
        viewBinding.firstImage.setOnClick { onCancelClick() }
        viewBinding.secondImage.setOnClick { onConfirmClick() }
    }
}
