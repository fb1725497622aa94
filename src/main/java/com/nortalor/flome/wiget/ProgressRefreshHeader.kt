/*
 * Supplies a SmartRefresh pull-to-refresh header whose look comes entirely from an inflated
 * layout, with no code reacting to refresh states.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.nortalor.flome.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.internal.InternalAbstract
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class ProgressRefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InternalAbstract(context, attrs, defStyleAttr), RefreshHeader {
    init {
        LayoutInflater.from(context).inflate(R.layout.progress_refresh_header_layout, this)
        // Translate style makes the header move along with the content as it is pulled.
        mSpinnerStyle = SpinnerStyle.Translate
    }
}
