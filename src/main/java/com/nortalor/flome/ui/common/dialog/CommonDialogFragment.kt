package com.nortalor.flome.ui.common.dialog

import android.os.Bundle
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseDialogFragment
import com.nortalor.flome.databinding.CommonDialogBinding
import com.nortalor.flome.extension.setOnClick

/**
 * Two-button dialog whose setters return the same instance, so calls can be chained before show.
 * Null text is stored as an empty string. Text and listeners are read only once, in onViewCreated,
 * so setting them after the view exists has no effect. It is marked deprecated in favor of
 * CommonNewDialogFragment.
 */
@Deprecated("不要使用老样式对话框,新样式 CommonNewDialogFragment ")
class CommonDialogFragment : BaseDialogFragment() {

    companion object Factory {
        fun create(): CommonDialogFragment {
            return CommonDialogFragment()
        }
    }


    private var title: String = ""
    private var message: String = ""
    private var firstButtonText: String = ""
    private var firstListener: View.OnClickListener? = null
    private var secondButtonText: String = ""
    private var secondListener: View.OnClickListener? = null

    fun setMessage(info: String?): CommonDialogFragment {
        message = info ?: ""
        return this
    }

    fun setFirstButton(title: String?, click: View.OnClickListener?): CommonDialogFragment {
        firstButtonText = title ?: ""
        firstListener = click
        return this
    }

    /**
     * Unlike the first button, the click listener here defaults to null, so setSecondButton("OK")
     * gives a button that only dismisses.
     */
    fun setSecondButton(title: String?, click: View.OnClickListener? = null): CommonDialogFragment {
        secondButtonText = title ?: ""
        secondListener = click
        return this
    }

    fun setTitle(title: String?): CommonDialogFragment {
        this.title = title ?: ""
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonDialogBinding.bind(view).apply {
            // Layout ids do not match the field names: the firstText view holds the title,
            // secondText holds the first button and thirdText holds the second button.
            firstText.text = title
            textView.text = message

            secondText.text = firstButtonText
            // Each button calls its optional listener and then always dismisses the dialog.
            secondText.setOnClick {
                firstListener?.onClick(it)
                dismiss()
            }

            thirdText.text = secondButtonText
            thirdText.setOnClick {
                secondListener?.onClick(it)
                dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_dialog
    }
}
