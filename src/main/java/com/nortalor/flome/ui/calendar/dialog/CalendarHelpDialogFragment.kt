/*
 * Shows a calendar help dialog from calendar_help_dialog_fragment in the CustomWideDialog style.
 * The back key or a touch outside cancels it, and tapping the image view dismisses it.
 */
package com.nortalor.flome.ui.calendar.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.extension.setOnClick

class CalendarHelpDialogFragment : BaseBottomDialogFragment() {

    companion object {
        fun newInstance() = CalendarHelpDialogFragment()
    }

    override fun getLayoutId() = R.layout.calendar_help_dialog_fragment

    private fun applyCancelable() {
        requireDialog().apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun setDialogStyle() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomWideDialog)
    }

    /**
     * The cancel flags are set here and not earlier because requireDialog() throws until the
     * dialog exists, and by onStart it does.
     */
    override fun onStart() {
        super.onStart()
        applyCancelable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.image).setOnClick {
            dismiss()
        }
    }
}
