package com.nortalor.flome.wiget

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.nortalor.flome.extension.dpToPx

/**
 * Modal loading dialog: a spinner with the message under it, or the spinner alone when the
 * message is empty. A tap outside does not close it.
 */
class DefaultProgressDialog @JvmOverloads constructor(context: Context, msg: String = "") :
    Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val padding = context.dpToPx(20).toInt()
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            if (msg.isNotEmpty()) addView(TextView(context).apply { text = msg })
        })
        setCanceledOnTouchOutside(false)
    }
}
