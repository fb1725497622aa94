/*
 * A ProgressBar set to indeterminate at construction, so it animates without any progress value.
 */
package com.evnotra.lib.utilandview.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * Spinning wheel shown while something loads.
 */
class ProgressWheel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ProgressBar(context, attrs) {

    init {
        isIndeterminate = true
    }
}
