/*
 * Shows a bottom dialog of photo choices whose visible rows depend on two flags passed through
 * create. Each tap is forwarded to a callback field that the caller sets. Every choice dismisses
 * the dialog first and then runs its callback, while the second row only dismisses. Missing flags
 * count as false, which shows the album and camera rows and hides the custom and default rows.
 */
package com.nortalor.flome.ui.more.dialog

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.PickPhotoDialogBinding
import androidx.core.os.bundleOf
import com.nortalor.flome.extension.setOnClick

class PickPhotoDialogFragment: BaseBottomDialogFragment() {
    /**
     * Callbacks are plain fields assigned after create; unlike the two flags, they are not kept in
     * the arguments bundle.
     */
    var onTakePhoto: () -> Unit = {}
    var onPickFromAlbum: () -> Unit = {}
    var onCustomImgClick: () -> Unit = {}
    var onDefaultImgClick: () -> Unit = {}
    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.BottomDialog)
    }
    override fun setDialogWidth() {
        super.setDialogWidth()
        // After the base width setup, a tap outside the dialog cancels it.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.pick_photo_dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PickPhotoDialogBinding.bind(view)
        val showDefaultImg = arguments?.getBoolean(KEY_SHOW_DEFAULT_IMG) ?: false
        binding.fourthOption.isVisible = showDefaultImg

        val showCustomImg = arguments?.getBoolean(KEY_SHOW_CUSTOM_IMG) ?: false
        // With showCustomImg on, the custom row replaces both the album row and the camera row;
        // with it off, only those two appear.
        binding.thirdOption.isVisible = showCustomImg
        binding.firstOption.isVisible = !showCustomImg
        binding.fifthOption.isGone = showCustomImg
        binding.firstOption.setOnClick {
            dismiss()
            onPickFromAlbum.invoke()
        }
        binding.fifthOption.setOnClick {
            dismiss()
            onTakePhoto.invoke()
        }
        binding.thirdOption.setOnClick {
            dismiss()
            onCustomImgClick()
        }
        binding.fourthOption.setOnClick {
            dismiss()
            onDefaultImgClick()
        }
        binding.secondOption.setOnClick {
            dismiss()
        }
    }

    /**
     * Commits with commitAllowingStateLoss, so showing after the host has saved its state does not
     * throw, though the dialog may be missing once that state is restored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        manager.beginTransaction().apply {
            add(this@PickPhotoDialogFragment, tag)
            commitAllowingStateLoss()
        }
    }
    companion object {
        private const val KEY_SHOW_DEFAULT_IMG = "key_show_Default_Img"
        private const val KEY_SHOW_CUSTOM_IMG = "key_show_custom_img"
        fun create(showDefaultImg: Boolean = false, showCustomImg: Boolean = false): PickPhotoDialogFragment {
            return PickPhotoDialogFragment().apply {
                arguments = bundleOf(KEY_SHOW_DEFAULT_IMG to showDefaultImg, KEY_SHOW_CUSTOM_IMG to showCustomImg)
            }
        }
    }
}
