/*
 * Crops the picture to fill the view, then clips all drawing to a circle through the view outline
 * rather than by masking the bitmap.
 */
package com.evnotra.lib.utilandview.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

/**
 * Image clipped to the largest circle centred in the view (avatars).
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.CENTER_CROP
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Uses the shorter side so the circle fits. For example, a 200×120 view gives size
                // 120, left 40 and top 0, so the oval spans 40 to 160 by 0 to 120.
                val size = min(view.width, view.height)
                val left = (view.width - size) / 2
                val top = (view.height - size) / 2
                outline.setOval(left, top, left + size, top + size)
            }
        }
        // Without this the outline only shapes the shadow.
        clipToOutline = true
    }
}
