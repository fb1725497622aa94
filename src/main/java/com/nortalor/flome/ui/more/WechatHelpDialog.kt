/*
 * Bottom dialog that closes on an outside touch or on the close image, and shows the help QR code
 * image that Glide loads from a URL in the cached app config.
 */
package com.nortalor.flome.ui.more

import android.os.Bundle
import android.view.View
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBindingBottomDialogFragment
import com.nortalor.flome.databinding.HelpAndFeedbackWechatDialogBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.utils.PrefsUtil

class WechatHelpDialog : BaseBindingBottomDialogFragment<HelpAndFeedbackWechatDialogBinding>() {
    override fun isCancelOnTouchOutside(): Boolean  = true

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.AlertDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.closeImage.setOnClick {
            dismiss()
        }

        // This is null when the config or its help section is missing, and that null is passed to
        // Glide unchanged.
        val wechatIconUrl = PrefsUtil.getConfig()?.help_and_feedback?.qr_code

        GlideApp.with(view)
            .load(wechatIconUrl)
            .into(viewBinding.wechatIcon)
    }
}
