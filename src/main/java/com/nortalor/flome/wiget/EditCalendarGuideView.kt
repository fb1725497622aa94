/*
 * Builds a full-screen overlay on top of the activity's content view. The overlay is a mask colour
 * with a rounded transparent hole and a dashed frame around a given rectangle, plus an arrow and
 * wrapped hint text above it and a confirm button below it. It is configured through chained
 * add/set calls that return the view, and then attached with show() and removed with dismiss().
 * Each onDraw repaints a screen-sized offscreen bitmap and copies it to the view's canvas.
 * drawConfirmButton records the button bounds in mConfirmRectF, and onTouchEvent hit-tests against
 * them, so the button only responds after a draw has happened.
 */
package com.nortalor.flome.wiget

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.nortalor.flome.R
import com.nortalor.flome.extension.getColorCompat as colorOf
import com.nortalor.flome.extension.dpToPixels as dimenPx
import com.nortalor.flome.extension.screenSize

/**
 * The constructor is private, so instances come only from create().
 */
class EditCalendarGuideView private constructor(val activity: Activity) : View(activity) {
    /**
     * This may be null, in which case show and dismiss do nothing; otherwise it is cast to
     * ViewGroup.
     */
    private val contentView: View? = activity.findViewById(android.R.id.content)

    /**
     * When this is null, onDraw paints only the mask, with no hole, arrow, hint or button.
     */
    private var dummyCheckedLocation: Rect? = null

    private val mMaskColor: Int =
        activity.colorOf(R.color.color_expected)

    /**
     * Overwritten by drawConfirmButton on every draw and read by onTouchEvent for hit testing.
     */
    private var mConfirmRectF = RectF()
    private var mConfirmText = ""
    private var mConfirmAction: (EditCalendarGuideView) -> Unit = { }
    /**
     * Added to the checked rectangle's vertical coordinates before drawing, so shapes appear 116
     * dp lower than the given Rect.
     */
    private val marginTop: Float = activity.dimenPx(116)

