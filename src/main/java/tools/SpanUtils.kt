package tools

import android.text.SpannableString
import android.text.Spanned

object SpanUtils {

    /**
     * The text with every span set over its whole length.
     */
    fun buildSpan(text: CharSequence, vararg spans: Any): CharSequence =
        SpannableString(text).apply {
            spans.forEach { setSpan(it, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
}
