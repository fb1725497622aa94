package com.nortalor.flome.wiget

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

/**
 * One box of VerificationCodeView: reports the delete key (hardware or soft keyboard) to its
 * listener, which moves the focus back.
 */
class CodeEditText(context: Context) : AppCompatEditText(context) {

    interface OnDelKeyEventListener {
        fun onDeleteClick()
    }

    private var delKeyEventListener: OnDelKeyEventListener? = null

    fun setDelKeyEventListener(listener: OnDelKeyEventListener?) {
        delKeyEventListener = listener
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? =
        super.onCreateInputConnection(outAttrs)?.let {
            object : InputConnectionWrapper(it, true) {
                override fun sendKeyEvent(event: KeyEvent): Boolean {
                    if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                        delKeyEventListener?.onDeleteClick()
                    }
                    return super.sendKeyEvent(event)
                }

                override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                    if (beforeLength == 1 && afterLength == 0) {
                        return sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                            sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
                    }
                    return super.deleteSurroundingText(beforeLength, afterLength)
                }
            }
        }
}
