/*
 * A bottom dialog with a title, body text, a close icon and two text buttons. Callers set the
 * text, callbacks and button styles through the setters before the view is created, because
 * onViewCreated reads these fields only once to fill the views. The confirm and cancel buttons
 * call dismiss before their callback runs. The close icon runs its callback first and then
 * dismisses.
 */
package com.nortalor.flome.ui.common.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBindingBottomDialogFragment
import com.nortalor.flome.databinding.CommonNewDialogFragmentBinding
import com.nortalor.flome.extension.setOnClickWithDelay

class CommonNewDialogFragment : BaseBindingBottomDialogFragment<CommonNewDialogFragmentBinding>() {
    /**
     * Controls the look of the confirm button. False, the default, gives the alert_btn_cancel_bg
     * background with white text.
     */
    private var confirmBoardStyle = false
    private var confirmCallback: (() -> Unit)? = null
    private var cancelCallback: (() -> Unit)? = null
    private var cancelOnTouchOutside = true
    private var closeCallback: (() -> Unit)? = null

    private var title = "title"

    private var content = "content"

    private var confirmText = "确定"

    private var cancelBoardStyle = true
    private var cancelText = "取消"
    /**
     * Returns the flag from setCancelOnTouchOutside, which is true until that setter changes it.
     */
    override fun isCancelOnTouchOutside(): Boolean {
        return cancelOnTouchOutside
    }

    override fun setDialogStyle() = setStyle(STYLE_NORMAL, R.style.Theme_Flome_Round_Dialog)

    fun setTitle(title: String) {
        this.title = title
    }

    fun setContent(content: String) {
        this.content = content
    }

    fun setCloseCallback(callback: (() -> Unit)?) {
        closeCallback = callback
    }

    /**
     * The defaults match the fields' starting values, so calling setConfirm() with no arguments
     * restores the original text and style and clears any earlier callback.
     */
    fun setConfirm(
        txt: String = "确定",
        isBoardStyle: Boolean = false,
        onClickCallback: (() -> Unit)? = null
    ) {
        confirmText = txt
        confirmCallback = onClickCallback
        confirmBoardStyle = isBoardStyle
    }

    /**
     * Same as setConfirm, but the style defaults to true, so the cancel button keeps the bordered
     * look unless told otherwise.
     */
    fun setCancel(
        txt: String = "取消",
        isBoardStyle: Boolean = true,
        onClickCallback: (() -> Unit)? = null
    ) {
        cancelText = txt
        cancelCallback = onClickCallback
        cancelBoardStyle = isBoardStyle
    }

    fun getCloseCallback(): (() -> Unit)? {
        return closeCallback
    }

    fun setCancelOnTouchOutside(value: Boolean) {
        cancelOnTouchOutside = value
    }

    /**
     * The views are filled from the fields only here, so setters called after this point do not
     * change what is shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.fourText.text = title
        viewBinding.thirdText.text = content
        // The close callback runs before dismiss, while the dialog is still attached.
        viewBinding.imageView.setOnClickWithDelay {
            closeCallback?.invoke()
            dismiss()
        }

        viewBinding.firstText.apply {
            text = confirmText
            // Dismiss is requested first, so the callback runs while the dialog is already closing
            // and can safely open another dialog.
            setOnClickWithDelay {
                dismiss()
                confirmCallback?.invoke()
            }
            applyButtonStyle(this, confirmBoardStyle)
        }

        viewBinding.secondText.apply {
            text = cancelText
            setOnClickWithDelay {
                dismiss()
                cancelCallback?.invoke()
            }
            applyButtonStyle(this, cancelBoardStyle)
        }
    }

    /**
     * For example, boardStyle=true gives alert_btn_confirm_bg with colorAccent text, and false
     * gives alert_btn_cancel_bg with white text.
     */
    private fun applyButtonStyle(tv: TextView, boardStyle: Boolean) {
        tv.apply {
            setBackgroundResource(if (boardStyle) R.drawable.alert_btn_confirm_bg else R.drawable.alert_btn_cancel_bg)
            setTextColor(if (boardStyle) context.getColor(R.color.colorAccent) else Color.WHITE)
        }
    }
}
