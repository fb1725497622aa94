/*
 * Draws a full-screen guide overlay above an activity's content: a translucent mask with holes cut
 * around registered target views, dashed white frames, arrow images, wrapped hint text and a
 * confirm button. A caller gets an instance from create, chains addTargetView and the padding,
 * step and confirm setters, then calls show. Each onDraw repaints the mask into an offscreen
 * bitmap, renders the layout chosen by step into it, and copies the bitmap to the view. The
 * confirm button's bounds are stored while drawing, and onTouchEvent compares taps against them.
 * clearBg resets the mask and targets so the same view can be reused for another step.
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
import androidx.annotation.DimenRes
import app.util.ScreenUtil
import com.nortalor.flome.R
import com.nortalor.flome.extension.getColorCompat as colorOf
import com.nortalor.flome.extension.dpToPx
import com.nortalor.flome.extension.screenSize

class HomeNewbieGuideView private constructor(val activity: Activity) : View(activity) {

    /**
     * Chooses which layout onDraw renders; a value other than STEP_1, STEP_2 or STEP_3 leaves only
     * the mask.
     */
    private var step = STEP_1

    /**
     * May be null, in which case show and dismiss do nothing; otherwise it is cast to ViewGroup.
     */
    private val contentView: View? = activity.findViewById(android.R.id.content)

    private val mArrowLeft: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.yindaopage_icon_zuojiantou)
    private val mArrowRight: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.yindaopage_icon_youjiantou)
    private val buttonBitmap: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.yindaopage_icon_anniu)

    private val mMaskColor = activity.colorOf(R.color.black_000000_50)

    /**
     * Parallel to mHints: the hint at index i belongs to the target at index i. Steps 1 and 2 read
     * only index 0, and step 3 needs exactly two entries.
     */
    private val mTargetViews = ArrayList<View>()
    private var mHints = arrayListOf<String>()
    /**
     * Rewritten by drawConfirmButton on every draw and read by onTouchEvent, so taps match the
     * button as it was last drawn.
     */
    private var mConfirmRectF = RectF()
    private var mConfirmText = ""
    private var mConfirmAction: (HomeNewbieGuideView) -> Unit = {}

    /**
     * 高亮控件的四周边距
     */
    private var mHighlightPaddingHorizontal = 0f
    private var mHighlightPaddingVertical = 0f

    /**
     * 框框和高亮内容的边距
     */
    private var mFramePaddingHorizontal = 0f
    private var mFramePaddingVertical = 0f

    private val mScreenW: Int
    private val mScreenH: Int

    /**
     * Must run before mFrontBgBitmap below, because Kotlin initialises properties and init blocks
     * in declaration order and the bitmap is sized from these values.
     */
    init {
        val point = activity.screenSize()
        mScreenW = point.x
        mScreenH = point.y
    }

    /**
     * Taller than the screen by the status bar height, so the mask also covers the area behind the
     * status bar.
     */
    private val mFrontBgBitmap = Bitmap.createBitmap(
        mScreenW, mScreenH + ScreenUtil.getStatusBarHeight(), Bitmap.Config.ARGB_4444
    )

    // Transparent DST_IN paint: punches the highlighted areas out of the mask
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        alpha = 0
        // DST_IN keeps the destination scaled by the source alpha, so with alpha 0 every pixel
        // under a shape drawn with this paint becomes fully transparent.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }
    private var mCanvas = Canvas(mFrontBgBitmap).apply {
        drawColor(mMaskColor)
    }

    private val mFramePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = context.dpToPx(1)
        // Dashes are 10dp long with 10dp gaps, at phase 1.
        pathEffect = DashPathEffect(floatArrayOf(context.dpToPx(10), context.dpToPx(10)), 1F)
    }

    private val mHintPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        textSize = context.dpToPx(17)
        textAlign = Paint.Align.LEFT
    }

    private val mConfirmPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
        textSize = context.dpToPx(18)
        textAlign = Paint.Align.CENTER
    }

    /**
     * Centres the button in the space between topPosition and the bottom of the screen minus the
     * navigation bar, then lifts it by half the text height and 20dp. For example, with screen
     * height 2000, navigation bar 100, topPosition 900, text height 40 and density 3, the top is
     * 900 + 500 − 20 − 60 = 1320.
     */
    private fun drawConfirmButton(canvas: Canvas, topPosition: Float) {
        val mConfirmTextRect = Rect()
        mConfirmPaint.getTextBounds(mConfirmText, 0, mConfirmText.length, mConfirmTextRect)
        val top =
            topPosition + (mScreenH - ScreenUtil.navigationBarHeight(context) - topPosition) / 2 - mConfirmTextRect.height() / 2 - context.dpToPx(20)
        // The button is the text width plus 25dp on the left and 32dp on the right, and as tall as
        // the button bitmap, which is stretched to fit.
        mConfirmRectF.set(
            mScreenW / 2F - mConfirmTextRect.width() / 2 - context.dpToPx(25),
            top,
            mScreenW / 2F + mConfirmTextRect.width() / 2 + context.dpToPx(32),
            buttonBitmap.height + top
        )
        canvas.drawBitmap(buttonBitmap, null, mConfirmRectF, null)
        // The baseline sits 7dp below the button's centre so the centred text looks vertically
        // centred.
        canvas.drawText(
            mConfirmText, mScreenW / 2F,
            mConfirmRectF.centerY() + context.dpToPx(7), mConfirmPaint
        )
    }

    private fun drawGuideOne(canvas: Canvas) {
        val guideOneTargetView = mTargetViews[0]
        val location = findViewLocation(guideOneTargetView, mHighlightPaddingHorizontal, mHighlightPaddingVertical)
        // The radius comes only from the target's width plus the horizontal padding; the target's
        // height does not affect the circle.
        val guideOneRadius = guideOneTargetView.width / 2F + mHighlightPaddingHorizontal
        val circleCenterX = location.centerX()
        val circleCenterY = location.centerY()
        // 绘制框框
        canvas.drawCircle(circleCenterX, circleCenterY, guideOneRadius + mFramePaddingHorizontal, mFramePaint)
        // 绘制高亮区
        canvas.drawCircle(circleCenterX, circleCenterY, guideOneRadius, mPaint)
        // 绘制箭头
        canvas.drawBitmap(mArrowLeft, location.left, location.bottom, null)
        canvas.drawBitmap(
            mArrowRight, location.right - mArrowRight.width, location.bottom, null
        )
        // 绘制提示语
        val width = (mScreenW * 0.814).toInt()
        val guideOneLayout = getHintLayout(mHints[0], width)
        canvas.save()
        canvas.translate(
            (mScreenW - width) / 2F,
            mArrowLeft.height + location.bottom + context.dpToPx(18)
        )
        guideOneLayout.draw(canvas)
        canvas.restore()
        // The button is placed below the arrows and the hint's height; the 18dp gap used when
        // drawing the hint is not included in this position.
        drawConfirmButton(canvas, guideOneLayout.height + location.bottom + mArrowLeft.height)
    }

    private fun drawGuideTwo(canvas: Canvas) {
        val guideTwoTargetView = mTargetViews[0]
        val location =
            findViewLocation(guideTwoTargetView, mHighlightPaddingHorizontal, mHighlightPaddingVertical)
        // 绘制框框
        val guideTwoLeft = BitmapFactory.decodeResource(resources, R.drawable.icon_newbie_guide_right)
        val mTapArrowRect = RectF(
            location.left - mFramePaddingHorizontal,
            location.top - mFramePaddingVertical,
            location.right + mFramePaddingHorizontal,
            location.bottom + mFramePaddingVertical
        )
        val radius = context.dpToPx(16)
        canvas.drawRoundRect(mTapArrowRect, radius, radius, mFramePaint)
        // Stretched to the frame's width plus 15dp on each side and placed directly on top of the
        // frame.
        canvas.drawBitmap(
            guideTwoLeft,
            null,
            RectF(
                mTapArrowRect.left - context.dpToPx(15),
                mTapArrowRect.top - guideTwoLeft.height,
                mTapArrowRect.right + context.dpToPx(15),
                mTapArrowRect.top
            ),
            null
        )
        // 绘制高亮区
        canvas.drawRoundRect(location, radius, radius, mPaint)
        // 绘制箭头
        val arrowTop = mTapArrowRect.top - guideTwoLeft.height - mArrowLeft.height
        canvas.drawBitmap(
            mArrowLeft,
            mTapArrowRect.centerX() - mArrowLeft.width / 2,
            arrowTop,
            null
        )
        // 绘制提示语
        val width = (mScreenW * 0.814).toInt()
        val guideTwoLayout = getHintLayout(mHints[0], width)
        canvas.save()
        canvas.translate(
            (mScreenW - width) / 2F,
            arrowTop - guideTwoLayout.height - context.dpToPx(20)
        )
        guideTwoLayout.draw(canvas)
        canvas.restore()
        drawConfirmButton(canvas, mTapArrowRect.bottom)
    }

    private fun drawGuideThree(canvas: Canvas) {
        // Draws nothing beyond the mask unless exactly two targets are registered.
        if (mTargetViews.size != 2) return
        drawGuideThreeOne(canvas, mTargetViews[0], mHints[0])
        drawGuideThreeTwo(canvas, mTargetViews[1], mHints[1])
    }

    private fun drawGuideThreeOne(canvas: Canvas, targetView: View, hint: String) {
        // No highlight padding is applied here, unlike the other steps.
        val location = findViewLocation(targetView)//绘制区域
        val guideOneLeft = BitmapFactory.decodeResource(resources, R.drawable.icon_newbie_guide_down)
        // The icon box is anchored 3dp inside the target's right edge and 8dp below its top, at
        // the icon's natural size.
        val mTapArrowRect = RectF(
            location.right - context.dpToPx(3) - guideOneLeft.width,
            location.top + context.dpToPx(8),
            location.right - context.dpToPx(3),
            location.top + context.dpToPx(8) + guideOneLeft.height
        )
        val radius = targetView.width / 2F
        val circleCenterX = location.centerX()
        val circleCenterY = location.centerY()

        canvas.drawBitmap(guideOneLeft, null, mTapArrowRect, null)
        canvas.drawCircle(circleCenterX, circleCenterY, radius + mFramePaddingHorizontal, mFramePaint)
        canvas.drawCircle(circleCenterX, circleCenterY, radius, mPaint)

        // 绘制提示
        val width = (mScreenW * 0.59).toInt()
        val layout = getHintLayout(hint, width)
        canvas.save()
        // Right-aligns the 59%-wide hint 15dp from the screen edge, 11dp below the icon.
        canvas.translate(
            (mScreenW - width) - context.dpToPx(15),
            mTapArrowRect.bottom + context.dpToPx(11)
        )
        layout.draw(canvas)
        canvas.restore()
    }

    private fun drawGuideThreeTwo(canvas: Canvas, targetView: View, hint: String) {
        val location = findViewLocation(targetView, mHighlightPaddingHorizontal, mHighlightPaddingVertical)
        val guideTwoRight = BitmapFactory.decodeResource(resources, R.drawable.icon_newbie_guide_earn)
        val mTapArrowRect = RectF(
            location.left - mFramePaddingHorizontal,
            location.top - mFramePaddingVertical,
            location.right + mFramePaddingHorizontal,
            location.bottom + mFramePaddingVertical
        )
        val radius = context.dpToPx(32)
        // Draws on mCanvas, which is the same bitmap canvas that onDraw passes in as canvas.
        mCanvas.drawRoundRect(mTapArrowRect, radius, radius, mFramePaint)
        mCanvas.drawRoundRect(location, radius, radius, mPaint)

        // The icon's left edge sits at the frame's right edge, 15dp above the frame's top.
        mCanvas.drawBitmap(
            guideTwoRight,
            mTapArrowRect.right,
            mTapArrowRect.top - context.dpToPx(15),
            null
        )

        val width = (mScreenW * 0.496).toInt()
        val hintLayout = getHintLayout(hint, width)
        canvas.save()
        // Places the hint's bottom at the frame's top minus the icon height, centred at 49.6% of
        // the screen width.
        canvas.translate(
            (mScreenW - width) / 2F,
            mTapArrowRect.top - guideTwoRight.height - hintLayout.height,
        )
        hintLayout.draw(canvas)
        canvas.restore()
        drawConfirmButton(canvas, mTapArrowRect.bottom)
    }

    /**
     * Builds the rectangle from the view's x and y, which are relative to its parent, grown by the
     * margins on each side.
     */
    private fun findViewLocation(targetView: View, marginX: Float = 0f, marginY: Float = 0f) = RectF(
        targetView.x - marginX,
        targetView.y - marginY,
        targetView.x + targetView.width + marginX,
        targetView.y + targetView.height + marginY
    )

    /**
     * Uses a line-spacing multiplier of 1, 2px of extra spacing per line and font padding.
     */
    private fun getHintLayout(hint: String, width: Int): StaticLayout =
        StaticLayout(hint, mHintPaint, width, Layout.Alignment.ALIGN_NORMAL, 1F, 2F, true)

    /**
     * Call order sets the index that pairs each target with its hint.
     */
    fun addTargetView(view: View, hint: String) = apply {
        mTargetViews.add(view)
        mHints.add(hint)
    }

    /**
     * CLEAR wipes the bitmap to transparent before the mask colour is repainted. Clearing the
     * lists makes onDraw return early until new targets are added.
     */
    fun clearBg() = apply {
        val mClearPaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        mCanvas.drawPaint(mClearPaint)
        mClearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        mCanvas.drawColor(mMaskColor)
        mTargetViews.clear()
        mHints.clear()
    }

    fun dismiss() {
        contentView?.let {
            (it as ViewGroup).removeView(this)
        }
    }

    /**
     * Returning here draws nothing at all, not even the mask, but touches are still consumed.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mTargetViews.isEmpty()) return

        // SRC overwrites every pixel, including holes punched on the previous draw, so cut-outs
        // from an earlier step do not build up.
        mCanvas.drawColor(mMaskColor, PorterDuff.Mode.SRC)
        when (step) {
            STEP_1 -> drawGuideOne(mCanvas)
            STEP_2 -> drawGuideTwo(mCanvas)
            STEP_3 -> drawGuideThree(mCanvas)
        }
        canvas.drawBitmap(mFrontBgBitmap, 0F, 0F, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only a finger lift inside the button's inclusive bounds runs the action, which receives
        // this view so it can dismiss or reconfigure it.
        if (event?.action == MotionEvent.ACTION_UP &&
            event.x >= mConfirmRectF.left && event.x <= mConfirmRectF.right &&
            event.y >= mConfirmRectF.top && event.y <= mConfirmRectF.bottom
        ) {
            mConfirmAction(this)
        }
        // Every event is consumed, so views under the overlay receive no touches while it is
        // shown.
        return true
    }

    fun setConfirmButton(text: String, action: (HomeNewbieGuideView) -> Unit) = apply {
        mConfirmText = text
        mConfirmAction = action
    }

    /**
     * getDimension returns pixel values, which are used directly as frame offsets.
     */
    fun setFramePadding(@DimenRes paddingHorizontal: Int, @DimenRes paddingVertical: Int) = apply {
        mFramePaddingHorizontal = context.resources.getDimension(paddingHorizontal)
        mFramePaddingVertical = context.resources.getDimension(paddingVertical)
    }

    fun setHighlightPadding(@DimenRes paddingHorizontal: Int, @DimenRes paddingVertical: Int) =
        apply {
            mHighlightPaddingHorizontal = context.resources.getDimension(paddingHorizontal)
            mHighlightPaddingVertical = context.resources.getDimension(paddingVertical)
        }

    /**
     * Stores the value only; the new layout appears on the next draw.
     */
    fun setStep(step: Int) = apply {
        this.step = step
    }

    fun show() {
        // Added as the last child with match-parent size (-1), so the overlay is drawn above all
        // existing content.
        contentView?.let {
            (it as ViewGroup).addView(this, it.childCount, ViewGroup.LayoutParams(-1, -1))
        }
    }

    companion object {
        const val STEP_1 = 1
        const val STEP_2 = 2
        const val STEP_3 = 3

        /**
         * The only way to build an instance, because the constructor is private.
         */
        fun create(activity: Activity) = HomeNewbieGuideView(activity)
    }
}
