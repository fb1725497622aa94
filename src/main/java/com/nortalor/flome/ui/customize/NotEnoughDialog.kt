/*
 * A bottom dialog with a close icon and two buttons. Each button dismisses the dialog and then
 * reports true or false to onConfirm. The close icon dismisses without calling the listener. The
 * listener lives only in a field, so a dialog recreated by the system has none.
 */
package com.nortalor.flome.ui.customize

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.NotEnoughtDialogBinding
import com.nortalor.flome.extension.setOnClick

class NotEnoughDialog : BaseBottomDialogFragment() {

    private var onConfirm: ((Boolean) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.not_enought_dialog
    }

    override fun setDialogStyle() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BaseDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = NotEnoughtDialogBinding.bind(view)
        binding.imageView.setOnClick { dismiss() }
        binding.button.setOnClick {
            dismiss()
            // Dismisses before invoking, so the listener runs with the dialog already closing.
            onConfirm?.invoke(true)
        }
        binding.button2.setOnClick {
            dismiss()
            onConfirm?.invoke(false)
        }
    }

    fun getOnConfirm() = onConfirm
    fun setOnConfirm(listener: ((Boolean) -> Unit)?) {
        this.onConfirm = listener
    }

    companion object {
        /**
         * Builds a new dialog, attaches the listener and shows it under a fixed tag.
         */
        fun show(fm: FragmentManager, function: ((Boolean) -> Unit)?) {
            NotEnoughDialog().apply {
                setOnConfirm(function)
            }.show(fm, "NotEnoughDialog")
        }
    }
}
