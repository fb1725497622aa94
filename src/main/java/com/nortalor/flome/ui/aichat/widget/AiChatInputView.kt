/*
 * Implements a chat input bar that switches between a text editor and a voice-record button, and
 * shows a horizontal row of quick questions above it. Clicks on the send button, a quick question,
 * the record button and the report text are passed to the host's callbacks only while
 * isSendEnabled is true. The INPUT or RECORD mode is written to PrefsUtil on every assignment, and
 * init restores the saved mode. toggleInput recomputes which buttons show from the editor's
 * emptiness, its line count and isExpand, and it runs after each text change, mode switch and
 * expand toggle. canClearInput lets the host's clearInput call leave the typed draft alone after a
 * quick question was sent.
 */
package com.nortalor.flome.ui.aichat.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnotra.lib.utilandview.extension.dpToPxInt
import com.nortalor.flome.databinding.AiChatInputViewBinding
import com.nortalor.flome.extension.hideSoftKeyboard
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.setViewHeight
import com.nortalor.flome.extension.showSoftKeyboard
import com.nortalor.flome.ui.aichat.AiChatRecQuestionAdapter
import com.nortalor.flome.ui.aichat.entity.QuickQuestionData
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.Tools
import java.io.File
import kotlin.properties.Delegates

class AiChatInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val TAG = "AiChatInputView"

    private val binding: AiChatInputViewBinding =
        AiChatInputViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Gets the editor's full text from the send button, or a quick question's content when one is
     * tapped; nothing here clears the editor.
     */
    var onSendText: ((String) -> Unit)? = null
    var onSendRecord: ((File, Int) -> Unit)? = null
    var onClickReport: (() -> Unit)? = null

    private val recQuestionAdapter = AiChatRecQuestionAdapter(context)

    enum class ViewMode {
        INPUT, RECORD
    }

    // 模式变更时保存到偏好设置
    private var chatViewMode: ViewMode by Delegates.observable(PrefsUtil.getAIChatInputViewMode()) { _, _, newValue ->
        PrefsUtil.setAIChatInputViewMode(newValue)
    }

    init {
        initRecQuestion()

        // Setting canClearInput to true means the host's next clearInput empties the editor that
        // was just sent.
        binding.roundTextView.setOnClick {
            if (isSendEnabled) {
                onSendText?.invoke(binding.editText.text.toString())
                canClearInput = true
            }
        }
        // Shows or hides the bottom layout and hides the keyboard, whichever way the toggle goes.
        binding.fourthImage.setOnClick {
            binding.layout.isVisible = !binding.layout.isVisible
            binding.editText.hideSoftKeyboard()
        }
        binding.secondImage.setOnClick {
            toggleExpand()
        }
        binding.fifthImage.setOnClick {
            showRecordView()
        }
        binding.thirdImage.setOnClick {
            showInputView()
        }
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                toggleInput()
            }
        })

        // The recorded file and the Int from the record button are dropped, not queued, while
        // sending is disabled.
        binding.recordButton.onFinishRecord = { file, second ->
            if (isSendEnabled) {
                onSendRecord?.invoke(file, second)
            }
        }
        // The report callback is gated the same way as sending.
        binding.secondText.setOnClick {
            if (isSendEnabled) {
                onClickReport?.invoke()
            }
        }

        // 初始化应用上一次模式
        when (chatViewMode) {
            ViewMode.INPUT -> showInputView()
            ViewMode.RECORD -> showRecordView()
        }
    }

    private fun initRecQuestion() {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.addItemDecoration(
            Tools.createDivider(binding.recyclerView.context, 0, 4.dpToPxInt(), 0)
        )
        binding.recyclerView.adapter = recQuestionAdapter

        // Setting canClearInput to false keeps the user's typed draft through the following
        // clearInput, because the sent text came from the list.
        recQuestionAdapter.itemClickListener = { _, data ->
            if (isSendEnabled) {
                onSendText?.invoke(data.getContent())
                canClearInput = false
            }
        }
    }

    /**
     * Record mode hid the send and expand buttons, so toggleInput must run here to restore them
     * from the current text; isExpand is not reset.
     */
    private fun showInputView() {
        binding.editText.isVisible = true
        binding.editText.maxLines = 7
        binding.thirdImage.isVisible = false
        binding.fifthImage.isVisible = true
        binding.recordButton.isVisible = false
        toggleInput()

        chatViewMode = ViewMode.INPUT // 设置上一次输入模式为键盘
    }

    private fun showRecordView() {
        // Uses isInvisible rather than isVisible so the editor keeps its space in the layout
        // behind the record button.
        binding.editText.isInvisible = true
        binding.editText.maxLines = 1
        binding.thirdImage.isVisible = true
        binding.fifthImage.isVisible = false
        binding.recordButton.isVisible = true
        binding.roundTextView.isVisible = false
        binding.fourthImage.isVisible = true
        binding.thirdText.isInvisible = true
        binding.secondImage.isVisible = false
        binding.editText.hideSoftKeyboard()

        chatViewMode = ViewMode.RECORD // 设置上一次输入模式为录音
    }

    private var isExpand: Boolean = false
    /**
     * Each call rotates the arrow a further 180 degrees and flips isExpand, then runs toggleInput
     * so the send button hides while expanded.
     */
    private fun toggleExpand() {
        binding.secondImage.animate().rotationBy(180f)
        isExpand = !isExpand
        toggleInput()
        binding.fifthImage.isVisible = !isExpand
        binding.thirdImage.isVisible = false

        if (isExpand) {
            binding.root.setViewHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            binding.editText.setViewHeight(0)
            // An expanded editor has no line limit; collapsing goes back to 7 lines, the same as
            // showInputView.
            binding.editText.maxLines = Int.MAX_VALUE
        } else {
            binding.root.setViewHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.editText.setViewHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            binding.editText.maxLines = 7
        }
    }

    /**
     * Examples: with empty text, the send button hides and fourthImage shows; with "hi" on one
     * line, send shows and fourthImage hides; the expand arrow shows only above 2 lines or while
     * expanded.
     */
    private fun toggleInput() {
        val isEmptyInput = binding.editText.text.isEmpty()
        binding.roundTextView.isVisible = isEmptyInput.not() && isExpand.not()
        binding.fourthImage.isVisible = isEmptyInput
        binding.thirdText.isInvisible = isEmptyInput.not()
        binding.secondImage.isVisible = binding.editText.lineCount > 2 || isExpand
    }


    /**
     * A one-shot flag: quick-question sends set it to false and clearInput resets it to true.
     */
    private var canClearInput = true

    fun clearInput() {
        if (canClearInput) {
            binding.editText.text.clear()
        }
        // Resetting after every call means a skipped clear only affects the single clearInput that
        // follows a quick question.
        canClearInput = true
    }

    fun setQuickQuestions(quickQuestions: List<QuickQuestionData>) {
        // An empty list hides the whole quick-question group instead of showing an empty row.
        binding.group.isVisible = quickQuestions.isNotEmpty()
        recQuestionAdapter.setItems(quickQuestions, true)
    }

    /**
     * Only stops the callbacks from firing; the views stay clickable and the text is kept.
     */
    private var isSendEnabled = true
    fun setSendEnabled(isEnabled: Boolean) {
        isSendEnabled = isEnabled
    }

    fun showBottomBar(isShow: Boolean) {
        binding.layout.isVisible = isShow
    }

    fun showKeyboard(isShow: Boolean) {
        if (isShow) {
            binding.editText.showSoftKeyboard()
        } else {
            binding.editText.hideSoftKeyboard()
        }
    }
}
