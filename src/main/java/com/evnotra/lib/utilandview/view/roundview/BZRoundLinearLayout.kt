package com.evnotra.lib.utilandview.view.roundview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * LinearLayout of the rounded family; its shape comes from the background it is given.
 */
open class BZRoundLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Rounds the background's corners, radii in pixels clockwise from the top left; a plain colour
     * background becomes a rounded shape of that colour.
     */
    fun setCornerRadius(topLeft: Float, topRight: Float = topLeft, bottomRight: Float = topLeft, bottomLeft: Float = topLeft) {
        val shape = (background as? GradientDrawable)?.mutate() as? GradientDrawable ?: GradientDrawable().apply {
            setColor((background as? ColorDrawable)?.color ?: Color.TRANSPARENT)
        }
        shape.cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        background = shape
    }
}
