package com.nortalor.flome.ui.common.dialog

import android.os.Bundle
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseDialogFragment
import com.nortalor.flome.databinding.CommonDialogConfirmBinding
import com.nortalor.flome.extension.setOnClick

/**
 * Single-button confirm dialog; every text defaults to empty.
 */
class CommonConfirmDialogFragment : BaseDialogFragment() {
    override fun getLayoutId(): Int {
        return R.layout.common_dialog_confirm
    }

    private var title: String = ""
    private var message: String = ""
    private var buttonText: String = ""
    private var listener: View.OnClickListener? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonDialogConfirmBinding.bind(view).apply {
            tvTitle.text = title
            tvMessage.text = message
            tvConfirm.text = buttonText
            tvConfirm.setOnClick {
                // The listener runs before dismiss. With a null listener, the button only closes
                // the dialog.
                listener?.onClick(it)
                dismiss()
            }
        }
    }

    companion object
}
