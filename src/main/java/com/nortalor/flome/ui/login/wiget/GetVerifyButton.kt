/*
 * A verification-code button that is enabled only while a watched EditText holds usable input, and
 * that runs a 60-second resend countdown. setEditTextForWatch checks the current text and every
 * later edit, switching between the lack-info and normal states. setToCountDownState disables the
 * button and relabels it each second until it falls back to the resend state. Each state method
 * first cancels any running timer, so at most one countdown runs, and an edit made during a
 * countdown ends it.
 */
package com.nortalor.flome.ui.login.wiget

import android.content.Context
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import com.nortalor.flome.R
import com.nortalor.flome.extension.isValidEmail
import app.util.ResourceHelper

class GetVerifyButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatButton(context, attrs, defStyleAttr) {
    private var timer: CountDownTimer? = null
    fun setEditTextForWatch(editText: EditText, isEmail: Boolean = false) {
        // Applies a state at once, so the button matches text that is present before any edit.
        setStateByTxt(editText.text.toString(), isEmail)
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setStateByTxt(s?.toString(), isEmail)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

        })
    }

    private fun isPhoneNum(txt: String?): Boolean {
        // Any non-blank text passes; no format or length is checked.
        return txt.isNullOrBlank().not()
    }

    private val COUNT_TIME = 60 * 1000L
    private val INTERVAL = 1000L
    private fun setStateByTxt(txt: String?, isEmail: Boolean) {
        // In email mode, null text is treated as empty before isValidEmail runs; otherwise,
        // non-blank text is enough.
        if (if (isEmail) (txt ?: "").isValidEmail() else isPhoneNum(txt))
            setToNormalState()
        else {
            setToLackInfoState()
        }
    }

    fun setToCountDownState() {
        timer?.cancel()
        isEnabled = false
        // Shows the full 60 seconds before the timer starts.
        text = ResourceHelper.getFormattedString(context, R.string.code_resend, COUNT_TIME / 1000)
        setTextColor(ResourceHelper.getColor(context, R.color.bright_bf))
        timer = object : CountDownTimer(COUNT_TIME, INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division gives whole seconds; for example, 59400 ms left shows 59.
                text = ResourceHelper.getFormattedString(
                    context,
                    R.string.code_resend,
                    millisUntilFinished / 1000
                )
            }

            override fun onFinish() {
                setToReSendState()
            }

        }
        timer!!.start()
    }

    override fun onDetachedFromWindow() {
        // Stops further ticks and onFinish from updating the view after it leaves the window.
        timer?.cancel()
        super.onDetachedFromWindow()
    }

    fun setToLackInfoState() {
        timer?.cancel()
        isEnabled = false
        // Only the label and the enabled flag change; the text colour stays as last set.
        setText(R.string.phone_num_input)
    }

    fun setToNormalState() {
        timer?.cancel()
        isEnabled = true
        text = ResourceHelper.getString(context, R.string.get_the_verification_code)
        setTextColor(ResourceHelper.getColor(context, R.color.pink_b1))
    }

    /**
     * Uses the same label and colour as setToNormalState and is reached when the countdown
     * finishes.
     */
    fun setToReSendState() {
        timer?.cancel()
        isEnabled = true
        text = ResourceHelper.getString(context, R.string.get_the_verification_code)
        setTextColor(ResourceHelper.getColor(context, R.color.pink_b1))
    }
}
