/*
 * Builds a tip overlay whose middle area gets a generated background: a tinted bitmap with a
 * rounded-rectangle hole cut through it and a thin outline around the hole. The bitmap is built by
 * the pre-draw callback set in init, after the layout has measured viewMiddle. Taps on either side
 * panel end up in onOtherClickListener, and setViews fills the title and toggles the tip text.
 */
package com.nortalor.flome.ui.calendar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import com.evnotra.lib.utilandview.extension.dpToPxInt
import com.nortalor.flome.R
import com.nortalor.flome.databinding.CalendarRecordPeriodTipViewBinding
import com.nortalor.flome.extension.setOnClickWithDelay

class CalendarRecordPeriodTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    companion object {
        const val TYPE_START = 1
        const val TYPE_FINISH = 2
    }

    var onOtherClickListener: (() -> Unit)? = null
    private val paint = Paint()
    private val binding = CalendarRecordPeriodTipViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Runs once before the first draw, when viewMiddle already has its size; drawing earlier
        // would pass a zero width or height to Bitmap.createBitmap, which throws.
        doOnPreDraw {
            drawHoleBg()
        }
        binding.viewRight.setOnClickWithDelay {
            onOtherClickListener?.invoke()
        }
        // The left panel forwards to the right one, so both sides reach the same listener.
        binding.viewLeft.setOnClickWithDelay {
            binding.viewRight.performClick()
        }
    }

    fun drawHoleBg() {
        val bitmap =
            Bitmap.createBitmap(binding.viewMiddle.width, binding.viewMiddle.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(context.getColor(R.color.lockColor))

        // paint is a shared field, so its mode is reset before stroking; the outline is centered
        // on the rect edge and the later CLEAR fill erases its inner half, leaving about 1dp
        // visible outside the hole.
        paint.xfermode = null
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2.dpToPxInt().toFloat()
        paint.isAntiAlias = true
        paint.color = context.getColor(R.color.lockStrokeColor)
        // For a 300×80dp viewMiddle the rect spans 10–290dp across and 2–76dp down, with 15dp
        // corner radii.
        canvas.drawRoundRect(
            10.dpToPxInt().toFloat(),
            2.dpToPxInt().toFloat(),
            binding.viewMiddle.width.toFloat() - 10.dpToPxInt(),
            binding.viewMiddle.height.toFloat() - 4.dpToPxInt(),
            15.dpToPxInt().toFloat(),
            15.dpToPxInt().toFloat(),
            paint
        )

        // Clear the inside of the rounded rect to punch a hole through the background
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(
            10.dpToPxInt().toFloat(),
            2.dpToPxInt().toFloat(),
            binding.viewMiddle.width.toFloat() - 10.dpToPxInt(),
            binding.viewMiddle.height.toFloat() - 4.dpToPxInt(),
            15.dpToPxInt().toFloat(),
            15.dpToPxInt().toFloat(),
            paint
        )

        paint.xfermode = null
        binding.viewMiddle.background = BitmapDrawable(resources, bitmap)
    }

    fun setViews(txt: String, showBtn: Boolean) {
        binding.titleText.text = txt
        binding.tipText.isVisible = showBtn
    }
}
