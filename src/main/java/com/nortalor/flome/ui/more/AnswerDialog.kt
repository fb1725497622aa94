/*
 * Shows a bottom dialog listing a question and its answer lines, built from string resource ids,
 * and can optionally show a button that copies the backed-up user ids to the clipboard.
 */
package com.nortalor.flome.ui.more

import android.os.Bundle
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.HelpAndFeedbackAnswerDialogBinding
import com.nortalor.flome.extension.getStringRes
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.Tools
import app.util.ToastUtils

/**
 * @param data 问题和答案的字符串资源id
 * @param showBtn 是否显示复制id按钮
 */
class AnswerDialog(
    private val data: List<Int>,
    private val showBtn:Boolean = false
) : BaseBottomDialogFragment() {

    override fun setDialogWidth() {
        super.setDialogWidth()
        // Set after the base width setup so that tapping outside the sheet dismisses it; if the
        // dialog is not created yet, nothing is changed.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.full_screen_dialog_fragment_light)
    }

    override fun getLayoutId(): Int = R.layout.help_and_feedback_answer_dialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = HelpAndFeedbackAnswerDialogBinding.bind(view)
        binding.answerText.setText(R.string.lg_common_problem)
        binding.closeImage.setOnClick{dismiss()}
        // Each resource id is resolved to text and joined with newlines, so a list of question
        // then answer renders as two lines in this single view.
        binding.questionText.text = data.joinToString("\n") { view.getStringRes(it) }
        binding.confirmButton.visibility = if (showBtn) View.VISIBLE else View.GONE
        binding.confirmButton.setOnClickWithDelay {
            // The copied text is "ids: " followed by the ids joined with ", ", so ids a and b give
            // "ids: a, b"; the toast and dismissal run only inside the callback handed to
            // Tools.copyText.
            Tools.copyText(it.context,"ids: ${PrefsUtil.getBackupAllUserIds().joinToString(", ")}"){
                ToastUtils.postShortToast("ID信息已复制!")
                dismiss()
            }
        }
    }
}
