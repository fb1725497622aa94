package com.nortalor.flome.ui.common.dialog

import android.os.Bundle
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseDialogFragment
import com.nortalor.flome.databinding.CommonDialogVerticalButtonBinding
import com.nortalor.flome.extension.setOnClick

/**
 * Two-button dialog with vertically stacked buttons. Setters are chainable and store null text as
 * an empty string. Everything is copied into the layout once, in onViewCreated, so configuration
 * has to happen before the dialog is shown. Each button runs its optional listener and then
 * dismisses the dialog.
 */
class CommonDialogVerticalButtonFragment :
    BaseDialogFragment() {

    companion object Factory {
        fun create(): CommonDialogVerticalButtonFragment {
            return CommonDialogVerticalButtonFragment()
        }
    }

    private var title: String = ""
    private var message: String = ""
    private var firstButtonText: String = ""
    private var firstListener: View.OnClickListener? = null
    private var secondButtonText: String = ""
    private var secondListener: View.OnClickListener? = null

    fun setSecondButton(title: String?, click: View.OnClickListener?): CommonDialogVerticalButtonFragment {
        secondButtonText = title ?: ""
        secondListener = click
        return this
    }

    fun setMessage(info: String?): CommonDialogVerticalButtonFragment {
        message = info ?: ""
        return this
    }

    fun setTitle(title: String?): CommonDialogVerticalButtonFragment {
        this.title = title ?: ""
        return this
    }

    /**
     * Here the first button's listener defaults to null, the opposite of CommonDialogFragment,
     * where the second one does.
     */
    fun setFirstButton(title: String?, click: View.OnClickListener? = null): CommonDialogVerticalButtonFragment {
        firstButtonText = title ?: ""
        firstListener = click
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonDialogVerticalButtonBinding.bind(view).apply {
            // View ids map differently from the fields: secondText shows the title, thirdText the
            // message, firstText the first button and fourText the second button.
            secondText.text = title
            thirdText.text = message

            firstText.text = firstButtonText
            firstText.setOnClick {
                firstListener?.onClick(it)
                dismiss()
            }

            fourText.text = secondButtonText
            // Listener first, then dismiss, so with a null listener the tap just closes the
            // dialog.
            fourText.setOnClick {
                secondListener?.onClick(it)
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_dialog_vertical_button
    }
}
