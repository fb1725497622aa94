package com.nortalor.flome.ui.common.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.AllowNotificationDialogBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.utils.NotificationPermissionHelper

/**
 * Bottom dialog asking the user to turn on notifications. Its button opens the system settings
 * through NotificationPermissionHelper. When the user comes back and the dialog resumes, onResume
 * checks again and dismisses it once notifications are enabled. The close image simply dismisses
 * it.
 */
class AllowNotificationDialogFragment : BaseBottomDialogFragment() {
    companion object Launcher {
        fun show(fm: FragmentManager) {
            AllowNotificationDialogFragment().show(fm, "OpenNotifyDialog")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.allow_notification_dialog
    }

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.BottomDialog)
    }

    /**
     * The dialog object exists by onStart, so requireDialog succeeds here. This makes back presses
     * and taps outside the dialog close it.
     */
    override fun onStart() {
        super.onStart()
        applyCancelable()
    }

    private fun applyCancelable() {
        requireDialog().apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Runs again after returning from the settings screen, so enabling notifications there closes
     * the prompt without extra taps.
     */
    override fun onResume() {
        super.onResume()
        if (NotificationPermissionHelper.isNotificationEnabled(requireContext())) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AllowNotificationDialogBinding.bind(view).apply {
            imageView.setOnClick { dismiss() }
            button.setOnClick {
                NotificationPermissionHelper.openSettings(it.context)
            }
        }
    }
}