    private val mArrowDown: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.yindaopage_icon_zuojiantou)
    private val buttonBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.yindaopage_icon_anniu)

    /**
     * Read once at construction, so the offscreen bitmap keeps this size for the view's lifetime.
     */
    private val mScreenW: Int = activity.screenSize().x
    private val mScreenH: Int = activity.screenSize().y
    private val mFrontBgBitmap: Bitmap =
        Bitmap.createBitmap(mScreenW, mScreenH, Bitmap.Config.ARGB_4444)

    // DST_IN with zero alpha punches a transparent hole into the mask
    private val mPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        alpha = 0x00
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    /**
     * Dashes are 6 dp long with 6 dp gaps, at a phase of 1.
     */
    private val mFramePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = context.dimenPx(1).toFloat()
        pathEffect = DashPathEffect(
            floatArrayOf(
                context.dimenPx(6).toFloat(),
                context.dimenPx(6).toFloat()
            ), 1F
        )
    }

    private val mHintPaint =
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE
            textSize = context.dimenPx(17).toFloat()
            textAlign = Paint.Align.LEFT
        }
    private val mConfirmPaint =
        TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.WHITE
            textSize = context.dimenPx(18).toFloat()
            textAlign = Paint.Align.CENTER
        }

    /**
     * The mask colour is filled into mFrontBgBitmap here and again on each draw. Holes, arrow,
     * hint and button are drawn into it on top of that fill.
     */
    private var mCanvas = Canvas(mFrontBgBitmap).apply { drawColor(mMaskColor) }
    private val padding = activity.dimenPx(6)
    private var checkedHint = ""
    private var expectedHint = ""

    companion object {
        fun create(activity: Activity) = EditCalendarGuideView(activity)
    }

    private fun drawConfirmButton(canvas: Canvas, top: Float) {
        val textBounds = Rect().apply {
            mConfirmPaint.getTextBounds(mConfirmText, 0, mConfirmText.length, this)
        }
        // The button width is the text width plus 25 dp on the left and 32 dp on the right. With a
        // 1080 px screen, a 200 px text and a density of 3, that gives left = 540-100-75 = 365 and
        // right = 540+100+96 = 736. The height is the bitmap's own pixel height.
        val top1 = top + context.dimenPx(20)
        mConfirmRectF.set(
            mScreenW / 2f - textBounds.width() / 2 - context.dimenPx(25),
            top1,
            mScreenW / 2f + textBounds.width() / 2 + context.dimenPx(32),
            buttonBitmap.height + top1
        )
        canvas.drawBitmap(buttonBitmap, null, mConfirmRectF, null)
        // The baseline is set 7 dp below the button's vertical centre so the centred text sits
        // roughly mid-button.
        canvas.drawText(
            mConfirmText,
            mScreenW / 2f,
            mConfirmRectF.centerY() + context.dimenPx(7),
            mConfirmPaint
        )
    }

    /**
     * The hole is inset horizontally by padding and extends 3 dp past the bottom. The dashed frame
     * spans the full width and extends padding above and below the hole, with corner radii of 12
     * and 14 dp respectively.
     */
    private fun drawGuideRect(location: Rect) {
        // transparent hole over the checked location
        val rectF = RectF(
            location.left + padding,
            marginTop + location.top,
            location.right - padding,
            marginTop + location.bottom + activity.dimenPx(3)
        )
        mCanvas.drawRoundRect(
            rectF,
            context.dimenPx(12).toFloat(),
            context.dimenPx(12).toFloat(),
            mPaint
        )

        // dash line
        val frame = RectF(
            location.left.toFloat(),
            marginTop + location.top - padding,
            location.right.toFloat(),
            marginTop + location.bottom + activity.dimenPx(3) + padding
        )
        mCanvas.drawRoundRect(
            frame,
            context.dimenPx(14).toFloat(),
            context.dimenPx(14).toFloat(),
            mFramePaint
        )
    }

    /**
     * Wraps text to maxWidth with a spacing multiplier of 1, 2 px of extra line spacing, and font
     * padding included.
     */
    private fun getHintLayout(text: String, maxWidth: Int): StaticLayout {
        return StaticLayout(
            text,
            mHintPaint,
            maxWidth,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            2f,
            true
        )
    }

    /**
     * The add and set methods return this so calls can be chained before show().
     */
    fun addCheckedHint(checkedHint: String) = apply { this.checkedHint = checkedHint }

    fun addCheckedLocation(dummyCheckedLocation: Rect?) = apply {
        this.dummyCheckedLocation = dummyCheckedLocation
    }

    fun addExpectedHint(expectedHint: String): EditCalendarGuideView = apply { this.expectedHint = expectedHint }

    fun dismiss() {
        contentView?.apply {
            (this as ViewGroup).removeView(this@EditCalendarGuideView)
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // SRC mode replaces every pixel, including the transparent hole from the previous draw, so
        // each frame starts from a full mask.
        mCanvas.drawColor(mMaskColor, PorterDuff.Mode.SRC)
        dummyCheckedLocation?.also { checkedLocation ->
            drawGuideRect(checkedLocation)
            // The arrow's bottom edge sits 15 dp above the dashed frame's top edge.
            val arrowTop =
                checkedLocation.top + marginTop - padding - activity.dimenPx(15) - mArrowDown.height
            mCanvas.drawBitmap(mArrowDown, checkedLocation.left.toFloat(), arrowTop, null)
            // The hint wraps at 67.2% of the screen width (726 px on a 1080 px screen). It starts
            // 10 dp left of the rectangle and ends 12 dp above the arrow.
            getHintLayout(checkedHint, (0.672 * mScreenW).toInt()).apply {
                mCanvas.save()
                mCanvas.translate(
                    checkedLocation.left.toFloat() - context.dimenPx(10),
                    arrowTop - height - context.dimenPx(12)
                )
                draw(mCanvas)
                mCanvas.restore()
            }
            // marginTop is not added here, so the button's top lands at checkedLocation.bottom +
            // 260 dp once drawConfirmButton adds its 20 dp.
            drawConfirmButton(mCanvas, checkedLocation.bottom + activity.dimenPx(240))
        }
        canvas?.drawBitmap(mFrontBgBitmap, 0f, 0f, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val action = event?.action
        if (event != null && action != null && action == MotionEvent.ACTION_UP) {
            if (event.x >= mConfirmRectF.left && event.x <= mConfirmRectF.right && event.y >= mConfirmRectF.top && event.y <= mConfirmRectF.bottom) {
                mConfirmAction.invoke(this)
            }
        }
        return true
    }

    fun setConfirmButton(text: String, action: (EditCalendarGuideView) -> Unit) =
        apply {
            mConfirmText = text
            mConfirmAction = action
        }

    fun show() {
        contentView?.apply {
            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val group = this as ViewGroup
            // Adding at index childCount places the overlay above all existing children of the
            // content view.
            group.addView(this@EditCalendarGuideView, group.childCount, lp)
        }
    }
}
