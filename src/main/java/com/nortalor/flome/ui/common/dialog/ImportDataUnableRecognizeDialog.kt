/*
 * A bottom dialog that shows the WeChat ID and email address read from the stored config. Tapping
 * the WeChat row copies that contact, and tapping the email row starts an email. The close icon
 * dismisses the dialog. The dialog is made cancelable, including by touching outside, every time
 * it starts.
 */
package com.nortalor.flome.ui.common.dialog

import android.os.Bundle
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.UnableRecognizeDialogBinding
import com.nortalor.flome.utils.ContactHelper
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.Tools

class ImportDataUnableRecognizeDialog : BaseBottomDialogFragment() {
    companion object {
        fun newInstance(): ImportDataUnableRecognizeDialog {
            return ImportDataUnableRecognizeDialog()
        }
    }

    /**
     * The config is read once, on first access in onViewCreated. A null config gives null here, so
     * both value fields show an empty string.
     */
    private val contactUs by lazy {
        val config = PrefsUtil.getConfig()
        config?.contactUs
    }

    /**
     * requireDialog throws if there is no dialog, so this runs from onStart, after the dialog has
     * been created.
     */
    private fun applyCancelable() {
        requireDialog().apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    /**
     * Each listener receives the tapped view and uses its context, so it needs no reference back
     * to the fragment for that.
     */
    private val onWechatActionClick = View.OnClickListener {
        Tools.copyContactWechat(it.context)
    }

    private val onEmailActionClick = View.OnClickListener {
        ContactHelper.sendEmail(it.context)
    }

    private val onCloseClick = View.OnClickListener {
        dismiss()
    }

    override fun setDialogStyle() = setStyle(STYLE_NORMAL, R.style.Theme_Flome_Round_Dialog)

    override fun getLayoutId(): Int = R.layout.unable_recognize_dialog

    override fun onStart() {
        super.onStart()
        applyCancelable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = UnableRecognizeDialogBinding.bind(view)

        // Each label is the localized name followed by a colon and a space, and the value from
        // contactUs sits in the text view beside it.
        binding.fifthText.text = "${getString(R.string.wechat)}: "
        binding.fourthText.text = contactUs?.wechat ?: ""
        binding.secondLayout.setOnClickListener(onWechatActionClick)

        binding.thirdText.text = "${getString(R.string.email)}: "
        binding.secondText.text = contactUs?.email ?: ""
        binding.firstLayout.setOnClickListener(onEmailActionClick)

        binding.imageView.setOnClickListener(onCloseClick)
    }
}
