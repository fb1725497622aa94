/*
 * Trims any text past maxLength after each edit and shows the given toast; when maxLength is 0 the
 * input is left untouched.
 */
package com.nortalor.flome.wiget

import android.text.Editable
import android.text.TextWatcher
import app.util.ToastUtils

class LengthLimitTextWatcher(private val maxLength: Int, private var toast: String) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // 避免输入时出现最大字符大小为 0 的现象
        if (maxLength == 0) return
        // For example, with maxLength 10, a paste that makes 14 characters deletes indices 10 to
        // 13.
        if (s?.length!! > maxLength) {
            s.delete(maxLength, s.length)
            ToastUtils.postShortToast(toast)
        }
    }

}
