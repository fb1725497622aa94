/*
 * A chat input bar that switches between a text mode and a voice-record mode, saves the last mode
 * in preferences and can expand the text field to fill the screen. Taps, text edits and the record
 * button's finish callback feed the public onSendText and onSendRecord callbacks. The editor's
 * text and isExpand decide what toggleInput shows. The mode switches, the expand toggle and every
 * text change call toggleInput to recompute the send button, the hint and the expand button.
 */
package com.nortalor.flome.ui.aichat.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortalor.flome.databinding.AiChatPhotoInputViewBinding
import com.nortalor.flome.extension.hideSoftKeyboard
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.setViewHeight
import com.nortalor.flome.extension.showSoftKeyboard
import com.nortalor.flome.utils.PrefsUtil
import java.io.File
import kotlin.properties.Delegates

class AiChatPhotoInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = AiChatPhotoInputViewBinding.inflate(LayoutInflater.from(context), this)

    // 切换模式时保存到偏好设置
    private var chatViewMode: AiChatInputView.ViewMode by Delegates.observable(PrefsUtil.getAIChatInputViewMode()) { _, _, newValue ->
        PrefsUtil.setAIChatInputViewMode(newValue)
    }

    // 是否处于全屏输入状态
    private var isExpand = false

    // 是否需要清空输入框
    private var canClearInput = true

    /**
     * 发送文本消息
     */
    var onSendText: ((String) -> Unit)? = null

    /**
     * 发送音频消息
     * @param file 音频文件
     * @param duration 音频时长
     */
    var onSendRecord: ((file: File, duration: Int) -> Unit)? = null

    init {
        setOnClick(binding.firstText) {
            // Sends a fixed prompt without reading or changing the editor's text.
            onSendText?.invoke("请帮我解读报告")
        }
        setOnClick(binding.roundTextView) {
            // Sends whatever is typed, then disables the send button; nothing here clears the
            // text, which is left to clearInput.
            onSendText?.invoke(binding.editText.text.toString())
            setSendEnabled(false)
            canClearInput = true
        }
        setOnClick(binding.firstImage) { toggleExpand() }
        setOnClick(binding.thirdImage) { showRecordView() }
        setOnClick(binding.secondImage) { showInputView() }
        // Every edit, including one made through setTint, runs toggleInput so the send button,
        // hint and expand button follow the current text.
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                toggleInput()
            }
        })
        // 设置录音按钮的监听
        binding.recordButton.onFinishRecord = { file, duration ->
            onSendRecord?.invoke(file, duration)
        }

        // Restores the saved mode at construction; any other mode value leaves the inflated layout
        // as it is.
        when (chatViewMode) {
            AiChatInputView.ViewMode.INPUT -> showInputView()
            AiChatInputView.ViewMode.RECORD -> showRecordView()
            else -> Unit
        }
    }

    /**
     * 展示输入view
     */
    private fun showInputView() {
        binding.editText.visibility = VISIBLE
        binding.editText.maxLines = 7
        binding.secondImage.visibility = GONE
        binding.thirdImage.visibility = VISIBLE
        binding.recordButton.visibility = GONE
        // showRecordView hid the send button, hint and expand button outright, so toggleInput
        // recomputes them from the current text instead of turning them all back on.
        toggleInput()
        chatViewMode = AiChatInputView.ViewMode.INPUT
    }

    /**
     * 展示语音view
     */
    private fun showRecordView() {
        binding.roundTextView.visibility = GONE
        binding.editText.maxLines = 1
        binding.secondText.visibility = INVISIBLE
        binding.editText.visibility = INVISIBLE
        binding.secondImage.visibility = VISIBLE
        binding.thirdImage.visibility = GONE
        binding.recordButton.visibility = VISIBLE
        binding.firstImage.visibility = GONE
        // The editor is no longer visible to type into, so its keyboard is hidden.
        binding.editText.hideSoftKeyboard()
        chatViewMode = AiChatInputView.ViewMode.RECORD
    }

    /**
     * 切换全屏输入
     * 1. 隐藏或展示发送按钮和语音按钮
     * 2. 调整根布局和输入框的高度
     */
    private fun toggleExpand() {
        // Turning the icon 180 degrees on each toggle brings it back to its starting angle after
        // two toggles.
        binding.firstImage.animate().rotationBy(180f)
        isExpand = !isExpand
        toggleInput()
        binding.thirdImage.visibility = if (isExpand) GONE else VISIBLE
        binding.secondImage.visibility = GONE
        // 设置root的高度为match_parent，为了占满屏幕
        if (isExpand) {
            // -1 and -2 are the values of LayoutParams.MATCH_PARENT and WRAP_CONTENT, so expanding
            // makes the root fill its parent and collapsing makes it wrap its content again; the
            // line limit is lifted while expanded and set back to 7 when collapsed.
            binding.root.setViewHeight(-1)
            binding.editText.setViewHeight(0)
            binding.editText.maxLines = Int.MAX_VALUE
        } else {
            binding.root.setViewHeight(-2)
            binding.editText.setViewHeight(-2)
            binding.editText.maxLines = 7
        }
    }

    /**
     * 切换输入框
     * 1. 隐藏或展示发送按钮/提示
     * 2. 隐藏或展示全屏输入按钮
     */
    private fun toggleInput() {
        // 监听是否是输入文字状态，来确定发送按钮是否显示
        val isEmpty = binding.editText.text.isEmpty()
        // 如果已经全屏输入，就不展示发送按钮
        binding.roundTextView.visibility = if (!isEmpty && !isExpand) VISIBLE else GONE
        // 如果没有输入文字，展示提示
        binding.secondText.visibility = if (isEmpty) VISIBLE else INVISIBLE
        // 输入的文字行数大于2或已全屏输入时，才展示全屏输入按钮
        binding.firstImage.visibility = if (binding.editText.lineCount <= 2 && !isExpand) GONE else VISIBLE
    }

    /**
     * 清空输入框内容
     */
    fun clearInput() {
        // The text is cleared only while canClearInput is true, and the flag is set to true
        // afterwards either way.
        if (canClearInput) binding.editText.text.clear()
        canClearInput = true
    }

    fun setSendEnabled(isEnabled: Boolean) {
        // Only enables or disables the send button; toggleInput still decides whether it is
        // visible.
        binding.roundTextView.isEnabled = isEnabled
    }

    /**
     * 设置输入框文字
     */
    fun setTint(tint: String) {
        // Replacing the text fires the TextWatcher, so the send button and the hint update at
        // once.
        binding.editText.setText(tint)
    }

    /**
     * 展示底部操作栏
     */
    fun showBottomBar(isShow: Boolean) {
        binding.group.visibility = if (isShow) VISIBLE else GONE
    }

    /**
     * 是否显示键盘
     */
    fun showKeyboard(isShow: Boolean) {
        if (isShow) binding.editText.showSoftKeyboard()
        else binding.editText.hideSoftKeyboard()
    }
}
