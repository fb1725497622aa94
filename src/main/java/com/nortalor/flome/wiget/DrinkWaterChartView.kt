/*
 * Draws a horizontally scrolling bar chart with one value per slot. It also draws a fixed left
 * column of Y values, a dashed target line, and a centre marker that highlights the slot under the
 * middle of the screen and reports it to a listener. Scroll callbacks move drawAreaRectF so that
 * its left edge plus halfWidth equals the scroll offset. Every draw step uses that rectangle to
 * skip off-screen slots, to pin the left column to the visible edge, and to find the centre at
 * left + 2 * halfWidth. onSizeChanged sets both axis spacings, calculateViewWidth sizes the view
 * to the slot count, and onScrollStopped snaps the centre onto the nearest slot middle.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.nortalor.flome.R
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.dpToPx
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.extension.getScreenHeight
import com.nortalor.flome.extension.getScreenWidth
import com.nortalor.flome.ui.more.entity.BgChartEntity
import com.nortalor.flome.ui.more.entity.RectBarChartEntity
import com.nortalor.flome.ui.more.entity.XAxis
import com.nortalor.flome.ui.more.entity.XLabelEntity
import com.nortalor.flome.ui.more.entity.YAxis

class DrinkWaterChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr),
    ScrollListenerHorizontalScrollView.HorizontalScrollListener {

    /**
     * Set in onSizeChanged; every vertical position is measured upward from viewHeight minus the
     * xAxis.xOffset baseline.
     */
    private var viewHeight = 0
    private var viewWidth = 0
    /**
     * Number of grid intervals: grid lines and Y labels run from 0 to this value inclusive, and
     * one interval stands for yAxis.axisRange / yLabelsNumber of value.
     */
    private var yLabelsNumber = 10
    /**
     * The draw area reaches this far past each side of the visible screen, so slots that are only
     * partly scrolled in are still drawn.
     */
    private val halfWidth = (getScreenWidth(context) / 2).toFloat()

    val xAxis by lazy {
        XAxis()
    }
    val yAxis by lazy {
        YAxis()
    }

    /**
     * When null, no bars are drawn and period lines are inset as if the bar width were zero.
     */
    var rectBarChartEntity: RectBarChartEntity? = null
    /**
     * Target value in the same units as bar values; drawTarget scales it exactly like a bar
     * height.
     */
    var targetY = 0f
    private var onDrinkWaterChartListener: OnDrinkWaterChartListener? = null

    fun setOnDrinkWaterChartListener(listener: OnDrinkWaterChartListener?) {
        onDrinkWaterChartListener = listener
    }

    @ColorRes
    var triangleColor = R.color.textPrimary
    private var triangleWidth = 16
    private var triangleStrokeWidth = 1

    @ColorRes
    private var centerTextColor = R.color.textPrimary

    @ColorRes
    private var gridLineNormalColor = R.color.textDescription
    /**
     * Width of the opaque left column that holds the Y labels and the month text.
     */
    private val leftMargin = context.dpToPixels(39)
    /**
     * X of slot 0's left edge in view coordinates; slots follow each other every xAxis.axisSpacing
     * from here.
     */
    val totalLeftMargin = context.dpToPixels(60)

    val xLabelList by lazy {
        ArrayList<XLabelEntity>()
    }
    val periodBgList by lazy {
        ArrayList<BgChartEntity>()
    }
    private val xLabelPlaceRect = Rect()
    private var selectedMonth = ""          //底部选中月份

    fun setSelectedMonth(month: String) {
        selectedMonth = month
    }

    /**
     * Starts half a screen left of the visible area and ends half a screen right of it; onScroll
     * keeps this shape, so left + halfWidth is the visible left edge and left + 2 * halfWidth is
     * the screen centre.
     */
    private val drawAreaRectF =
        RectF(-halfWidth, 0f, 3 * halfWidth, getScreenHeight(context).toFloat())

    //绘制底部日期标签的画笔
    private val xLabelPaint = getPaint()

    //绘制Y轴的画笔
    private val yAxisPaint = getPaint()

    //绘制柱状图矩形的画笔
    private val rectPaint = getPaint()

    //绘制中间三角形的画笔
    private val trianglePaint = getPaint()

    //周期线画笔
    private val periodPaint = getPaint()

    //图片画笔
    private val bitmapPaint = getPaint()

    //虚线画笔
    private val dashesPaint = getPaint().apply {
        style = Paint.Style.STROKE
        color = context.getColorCompat(R.color.textPrimary)
        pathEffect = DashPathEffect(floatArrayOf(context.dpToPixels(6), context.dpToPixels(6)), 0f)
        strokeWidth = context.dpToPixels(1)
    }

    private val gridLinePaint = getPaint().apply {
        color = ContextCompat.getColor(context, gridLineNormalColor)
    }

    /**
     * Draws yLabelsNumber + 1 lines upward from the baseline in steps of yAxis.axisSpacing, across
     * the whole draw area rather than just the screen.
     */
    private fun drawGridLine(canvas: Canvas?) {
        for (i in 0..yLabelsNumber) {
            val y =
                (viewHeight - context.dpToPixels(xAxis.xOffset) - i * yAxis.axisSpacing)

            canvas?.drawLine(
                drawAreaRectF.left, y, drawAreaRectF.right,
                y, gridLinePaint
            )
        }
    }

    /**
     * Drawn after bars, X labels and period lines, so anything scrolled under the left column is
     * hidden; Y labels and the month text are drawn over it afterwards.
     */
    private fun drawLeftRectBg(canvas: Canvas?) {
        val rectF = RectF(
            drawAreaRectF.left + halfWidth,
            0f,
            drawAreaRectF.left + halfWidth + leftMargin,
            viewHeight.toFloat()
        )
        rectPaint.apply {
            color = context.getColorCompat(R.color.background)
        }
        canvas?.drawRect(rectF, rectPaint)
    }

    /**
     * Reuses xLabelPlaceRect and the colour and typeface that drawXLabel left on xLabelPaint, so
     * it must run after drawXLabel in onDraw; the text is right-aligned 5 dp inside the left
     * column.
     */
    private fun drawLeftXLabel(canvas: Canvas?) {
        xLabelPaint.textSize = context.dpToPx(xAxis.labelSize)
        xLabelPaint.textAlign = Paint.Align.RIGHT
        canvas?.drawText(
            selectedMonth,
            drawAreaRectF.left + halfWidth + leftMargin - context.dpToPixels(5),
            viewHeight - context.dpToPixels(xAxis.xOffset - 4) + xLabelPlaceRect.height() / 2 + getTextDistance(
                xLabelPaint
            ), xLabelPaint
        )
    }

    /**
     * Each period becomes one horizontal line just above the baseline, covering slots startX
     * through startX + duration - 1.
     */
    private fun drawPeriodLine(canvas: Canvas?) {
        for (periodBgChartEntity in periodBgList) {
            periodPaint.apply {
                color = periodBgChartEntity.color
                strokeWidth = context.dpToPixels(2)
            }

            //x,y轴的开始坐标
            val startXPosition = totalLeftMargin +
                    (periodBgChartEntity.startX - xAxis.axisMinimum) * xAxis.axisSpacing

            //x,y轴的结束坐标
            val endXPosition = totalLeftMargin +
                    (periodBgChartEntity.startX - xAxis.axisMinimum + periodBgChartEntity.duration) * xAxis.axisSpacing

            /**
             * 经过计算线距离左右的举例是相同的，但是单次数小的时候，占比会比较大
             */
            val lineSpace =
                (xAxis.axisSpacing -
                        context.dpToPixels(rectBarChartEntity?.rectWidth ?: 0)) / 2

            // Insetting by lineSpace lines the ends up with bar edges; with axisMinimum 0, startX
            // 3 and duration 2 run from the left edge of bar 3 to the right edge of bar 4.
            val startX = startXPosition + lineSpace
            val endX = endXPosition - lineSpace
            val endY = viewHeight - context.dpToPixels(xAxis.xOffset + 1).toFloat()

            // Periods wholly outside the draw area are skipped.
            if (endX < drawAreaRectF.left || startX > drawAreaRectF.right)
                continue

            canvas?.drawLine(startX, endY, endX, endY, periodPaint)
        }
    }

    private fun drawRectBarChart(canvas: Canvas?) {
        val rectBarChartEntity = rectBarChartEntity ?: return

        // Gap on each side of a bar within its slot, which centres the bar; it turns negative if
        // the bar is wider than the slot.
        val lineSpace =
            (xAxis.axisSpacing - context.dpToPixels(rectBarChartEntity.rectWidth)) / 2

        // Bar X comes from rectX minus xAxis.axisMinimum in slots. Bar height is the value divided
        // by one interval's worth of value, times yAxis.axisSpacing; for example, axisRange 2000
        // gives 200 per interval, so rectY 500 rises 2.5 spacings above the baseline.
        for (rectBarEntry in rectBarChartEntity.rectBarList) {
            //rect左右的坐标
            val startX = totalLeftMargin +
                    (rectBarEntry.rectX - xAxis.axisMinimum) * xAxis.axisSpacing + lineSpace

            val endX = startX + context.dpToPixels(rectBarChartEntity.rectWidth)

            //如果当前柱形图不在绘制范围内，本轮跳过
            if (endX < drawAreaRectF.left || startX > drawAreaRectF.right) {
                continue
            }

            //rect上下的坐标
            val topRect =
                1f * viewHeight - context.dpToPixels(xAxis.xOffset) -
                        (rectBarEntry.rectY / (yAxis.axisRange / yLabelsNumber)) * yAxis.axisSpacing

            // Bars keep their own colour unless they straddle the screen centre, where the check
            // below swaps in the divider colour and labels the value.
            rectPaint.color = rectBarChartEntity.rectColor

            //当中线位于矩形的左右两边之间时，在矩形上方绘制当前的数值
            if ((startX - (drawAreaRectF.left + halfWidth)) < halfWidth
                && (endX - (drawAreaRectF.left + halfWidth)) > halfWidth
            ) {
                rectPaint.color = context.getColorCompat(R.color.divider)
                // The value is truncated to an integer and drawn 6 dp above the bar top; this
                // overwrites yAxisPaint's size, typeface and alignment, which drawYLabel sets
                // again before drawing its own text.
                canvas?.drawText(
                    //获取去小数点后的字符串
                    "${rectBarEntry.rectY.toInt()}${yAxis.yLabelUnit}",
                    (startX + endX) * 0.5f,
                    topRect - context.dpToPixels(6),
                    yAxisPaint.apply {
                        color = context.getColorCompat(R.color.textPrimary)  //设置画笔颜色
                        textSize = context.dpToPx(14) //设置文字的字号
                        typeface = Typeface.DEFAULT_BOLD
                        textAlign = Paint.Align.CENTER  //设置文字以X轴中间对齐
                    })
            }
            //绘制柱状图的矩形
            canvas?.drawRect(
                RectF(
                    startX,
                    topRect,
                    endX,
                    (viewHeight - context.dpToPixels(xAxis.xOffset)).toFloat()
                ), rectPaint)
        }
    }

    private fun drawTarget(canvas: Canvas?) {
        // Nothing is drawn if the drawable can't be loaded. The arrow sits at the visible left
        // edge, centred on the dashed line and raised 1 dp; targetY 1000 with axisRange 2000 lands
        // five intervals above the baseline.
        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_target) ?: return
        val top =  1f * viewHeight - context.dpToPixels(xAxis.xOffset) -
                (targetY / (yAxis.axisRange / yLabelsNumber)) * yAxis.axisSpacing
        //画笔添加虚线
        canvas?.drawPath(Path().apply {
            moveTo(drawAreaRectF.left, top)
            lineTo(drawAreaRectF.right, top)
        }, dashesPaint)
        //画笔画图片
        canvas?.drawBitmap(
            (drawable as BitmapDrawable).bitmap,
            drawAreaRectF.left + halfWidth,
            top - drawable.intrinsicHeight / 2 - context.dpToPixels(1),
            bitmapPaint,
        )
    }

    /**
     * Marks the screen centre with a triangle whose tip is 8 dp above the view's bottom and whose
     * base, triangleWidth wide, lies on the bottom edge.
     */
    private fun drawTriangle(canvas: Canvas?) {
        trianglePaint.color = ContextCompat.getColor(context, triangleColor)
        trianglePaint.strokeWidth = context.dpToPixels(triangleStrokeWidth)

        canvas?.drawPath(getTrianglePath(drawAreaRectF.left + 2 * halfWidth, context.dpToPixels(triangleWidth)), trianglePaint)
    }

    private fun drawXLabel(canvas: Canvas?) {
        // No X labels are drawn until the X range is set.
        if (xAxis.axisRange == 0f)
            return

        xLabelPaint.textAlign = Paint.Align.CENTER
        //设置底部坐标轴标签的文字大小
        xLabelPaint.textSize = context.dpToPx(xAxis.labelSize)

        //当前绘画Y距离
        val drawFontDistance = getTextDistance(xLabelPaint)
        // Measures two digits once so every label box gets the same height; drawLeftXLabel reads
        // this rect too.
        xLabelPaint.getTextBounds("08", 0, 2, xLabelPlaceRect)

        // Label i takes slot i directly, with no xAxis.axisMinimum offset, unlike bars and
        // periods.
        for (index in xLabelList.indices) {
            val baseEntity = xLabelList[index]
            xLabelPaint.color =
                context.getColorCompat(baseEntity.color)  //设置底部坐标轴标签的文字颜色
            //x,y轴的开始坐标
            val startX = totalLeftMargin + index * xAxis.axisSpacing

            //x,y轴的结束坐标
            val endX = xAxis.axisSpacing + startX

            // Labels wholly outside the draw area are skipped.
            if (endX < drawAreaRectF.left || startX > drawAreaRectF.right)
                continue

            // The slot straddling the screen centre gets centerTextColor in bold; both branches
            // build the same box, and only the styling differs.
            val textRectF = if ((startX - (drawAreaRectF.left + halfWidth)) < halfWidth
                && (endX - (drawAreaRectF.left + halfWidth)) > halfWidth
            ) {
                //设置中间文字的颜色
                xLabelPaint.color = context.getColorCompat(centerTextColor)
                xLabelPaint.typeface = Typeface.DEFAULT_BOLD
                // Called on every draw in which a slot straddles the centre, so the listener
                // receives the same index repeatedly while the chart scrolls.
                onDrinkWaterChartListener?.onCenterSelected(index)
                //文字顶部的坐标
                val topFontY =
                    viewHeight - context.dpToPixels(xAxis.xOffset - 4).toFloat()

                //文字所在的区域
                RectF(
                    startX,
                    topFontY,
                    endX,
                    topFontY + xLabelPlaceRect.height(),
                )
            } else {
                xLabelPaint.typeface = Typeface.DEFAULT
                //文字顶部的坐标
                val topFontY =
                    viewHeight - context.dpToPixels(xAxis.xOffset - 4).toFloat()

                //文字所在的区域
                RectF(
                    startX,
                    topFontY,
                    endX,
                    topFontY + xLabelPlaceRect.height(),
                )
            }

            // The text is centred horizontally in the slot and placed vertically by adding the
            // baseline offset to the box's centre.
            canvas?.drawText(
                baseEntity.firstLabel,
                textRectF.centerX(),
                textRectF.centerY() + drawFontDistance, //绘制底部坐标轴坐标的文字
                xLabelPaint
            )
        }
    }

    /**
     * 绘制Y轴的数字
     */
    private fun drawYLabel(canvas: Canvas?) {
        if (yAxis.axisRange == 0f) {
            return
        }
        //循环绘制Y轴的数字（从底部往顶部）
        for (index in 0..yLabelsNumber) {
            // Index 0 is skipped, so the baseline has no label; with axisMinimum 0 and axisRange
            // 2000, the labels read 200, 400 and so on up to 2000.
            if (index != 0) {
                //反向绘图（从底部开始向上执行循环）
                val topFontY =
                    (viewHeight - context.dpToPixels(xAxis.xOffset) - index * yAxis.axisSpacing)

                //设置画笔的颜色
                yAxisPaint.color = ContextCompat.getColor(context, yAxis.labelColor)
                //设置画笔文字的尺寸
                yAxisPaint.textSize = context.dpToPx(yAxis.labelSize)
                //设置画笔文字的对齐方式（向右对齐）
                yAxisPaint.textAlign = Paint.Align.RIGHT
                //设置画笔文字的字型
                yAxisPaint.typeface = Typeface.DEFAULT_BOLD
                //获取Y轴的数值
                val yValue =
                    (yAxis.axisMinimum + index * yAxis.axisRange / yLabelsNumber).toInt().toString()

                //绘制Y轴数字
                canvas?.drawText(
                    yValue,
                    drawAreaRectF.left + halfWidth + leftMargin - context.dpToPixels(5),
                    (topFontY + getTextDistance(yAxisPaint)),
                    yAxisPaint
                )
            }
        }
    }

    private fun getPaint(): Paint {
        val paint = Paint()
        //抗锯齿画笔
        paint.isAntiAlias = true
        return paint
    }

    /**
     * 获取文字基线相对于文字中心的偏移距离
     * @param paint   画笔
     */
    private fun getTextDistance(paint: Paint): Float {
        // Half the full font height minus its bottom gives the baseline offset: top -20 and bottom
        // 5 give 12.5 - 5 = 7.5, so a baseline 7.5 px below a line centres the text box on that
        // line.
        val fontMetrics = paint.fontMetrics
        val textHeight = fontMetrics.bottom - fontMetrics.top
        return textHeight / 2 - fontMetrics.bottom
    }

    /**获取三角形路径
     * @param drawBarCenterX X轴坐标
     */
    private fun getTrianglePath(drawBarCenterX: Float, triangleWidth: Float): Path {
        val path = Path()
        path.moveTo(drawBarCenterX, (viewHeight - context.dpToPixels(8)).toFloat())
        path.lineTo(drawBarCenterX + triangleWidth / 2, viewHeight.toFloat())
        path.lineTo(drawBarCenterX - triangleWidth / 2, viewHeight.toFloat())
        path.close()
        return path
    }

    /**
     * 设置X方向的宽度
     */
    fun calculateViewWidth() {
        // Needs the view to already have layout params. The width is the slot area plus
        // totalLeftMargin, or the screen width if that is larger; for example, a 180 px margin and
        // 31 slots of 84 px give 2784 px.
        val layoutParams = layoutParams
        layoutParams.width =
            if (totalLeftMargin + xAxis.axisRange * xAxis.axisSpacing > halfWidth * 2) (totalLeftMargin + xAxis.axisRange * xAxis.axisSpacing).toInt() else (halfWidth * 2).toInt()
        // The new params are applied on a later pass of the message loop, and then the view is
        // redrawn.
        post {
            setLayoutParams(layoutParams)
        }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draw order sets the layering: the left column background covers the layers before it,
        // the Y labels, centre triangle and month go above it, and the target line is drawn last
        // over everything.
        drawGridLine(canvas)
        drawRectBarChart(canvas)
        drawXLabel(canvas)
        drawPeriodLine(canvas)
        drawLeftRectBg(canvas)
        drawYLabel(canvas)
        drawTriangle(canvas)
        drawLeftXLabel(canvas)
        drawTarget(canvas)
    }

    override fun onScroll(view: ScrollListenerHorizontalScrollView, scrolledX: Int) {
        // Keeps the draw area half a screen beyond each side of the visible range, which starts at
        // the scroll offset.
        drawAreaRectF.left = (scrolledX - halfWidth)
        drawAreaRectF.right = (scrolledX + 3 * halfWidth)
        invalidate()
    }

    override fun onScrollStopped(view: ScrollListenerHorizontalScrollView) {
        val currentX = drawAreaRectF.left + 2 * halfWidth
        // Adding 0.5 before rounding picks the nearest slot middle. If the centre is 2.3 slots
        // past totalLeftMargin, rint(2.8) = 3, so the target is 2.5 slots and the scroll is +0.2
        // slot; at 2.7, rint(3.2) = 3 gives -0.2 slot.
        val rint =
            Math.rint((currentX - totalLeftMargin) / xAxis.axisSpacing + 0.5)
        view.smoothScrollBy(
            (totalLeftMargin + xAxis.axisSpacing * (rint - 0.5) - currentX).toInt(),
            0
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        viewWidth = w

        // The height left after the bottom and top offsets and one text height is split into
        // yLabelsNumber intervals, using yAxisPaint's text size as it stands when the size
        // changes.
        yAxis.axisSpacing =
            ((viewHeight - context.dpToPixels(xAxis.xOffset + xAxis.xTopOffset) - yAxisPaint.textSize) / yLabelsNumber)

        // Fixed slot width of 28 dp, used by calculateViewWidth, scroll snapping and every X
        // position.
        xAxis.axisSpacing = context.dpToPixels(28)
    }

    /**
     * Tells the host which slot index currently sits under the screen centre.
     */
    interface OnDrinkWaterChartListener {
        fun onCenterSelected(position: Int)
    }
}
