/*
 * Shows a two-choice dialog that sends a tap on one text to onDiscard and a tap on the other to
 * onSave. newInstance puts both callbacks on a fresh fragment. They are kept only in fields, so a
 * fragment the system recreates has the empty defaults.
 */
package com.nortalor.flome.ui.more.dialog

import android.os.Bundle
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseDialogFragment
import com.nortalor.flome.databinding.MoreSaveDialogBinding
import com.nortalor.flome.extension.setOnClick

class SaveDialogFragment : BaseDialogFragment() {
    companion object {
        fun newInstance(onSave: () -> Unit = {}, onDiscard: () -> Unit = {}) =
            SaveDialogFragment().apply {
                this.onSave = onSave
                this.onDiscard = onDiscard
            }
    }

    var onSave: () -> Unit = {}
    var onDiscard: () -> Unit = {}

    override fun getLayoutId(): Int = R.layout.more_save_dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        MoreSaveDialogBinding.bind(view).apply {
            // firstText discards and secondText saves. Each handler calls dismiss before it runs
            // its callback.
            firstText.setOnClick {
                dismiss()
                onDiscard()
            }
            secondText.setOnClick {
                dismiss()
                onSave()
            }
        }
    }
}
