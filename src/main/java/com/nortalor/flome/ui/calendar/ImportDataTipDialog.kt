/*
 * A bottom dialog that suggests importing data. Tapping outside it cancels it. The icon only
 * closes it. The rounded button closes it and opens ImportDataGuideActivity with the value 4.
 */
package com.nortalor.flome.ui.calendar

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.nortalor.flome.base.BaseBindingBottomDialogFragment
import com.nortalor.flome.databinding.ImportDataTipDialogBinding
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.ui.more.dataimport.ImportDataGuideActivity

class ImportDataTipDialog : BaseBindingBottomDialogFragment<ImportDataTipDialogBinding>(){
    companion object {
        fun show(fm: FragmentManager) {
            // No tag is given, so nothing prevents a second instance from being shown.
            ImportDataTipDialog().show(fm, null)
        }
    }

    override fun isCancelOnTouchOutside(): Boolean {
        return true
    }

    override fun setDialogStyle() {
        // dialog theme style resource
        setStyle(DialogFragment.STYLE_NORMAL, 2132017969)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.iconOne.setOnClickWithDelay { dismiss() }
        viewBinding.roundTextView.setOnClickWithDelay {
            // The dialog closes before the guide activity starts.
            dismiss()
            ImportDataGuideActivity.start(it.context, 4)
        }
    }
}
