/*
 * Draws a water level as two out-of-phase wave shapes over a solid background, with a drawable
 * painted on top that also sets the view's size. A ValueAnimator started at construction shifts
 * both waves sideways and redraws the view on each frame. changeRatio moves the fill level between
 * 0 and 1 and pauses the animation at 0, and the ON_DESTROY lifecycle callback cancels the
 * animator.
 */
package com.nortalor.flome.wiget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.getColorCompat
import kotlin.math.max
import kotlin.math.min
import kotlin.math.abs

class WaterWaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr), LifecycleObserver {

    private val waterDrawable = ContextCompat.getDrawable(context, 2131230856)
    private val waveWidth = context.dpToPixels(200).toInt()
    private var waveHeight = context.dpToPixels(10)
    private var maxWaveHeight = context.dpToPixels(10)
    private var marginBottom = context.dpToPixels(50)
    private val wavePath = Path()
    private val waveInnerPath = Path()
    private var paint = Paint().also { it.isAntiAlias = true }
    /**
     * Cycles offset from 0 to one wavelength every 2000 ms; each wave repeats every waveWidth, so
     * the jump back to 0 does not show.
     */
    private var valueAnimator: ValueAnimator? = ValueAnimator.ofInt(0, waveWidth).apply {
        duration = 2000
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            offset = it.animatedValue as Int
            invalidate()
        }
        start()
    }
    private var offset = 0

    var ratio = 0.0F
        private set(value) {
            field = value
        }

    private fun stopAnim() {
        valueAnimator?.cancel()
    }

    /**
     * Adds offset to ratio and clamps the sum to 0..1, so 0.9 + 0.3 gives 1.0 and 0.1 - 0.5 gives
     * 0; at exactly 0 the waves stop moving.
     */
    fun changeRatio(offset: Float) {
        ratio = min(max(ratio + offset, 0.0F), 1.0F)
        if (ratio == 0.0F) {
            valueAnimator?.pause()
        } else {
            valueAnimator?.resume()
        }
        invalidate()
    }

    fun resetRadio() {
        ratio = 0.0F
    }

    /**
     * Runs only if this view is registered as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stopAnim()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawColor(context.getColorCompat(2131099848))

        // Wave height peaks at half full and flattens when empty or full: ratio 0 or 1 gives 0,
        // and ratio 0.5 gives 1.
        val tempHeight = 1 - abs(0.5f - ratio) * 2

        waveHeight = maxWaveHeight * tempHeight
        // Distance of the water line from the bottom: 14 dp at ratio 0, 14 - 10 + 41 = 45 dp at
        // 0.5, and 96 dp at 1.
        marginBottom = context.dpToPixels(14) - waveHeight + context.dpToPixels(82) * ratio

        wavePath.reset()
        waveInnerPath.reset()

        waveInnerPath.moveTo(
            -waveWidth.toFloat() + offset,
            height.toFloat() - marginBottom,
        )
        // Each pass adds one crest and one trough spanning waveWidth, starting one wavelength left
        // of the view, so the path covers the width plus spare length for any offset.
        var i = -waveWidth
        while (i < waveWidth + width) {
            waveInnerPath.rQuadTo((waveWidth / 4).toFloat(), -waveHeight, (waveWidth / 2).toFloat(), 0f)
            waveInnerPath.rQuadTo((waveWidth / 4).toFloat(), waveHeight, (waveWidth / 2).toFloat(), 0f)
            i += waveWidth
        }
        // Closing the path down to the bottom corners turns the wave line into a filled body of
        // water.
        waveInnerPath.lineTo(width.toFloat(), height.toFloat())
        waveInnerPath.lineTo(0f, height.toFloat())
        waveInnerPath.close()

        paint.color = context.getColorCompat(2131099773)
        canvas.drawPath(waveInnerPath, paint)

        // Starting a quarter wavelength further left puts this front wave out of phase with the
        // inner one.
        wavePath.moveTo(
            -waveWidth * 1.25f + offset,
            height.toFloat() - marginBottom,
        )
        i = -waveWidth
        while (i < waveWidth + width) {
            wavePath.rQuadTo((waveWidth / 4).toFloat(), -waveHeight, (waveWidth / 2).toFloat(), 0f)
            wavePath.rQuadTo((waveWidth / 4).toFloat(), waveHeight, (waveWidth / 2).toFloat(), 0f)
            i += waveWidth
        }
        wavePath.lineTo(width.toFloat(), height.toFloat())
        wavePath.lineTo(0f, height.toFloat())
        wavePath.close()

        paint.color = context.getColorCompat(2131099725)
        canvas.drawPath(wavePath, paint)
        // The drawable is painted last, on top of both waves.
        waterDrawable?.draw(canvas)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measured size is replaced by the drawable's intrinsic size, so layout parameters do
        // not change this view's size; without the drawable, the normal measurement stays.
        if (waterDrawable != null) {
            setMeasuredDimension(waterDrawable.intrinsicWidth, waterDrawable.intrinsicHeight)
            waterDrawable.setBounds(0, 0, waterDrawable.intrinsicWidth, waterDrawable.intrinsicHeight)
        }

    }
}
