/*
 * Shows a tip overlay whose translucent background has a transparent circle cut out over the
 * divider view. Taps are chained through performClick: the overlay and the action button both end
 * in firstImage's click, which removes the view from its parent, and the action path then calls
 * onGoToAddClickCallback.
 */
package com.nortalor.flome.ui.personal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import com.nortalor.flome.databinding.FamilyModelTipViewBinding
import com.nortalor.flome.extension.setOnClickWithDelay

class FamilyModelTipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val binding = FamilyModelTipViewBinding.inflate(LayoutInflater.from(context), this)
    private val paint = Paint()
    var onGoToAddClickCallback: (() -> Unit)? = null
    init {
        // Runs once before the first draw, when width, height and the divider's bounds have been
        // set by layout.
        OneShotPreDrawListener.add(this) {
            drawBg()
        }
        // Consume taps on the card so they don't reach the dismissing listener below
        setOnClickWithDelay(binding.container) {
        }
        setOnClickWithDelay(this) {
            binding.firstImage.performClick()
        }
        // The cast requires that the view is attached to a ViewGroup parent.
        setOnClickWithDelay(binding.firstImage) {
            (parent as ViewGroup).removeView(this)
        }
        setOnClickWithDelay(binding.divider) {
            binding.actionButton.performClick()
        }
        // Removes the overlay before the callback runs.
        setOnClickWithDelay(binding.actionButton) {
            binding.firstImage.performClick()
            onGoToAddClickCallback?.invoke()
        }
    }

    private fun drawBg() {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(context.getColor(com.nortalor.flome.R.color.ff_translucent))
        // CLEAR erases the circle to transparent; a 40-wide, 40-high divider at left 100, top 200
        // gives centre (120, 220) and radius 20.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paint.style = Paint.Style.FILL
        canvas.drawCircle(
            binding.divider.left + binding.divider.width / 2f,
            binding.divider.top + binding.divider.height / 2f,
            binding.divider.width / 2f, paint
        )
        // Resets the field-held paint so it no longer erases on a later draw.
        paint.xfermode = null
        background = BitmapDrawable(resources, bitmap)
    }
}
