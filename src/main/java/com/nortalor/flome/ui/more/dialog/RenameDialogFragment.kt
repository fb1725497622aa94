/*
 * Shows a bottom dialog with a text field prefilled from initialName. The entered name reaches
 * onSave only when TextValidator accepts it and it is 2 to 14 characters long. Either failure
 * shows the same warning toast and keeps the dialog open, and a successful save leaves it open
 * too.
 */
package com.nortalor.flome.ui.more.dialog

import android.os.Bundle
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.PersonalInfoRenameDialogBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.utils.TextValidator
import app.util.ToastUtils

class RenameDialogFragment: BaseBottomDialogFragment() {
    var initialName: String? = null
    var onSave: ((String) -> Unit) = {}
    override fun isCancelOnTouchOutside(): Boolean = true

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.BottomDialog)
    }

    override fun getLayoutId(): Int {
        return R.layout.personal_info_rename_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PersonalInfoRenameDialogBinding.bind(view)
        binding.imageView.setOnClick {
            dismiss()
        }
        binding.editText.setText(initialName)
        binding.button.setOnClick {
            val name = binding.editText.text.toString()
            if(TextValidator.isInvalid(name)){
                ToastUtils.postShortToast(resources.getString(R.string.general_name_warning))
                return@setOnClick
            }
            // Length counts chars and includes both ends, so lengths 2 and 14 pass while 1 and 15
            // are rejected.
            if(name.length !in 2..14) {
                ToastUtils.postShortToast(resources.getString(R.string.general_name_warning))
                return@setOnClick
            }
            onSave.invoke(name)
        }
    }
}
