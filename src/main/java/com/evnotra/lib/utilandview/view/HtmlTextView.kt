/*
 * Converts markup with HtmlCompat in legacy mode and sets the styled result as the text.
 */
package com.evnotra.lib.utilandview.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

/**
 * TextView that shows HTML markup as styled text.
 */
class HtmlTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setHtmlText(html: String?) {
        // Null becomes an empty string, which clears the text; legacy mode separates block
        // elements with two line breaks.
        text = HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}
