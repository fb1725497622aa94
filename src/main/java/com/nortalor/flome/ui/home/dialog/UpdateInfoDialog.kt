/*
 * Bottom dialog that shows update notes passed in as a string and offers to rate the app. show()
 * is the entry point: it stores the text under KEY_INFO in the fragment arguments, and
 * onViewCreated reads it back. Creating the view also saves the running version name through
 * PrefsUtil. Tapping the image dismisses the dialog, and back press or an outside tap also close
 * it.
 */
package com.nortalor.flome.ui.home.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.UpdateInfoDialogBinding
import androidx.core.os.bundleOf
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.ShareUtil
import app.util.DeviceInfo

class UpdateInfoDialog : BaseBottomDialogFragment() {

    companion object {
        private const val KEY_INFO = "KEY_INFO"
        fun show(fm: FragmentManager, updateInfo: String) {
            // Keeping the text in arguments rather than in a field lets it survive recreation of
            // the fragment; no tag is given to show().
            UpdateInfoDialog()
                .apply {
                    arguments = bundleOf(KEY_INFO to updateInfo)
                }
                .show(fm, null)
        }
    }

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.MyDialogStyle)
    }

    override fun getLayoutId() = R.layout.update_info_dialog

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
        // This runs every time the view is created, including after recreation, not only the first
        // time the dialog appears.
        PrefsUtil.setVersionNameWhenLastUpdateInfoDialogShow(
            DeviceInfo.getVersionName(requireContext()))
        val binding = UpdateInfoDialogBinding.bind(view)
        binding.imageView.setOnClick {
            dismiss()
        }
        // A missing key yields an empty string; null arguments set null, which the TextView shows
        // as empty.
        binding.firstText.text = arguments?.getString(KEY_INFO, "")
        binding.secondText.setOnClick {
            // Rating is started before dismiss(), while requireContext still succeeds.
            ShareUtil.rateApp(requireContext())
            dismiss()
        }
    }
}
