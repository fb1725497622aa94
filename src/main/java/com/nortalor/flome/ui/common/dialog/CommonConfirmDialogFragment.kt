package com.nortalor.flome.ui.common.dialog

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseDialogFragment
import com.nortalor.flome.databinding.CommonDialogConfirmBinding
import com.nortalor.flome.extension.setOnClick

/**
 * Single-button confirm dialog. The setters resolve string resources right away through the
 * application context and store plain text. onViewCreated copies that text into the layout once,
 * so the setters must be called before the dialog is shown. Any text left unset shows as an empty
 * string.
 */
class CommonConfirmDialogFragment : BaseDialogFragment() {
    override fun getLayoutId(): Int {
        return R.layout.common_dialog_confirm
    }

    private var title: String = ""
    private var message: String = ""
    private var buttonText: String = ""
    private var listener: View.OnClickListener? = null

    fun setTitleRes(@StringRes resId: Int) {
        title = FloMeApplication.mContext.getString(resId)
    }

    fun setMessageRes(@StringRes resId: Int) {
        message = FloMeApplication.mContext.getString(resId)
    }

    /**
     * listener may be null; the button then only dismisses the dialog.
     */
    fun setButton(@StringRes resId: Int, listener: View.OnClickListener?) {
        buttonText = FloMeApplication.mContext.getString(resId)
        this.listener = listener
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonDialogConfirmBinding.bind(view).apply {
            firstText.text = title
            secondText.text = message
            thirdText.text = buttonText
            // The listener runs before dismiss, so it still sees the dialog attached.
            thirdText.setOnClick {
                listener?.onClick(it)
                dismiss()
            }
        }
    }

    companion object
}
