/*
 * Bottom dialog whose textView2 button opens the account and security screen and then dismisses
 * itself. It is made cancelable in onStart, once the dialog exists, so back press and an outside
 * tap also close it.
 */
package com.nortalor.flome.ui.home.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.more.AccountAndSecurityActivity

class BindingNotifyDialog : BaseBottomDialogFragment() {

    companion object {
        fun newInstance() = BindingNotifyDialog()
    }

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.MyDialogStyle)
    }

    override fun getLayoutId() = R.layout.dialog_home_binding


    /**
     * requireDialog throws when no dialog exists yet, which is why this is called from onStart and
     * not earlier.
     */
    private fun applyCancelable() {
        requireDialog().apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onStart() {
        super.onStart()
        applyCancelable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.textView2).setOnClick {
            // The screen is started before dismiss() while the fragment is still attached and its
            // context is still set.
            AccountAndSecurityActivity.start(context)
            dismiss()
        }
    }

}
