/*
 * Draws a horizontally scrolling weight chart: grid lines, y value labels, one x label per cell,
 * coloured period bars, a polyline of data points with icon or circle markers, a dashed target
 * line and a centre indicator. The host ScrollListenerHorizontalScrollView reports scroll offsets,
 * which move drawAreaRectF, a drawing window half a screen wider than the visible screen on each
 * side. Drawing is limited to that window, and the polyline segments are rebuilt from
 * brokenLineSet on every onDraw. Whatever sits under the horizontal screen centre is emphasised:
 * that x label is bolded and reported through OnDrinkWaterChartListener, point texts appear only
 * when a marker covers the centre, and the indicator line rises to the polyline's interpolated
 * height there. When scrolling stops, the view asks the scroll view to bring the centre to the
 * middle of the nearest cell.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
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
import com.nortalor.flome.ui.more.entity.BrokenLineSet
import com.nortalor.flome.ui.more.entity.LineSegmentEntity
import com.nortalor.flome.ui.more.entity.XAxis
import com.nortalor.flome.ui.more.entity.XLabelEntity
import com.nortalor.flome.ui.more.entity.YAxis
import kotlin.math.max
import kotlin.math.round

/**
 * Implements the scroll listener so the scroll view that reports offsets can move the drawing
 * window and be asked to snap; calculateViewWidth makes this view at least one screen wide so
 * there is something to scroll.
 */
class WeightChart2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ScrollListenerHorizontalScrollView.HorizontalScrollListener {

    //y轴多少个段落，y轴分割线则为 yLabelsNumber+1 条
    private var yLabelsNumber: Int = 10

    //y轴target虚线
    private var targetY: Float = 0f

    /**
     * Only stores the value, with no invalidate; drawTarget scales it onto the y axis with the
     * same per-step mapping as the data points on the next redraw.
     */
    fun setTargetY(y: Float) {
        targetY = y
    }

    //控件的高度，主要用于控制y轴的间距
    private var viewHeight: Int = 0
    private var viewWidth: Int = 0

    //x轴对象设置
    val xAxis by lazy { XAxis() }

    //y轴对象设置
    val yAxis by lazy { YAxis() }

    //View的一半宽度
    private var halfWidth: Float = getScreenWidth(context).div(2).toFloat()

    //y轴顶部三角形的颜色
    @ColorRes
    var triangleColor: Int = R.color.translucence6

    //y轴顶部三角形的宽度
    private var triangleWidth: Int = 16

    //y轴顶部三角形的外框宽度
    private var triangleStrokeWidth: Int = 2

    //中心区域Label字体颜色
    @ColorRes
    private var centerTextColor: Int = R.color.translucence6

    //网格线的颜色
    @ColorRes
    private var gridLineNormalColor = R.color.translucence1

    //y轴顶部三角形左侧的剩余空间
    private val leftMargin = dpToPixels(context, 39)

    //x轴开始距离左边距的距离
    val totalLeftMargin = dpToPixels(context, 60)

    //label数组
    val xLabelList by lazy { ArrayList<XLabelEntity>() }

    //周期背景列表
    val periodBgList by lazy { arrayListOf<BgChartEntity>() }

    //x轴Label占据的矩形框
    private val xLabelPlaceRect = Rect()

    //折线点上文字的颜色
    @ColorRes
    private var brokenTextColor: Int = R.color.translucence6

    //折线点上文字的大小
    private var brokenTextSize: Int = 15

    //当前可见的绘制区域
    private var drawAreaRectF = RectF(-halfWidth, 0f, 3 * halfWidth, getScreenHeight(context).toFloat())

    /**
     * Each of these fields reads the paint getter, which builds a new anti-aliased Paint on every
     * access, so every field holds its own Paint and changing one's colour or size leaves the
     * others alone.
     */
    private var xLabelPaint = paint
    private var yAxisPaint = paint
    private var rectPaint = paint
    private var trianglePaint = paint
    private var periodPaint = paint
    private var bitmapPaint = paint    // 位图画笔
    private var brokenLinePaint = paint

    //x轴网格线
    private var gridLinePaint = paint.apply {
        // The colour is resolved once at construction, so later changes to gridLineNormalColor do
        // not reach this paint.
        color = ContextCompat.getColor(context, gridLineNormalColor)
    }

    /**
     * 画笔
     */
    private val paint: Paint
        get() {
            val paint = Paint()
            paint.isAntiAlias = true
            return paint
        }

    fun calculateViewWidth() {
        val layoutParams = layoutParams.apply {
            // At least one screen wide. Example: totalLeftMargin 180, axisRange 30 and spacing 84
            // give 180 + 2520 = 2700px. Needs layoutParams, so the view must already be in a
            // parent; the new params are applied on a later message.
            width = max(totalLeftMargin + xAxis.axisRange * xAxis.axisSpacing, halfWidth * 2).toInt()
        }
        post {
            this.layoutParams = layoutParams
        }
        // The redraw is requested at once and may run with the old width; setting the layout
        // params later requests a new layout pass of its own.
        postInvalidate()
    }

    //x轴网格线
    private fun drawGridLine(canvas: Canvas) {
        // Draws yLabelsNumber+1 lines, from the baseline xAxis.xOffset above the bottom upward in
        // yAxis.axisSpacing steps; with viewHeight 600, a 60px baseline offset and a spacing of
        // 47, they fall at y 540, 493 … 70, spanning the whole window, not just the screen.
        for (i in 0 until yLabelsNumber + 1) {
            val yWeightY = viewHeight - dpToPixels(context, xAxis.xOffset) - i * yAxis.axisSpacing
            canvas.drawLine(
                drawAreaRectF.left,
                yWeightY,
                drawAreaRectF.right,
                yWeightY,
                gridLinePaint
            )
        }
    }

    //左侧距离方形背景
    private fun drawLeftRectBg(canvas: Canvas) {
        // drawAreaRectF.left + halfWidth equals the scroll offset, the visible left edge, so this
        // white strip of width leftMargin stays fixed on screen and hides the grid, x labels and
        // period bars drawn before it.
        val rectF = RectF(
            drawAreaRectF.left + halfWidth,
            0f,
            drawAreaRectF.left + halfWidth + leftMargin,
            viewHeight.toFloat()
        )
        rectPaint.color = getColorCompat(context, R.color.white)
        canvas.drawRect(rectF, rectPaint)
    }

    //左侧距离X轴label
    private fun drawLeftXLabel(canvas: Canvas) {
        // Relies on xLabelPlaceRect, which drawXLabel fills earlier in the same onDraw, so this
        // must stay after drawXLabel; when xAxis.axisRange is 0, drawXLabel returns before filling
        // it.
        xLabelPaint.textSize = dpToPx(context, xAxis.labelSize)
        xLabelPaint.textAlign = Paint.Align.RIGHT

        // The text is right-aligned 5dp left of the strip's right edge, at the same height as the
        // x labels, so it reads as the label of the fixed left column.
        canvas?.drawText(
            selectedMonth,
            drawAreaRectF.left + halfWidth + leftMargin - dpToPixels(context, 5),
            viewHeight - dpToPixels(context, xAxis.xOffset - 4) + (xLabelPlaceRect.height() / 2) + getTextDistance(
                xLabelPaint
            ),
            xLabelPaint!!
        )
    }

    //当前选中日期
    private var selectedMonth: String = ""

    /**
     * Only stored; drawLeftXLabel draws it on the next redraw.
     */
    fun setSelectedMonth(month: String) {
        selectedMonth = month
    }

    //当前需要绘制的线段实体
    private val drawLineSegmentList = ArrayList<LineSegmentEntity>()

    /**
     * 绘制曲线
     */
    private fun drawLine(canvas: Canvas) {
        //无数据无法绘制
        if (brokenLineSet == null || drawLineSegmentList.size <= 0) {
            return
        }
        //画曲线
        val lines = FloatArray(4 * drawLineSegmentList.size)
        // Packs each segment as x0, y0, x1, y1, four floats per segment, the layout drawLines
        // expects; consecutive segments share endpoints, so they join into one polyline.
        var lineCount = 0
        drawLineSegmentList.forEach {
            lines[lineCount++] = it.startPoint.x
            lines[lineCount++] = it.startPoint.y
            lines[lineCount++] = it.endPoint.x
            lines[lineCount++] = it.endPoint.y
        }
        brokenLinePaint.apply {
            color = brokenLineSet!!.lineColor
            strokeWidth = brokenLineSet!!.lineWidth.toFloat()
        }.run {
            canvas?.drawLines(lines, brokenLinePaint)
        }

        // Baseline offset taken from yAxisPaint before its text settings are changed below;
        // together with the extra 11dp, it lifts each point's text above its marker.
        val yLabelHeight = getTextDistance(yAxisPaint)
        // drawAreaRectF.left + 2*halfWidth is the visible screen's horizontal centre; a point's
        // text is drawn only when its marker's horizontal extent contains this x.
        val midX = drawAreaRectF.left + halfWidth * 2
        var angleStartX = 0f
        var angleEndX = 0f
        var startIconImageRight = 0f
        var endIconImageRight = 0f
        var itemLine: LineSegmentEntity

        (0 until drawLineSegmentList.size).forEach { index ->
            itemLine = drawLineSegmentList[index]

            // Only the first segment draws its start marker; every later start equals the previous
            // segment's end, which that segment already drew as its end marker.
            if (index == 0) {
                // A marker is either the icon bitmap centred on the point, whose extent is its
                // intrinsic width, or a circle of radius pointSize through dpToPixels, whose
                // extent is twice that; a point at x 300 with a 24px icon covers 288..312.
                if (itemLine.startIconRes > 0) {
                    val drawable = ContextCompat.getDrawable(context, itemLine.startIconRes) ?: null
                    if (null != drawable) {
                        angleStartX = (itemLine.startPoint.x - drawable.intrinsicWidth / 2.0).toFloat()
                        val lineAreaTop =
                            itemLine.startPoint.y - drawable.intrinsicHeight / 2.0
                        angleEndX = angleStartX + drawable.intrinsicWidth
                        canvas?.drawBitmap(
                            (drawable as BitmapDrawable).bitmap,
                            angleStartX,
                            lineAreaTop.toFloat(),
                            paint
                        )
                    }
                } else {
                    angleStartX = itemLine.startPoint.x - dpToPixels(context, brokenLineSet?.pointSize ?: 0)
                    angleEndX =
                        angleStartX + dpToPixels(context, brokenLineSet?.pointSize ?: 0) * 2

                    drawAreaRectF.apply {
                        canvas?.drawCircle(
                            itemLine.startPoint.x,
                            itemLine.startPoint.y,
                            dpToPixels(context, brokenLineSet?.pointSize ?: 0),
                            brokenLinePaint
                        )
                    }
                }
                // With midX 300, the extent 288..312 shows its text and 250..274 does not, so
                // normally only the point under the centre is labelled.
                if (angleStartX <= midX && midX <= angleEndX) {
                    canvas?.run {
                        drawText(
                            itemLine.startLineText,
                            itemLine.startPoint.x + dpToPixels(context, 2),
                            itemLine.startPoint.y - yLabelHeight - dpToPixels(context, 11),
                            yAxisPaint.apply {
                                textAlign = Paint.Align.CENTER
                                color = getColorCompat(context, brokenTextColor)
                                textSize = dpToPx(context, brokenTextSize)
                            }
                        )
                    }
                }
            }
            // The same marker and text rule applies to each segment's end point, whose icon and
            // text come from the data item at that end.
            if (itemLine.endIconRes > 0) {
                val drawable = ContextCompat.getDrawable(context, itemLine.endIconRes) ?: null
                if (null != drawable) {
                    startIconImageRight = (itemLine.endPoint.x - drawable.intrinsicWidth / 2.0).toFloat()
                    val endIconImageTop = (itemLine.endPoint.y - drawable.intrinsicHeight / 2.0)
                    canvas?.drawBitmap(
                        (drawable as BitmapDrawable).bitmap,
                        startIconImageRight.toFloat(),
                        endIconImageTop.toFloat(),
                        paint
                    )
                    endIconImageRight = startIconImageRight + drawable.intrinsicWidth
                }
            } else {
                startIconImageRight = itemLine.endPoint.x - dpToPixels(context, brokenLineSet?.pointSize ?: 0)
                endIconImageRight =
                    startIconImageRight + dpToPixels(context, brokenLineSet?.pointSize ?: 0) * 2

                drawAreaRectF.apply {
                    canvas?.drawCircle(
                        itemLine.endPoint.x,
                        itemLine.endPoint.y,
                        dpToPixels(context, brokenLineSet?.pointSize ?: 0),
                        brokenLinePaint
                    )
                }
            }
            if (startIconImageRight <= midX && midX <= endIconImageRight) {
                canvas?.run {
                    drawText(
                        itemLine.endLineText,
                        itemLine.endPoint.x + dpToPixels(context, 2),
                        itemLine.endPoint.y - yLabelHeight - dpToPixels(context, 11),
                        yAxisPaint.apply {
                            textAlign = Paint.Align.CENTER
                            color = getColorCompat(context, brokenTextColor)
                            textSize = dpToPx(context, brokenTextSize)
                        }
                    )
                }
            }
        }
    }

    //接口回调
    interface OnDrinkWaterChartListener {
        /**
         * 选中某个点的回调
         */
        fun onCenterSelected(position: Int)
    }

    /**
     * Receives the index of the x label whose cell straddles the screen centre; drawXLabel calls
     * it on every draw where that holds, so it fires repeatedly while scrolling, not once per
     * change.
     */
    private var onDrinkWaterChartListener: OnDrinkWaterChartListener? = null

    fun setOnDrinkWaterChartListener(listener: OnDrinkWaterChartListener?) {
        onDrinkWaterChartListener = listener
    }

    //y轴顶部三角形弧线半径
    private var triangleCircleRadius = 8

    // 虚线画笔，有缺省默认值
    private var dashesPaint = paint.apply {
        this.style = Paint.Style.STROKE
        this.color = getColorCompat(context, R.color.translucence6)
        // Dashes and gaps are each 6dp, starting at phase 0.
        pathEffect = DashPathEffect(floatArrayOf(dpToPixels(context, 6), dpToPixels(context, 6)), 0F)
        strokeWidth = dpToPixels(context, 1)
    }

    /**
     * 绘制period周期线段
     */
    private fun drawPeriodLine(canvas: Canvas) {
        // Each entry draws a 2dp bar just above the baseline over duration cells from startX,
        // where startX is offset by xAxis.axisMinimum like the data points.
        periodBgList.forEach {
            periodPaint.color = it.color
            periodPaint.strokeWidth = dpToPixels(context, 2)

            val start = it.startX - xAxis.axisMinimum
            val end = start + it.duration
            var fromX = totalLeftMargin + start * xAxis.axisSpacing
            var toX = totalLeftMargin + end * xAxis.axisSpacing
            // Insets each end by half of (cell width − 12dp), so a one-cell period is a 12dp bar
            // centred in its cell; with spacing 84 and 12dp as 36px, the inset is 24, and a 3-cell
            // period spans 252 − 48 = 204px.
            val spacingPading = (xAxis.axisSpacing - dpToPixels(context, 12)) / 2

            fromX += spacingPading
            toX -= spacingPading
            //超出屏幕的不去绘制
            if (toX < drawAreaRectF.left || fromX > drawAreaRectF.right) {
                // Periods wholly outside the window are skipped; partly visible ones are drawn in
                // full.
                return@forEach
            }

            val fromY = viewHeight - dpToPixels(context, xAxis.xOffset + 1)

            canvas.drawLine(fromX, fromY, toX, fromY, periodPaint)
        }
    }

    // 绘制目标线
    private fun drawTarget(canvas: Canvas) {
        // The drawable is cast to BitmapDrawable below, so any other drawable type here throws a
        // ClassCastException.
        val drawable = ContextCompat.getDrawable(context, R.mipmap.icon_water_target)
        // targetY is divided by the value per grid step (axisRange/yLabelsNumber) and multiplied
        // by the pixel step; with axisRange 50, 10 steps and spacing 47, a targetY of 20 is 4
        // steps, 188px above the baseline.
        val startY: Float = viewHeight - dpToPixels(context, xAxis.xOffset) -
                yAxis.axisSpacing * (targetY / (yAxis.axisRange / yLabelsNumber))
        val lineTop =
            viewHeight - dpToPixels(context, xAxis.xOffset) - yAxis.axisSpacing * (targetY / (yAxis.axisRange / yLabelsNumber))
        // lineTop and startY hold the same value, so the path is a horizontal dashed line across
        // the whole window.
        val path = Path().apply {
            moveTo(drawAreaRectF.left, lineTop)
            lineTo(drawAreaRectF.right, startY)
        }
        canvas.drawPath(path, dashesPaint)

        (drawable as BitmapDrawable).bitmap.let {
            // The icon's left edge sits at the visible left edge, and its middle sits 1dp above
            // the dashed line.
            canvas.drawBitmap(
                it,
                drawAreaRectF.left + halfWidth,
                startY - drawable.intrinsicHeight / 2 - dpToPixels(context, 1),
                bitmapPaint
            )
        }
    }

    // 绘制y轴顶部三角形及中心指示线
    private fun drawTriangle(canvas: Canvas) {
        // apply mutates the existing Paint and returns it, so the reassignment keeps the same
        // object.
        trianglePaint = trianglePaint.apply {
            color = ContextCompat.getColor(context, triangleColor)
            strokeWidth = dpToPixels(context, triangleStrokeWidth)
        }
        val centerVisibleArea = drawAreaRectF.left + 2 * halfWidth //屏幕中间itemX
        //绘制倒置三角形
        canvas.drawPath(
            getTrianglePath(centerVisibleArea, dpToPixels(context, triangleWidth)),
            trianglePaint
        )
        // getIndicateY returns −1 when no segment spans the centre; then only the triangle is
        // drawn, with no indicator line or ring.
        val indicateY = getIndicateY(centerVisibleArea)
        // The line starts 1dp above the baseline, the same height as the period bars.
        val startY = viewHeight - dpToPixels(context, xAxis.xOffset + 1) //三角形画笔开始画的地方
        val isYInPoint = isYInPoint(indicateY)
        if (-1f != indicateY) {
            //中心线经过的y坐标点
            //判断该y值是否在点上
            val stopY =
                if (isYInPoint) dpToPixels(context, triangleCircleRadius) + indicateY else indicateY
            // When the centre sits exactly on a data point, the line stops at indicateY plus the
            // radius, the ring's bottom edge since y grows downward, so it does not cross inside
            // the ring.
            canvas.drawLine(
                centerVisibleArea,
                startY.toFloat(),
                centerVisibleArea,
                stopY,
                trianglePaint
            )
            //如果中心点在点上，再画圆
            if (isYInPoint) {
                // Draws an outlined ring of triangleCircleRadius and a filled dot with radius
                // triangleCircleRadius − 3 before conversion; both use fresh Paints from the
                // getter, so trianglePaint keeps its settings.
                val circleRadius = dpToPixels(context, triangleCircleRadius).toFloat()
                canvas.drawCircle(
                    centerVisibleArea,
                    indicateY,
                    circleRadius,
                    paint.apply {
                        style = Paint.Style.STROKE
                        color = getColorCompat(context, triangleColor)
                        strokeWidth = dpToPixels(context, 2)
                    }
                )
                canvas.drawCircle(
                    centerVisibleArea,
                    indicateY,
                    dpToPixels(context, triangleCircleRadius - 3).toFloat(),
                    paint.apply {
                        style = Paint.Style.FILL
                        color = getColorCompat(context, triangleColor)
                        strokeWidth = brokenLineSet?.lineWidth?.toFloat() ?: 0f
                    }
                )
            }
        }

    }

    //绘制X轴label
    private fun drawXLabel(canvas: Canvas) {
        //暂无数据
        if (xAxis.axisRange == 0f) return

        xLabelPaint.textAlign = Paint.Align.CENTER
        xLabelPaint.textSize = dpToPx(context, xAxis.labelSize)


        // Added to a box's centerY, this offset puts the baseline so the text is vertically
        // centred in the box.
        val dx = getTextDistance(xLabelPaint)

        // Measuring the fixed string "08" gives every label, and drawLeftXLabel, the same box
        // height whatever the label's own text.
        xLabelPaint.getTextBounds("08", 0, 2, xLabelPlaceRect) //保持label一样的高度

        // Labels are placed by list index, with cell i starting at totalLeftMargin + i*axisSpacing
        // and one axisSpacing wide; axisMinimum is not subtracted here as it is for points and
        // periods.
        xLabelList.forEachIndexed { index, item ->
            val padding = 0f
            xLabelPaint.color = getColorCompat(context, item.color)
            val left =
                totalLeftMargin + index * xAxis.axisSpacing + padding
            val stop = left + xAxis.axisSpacing
            //超出屏幕 左 或者超出屏幕 右 的字符不用绘制
            if (stop < drawAreaRectF.left || left > drawAreaRectF.right) {
                return@forEachIndexed
            }
            //中心点，需要修改label颜色
            val centerX = drawAreaRectF.left + halfWidth
            // centerX is the visible left edge, so this asks whether the cell straddles the screen
            // centre; with offset 0, halfWidth 540 and spacing 84, the cell 516..600 is centred
            // and 432..516 is not, and a boundary exactly at the centre matches neither.
            if (left - centerX < halfWidth && stop - centerX > halfWidth) {
                //修改画笔颜色
                xLabelPaint.color = getColorCompat(context, centerTextColor)
                //中心区域label加粗
                xLabelPaint.typeface = Typeface.DEFAULT_BOLD
                //选中了某个值回调
                onDrinkWaterChartListener?.onCenterSelected(index)
            } else {
                xLabelPaint.typeface = Typeface.DEFAULT
            }

            // The box top sits 4dp below the grid baseline, under the period bars.
            val topY = viewHeight - dpToPixels(context, xAxis.xOffset - 4)

            val rectF = RectF(
                left,
                topY.toFloat(),
                stop,
                topY + xLabelPlaceRect.height()
            )
            canvas?.drawText(
                item.firstLabel,
                rectF.centerX(),
                rectF.centerY() + dx,
                xLabelPaint
            )
        }
    }

    //绘制Y轴label
    private fun drawYLabel(canvas: Canvas) {
        //暂无数据
        if (yAxis.axisRange == 0F) {
            return
        }
        (0 until yLabelsNumber + 1).forEach { index ->
            if (0 == index) {
                return@forEach
            }
            val yWeightY = viewHeight - dpToPixels(context, xAxis.xOffset) - index * yAxis.axisSpacing
            // With axisRange 50, axisMinimum 40 and 10 steps, index 4 reads 4*50/10 + 40 = 60;
            // toInt truncates, so 62.5 would read 62.
            val level = index * yAxis.axisRange / yLabelsNumber + yAxis.axisMinimum
            val lableContent = level.toInt().toString() //体重的y轴坐标不需要一位小数

            // Reset for every label because drawLine, earlier in onDraw, leaves yAxisPaint with
            // the point-text colour, size and centre alignment.
            yAxisPaint.apply {
                color = ContextCompat.getColor(context, yAxis.labelColor)
                textSize = dpToPx(context, yAxis.labelSize)
                textAlign = Paint.Align.RIGHT
                typeface = Typeface.DEFAULT_BOLD
            }
            val yLabelY = getTextDistance(yAxisPaint)
            canvas?.drawText(
                lableContent,
                drawAreaRectF.left + halfWidth + leftMargin - dpToPixels(context, 5),
                yWeightY + yLabelY,
                yAxisPaint
            )
        }
    }

    //用于辅助绘制y轴顶部指向的三角形和他底下的点，获取midX所在的线段
    private fun getIndicateY(centerVisibleArea: Float): Float {

        // −1 is the "not found" value that drawTriangle tests for.
        var indicateY = -1f

        //是否只有一个数据，
        if (1 == drawLineSegmentList.size) {
            val item = drawLineSegmentList[0]
            //起点和终点y轴坐标相等
            if (item.startPoint.y == item.endPoint.y) {
                val left =
                    item.startPoint.x - dpToPixels(context, brokenLineSet?.pointSize ?: 0)
                val right = left + dpToPixels(context, brokenLineSet?.pointSize ?: 0) * 2

                if (left <= centerVisibleArea && centerVisibleArea <= right) {
                    indicateY = item.startPoint.y
                    return indicateY
                }
            }
        }

        //这个是防止有些位置，找不到刚好相等的，所以拓宽一下线段的判定
        val result = drawLineSegmentList.find {
            // find returns the first match, so where two segments share an endpoint, the earlier
            // segment supplies the height.
            it.startPoint.x - 1 <= centerVisibleArea && it.endPoint.x + 1 >= centerVisibleArea
        } ?: return indicateY

        if (result != null) {
            // Linear interpolation along the segment: for start (100,200), end (184,158) and
            // centre 142, the result is 200 + 42/84 × −42 = 179.
            val xItemDistance = result.endPoint.x - result.startPoint.x
            val yItemDistance = result.endPoint.y - result.startPoint.y
            indicateY = // 防止直线
                if (xItemDistance == 0f) {
                    if (result.endPoint.y == result.startPoint.y) {
                        //因为至少点是刚好一条水平线的，所以随便取一个
                        result.startPoint.y
                    } else {
                        indicateY
                    }
                } else result.startPoint.y +
                        ((centerVisibleArea - result.startPoint.x) / xItemDistance * yItemDistance)
        }

        return indicateY
    }

    //文字距离中间的偏离值位置（让字从color box中间画）
    private fun getTextDistance(yPaint: Paint): Float {
        // Half the font height minus the descent below the baseline: with top −20 and bottom 5,
        // this gives 12.5 − 5 = 7.5, the shift from a vertical centre down to the baseline.
        val metrics = yPaint.fontMetrics
        val height = metrics.bottom - metrics.top
        return height / 2 - metrics.bottom
    }

    /**
     * 获得倒三角形(朝下的)
     */
    private fun getTrianglePath(startX: Float, triangleWidth: Float): Path {
        // The apex is at startX, 8dp above the view's bottom, and the base lies along the bottom
        // edge, triangleWidth wide and centred on startX.
        val trianglePath = Path()
        //移动到锚点
        trianglePath.moveTo(startX, (viewHeight - dpToPixels(context, 8)).toFloat())
        //下顶点
        trianglePath.lineTo(startX + triangleWidth / 2, viewHeight.toFloat())
        //左拐
        trianglePath.lineTo(startX - triangleWidth / 2, viewHeight.toFloat())

        //完成封闭
        trianglePath.close()
        return trianglePath
    }

    //待绘制线段实体
    var brokenLineSet: BrokenLineSet? = null

    //分解折线数据，只绘制与当前区域相交的线段
    private fun handleBrokenLineData() {

        // Rebuilt from scratch on every onDraw, so changes to brokenLineSet, the axes or the
        // scroll window show on the next redraw.
        val lineSegmentList = ArrayList<LineSegmentEntity>()

        brokenLineSet?.let {
            // Half a cell, which centres each point in its x cell; with totalLeftMargin 160,
            // spacing 80, lineX 3 and axisMinimum 0, the point lands at 160 + 240 + 40 = 440.
            val pading = xAxis.axisSpacing / 2
            var startPoint: PointF? = null
            var startIconRes: Int = 0
            var startLineText = ""
            var endIconRes: Int = 0
            var endLineText = ""

            it.brokenLineList.forEach { item ->

                val yLineUnit = yAxis.axisRange / yLabelsNumber
                val xLineX = totalLeftMargin + (item.lineX - xAxis.axisMinimum) * xAxis.axisSpacing + pading
                // lineY is measured from axisMinimum, which is added back only in the texts, and
                // is divided by the value per grid step before scaling by the pixel step.
                val yLineY = viewHeight - dpToPixels(context, xAxis.xOffset) - yAxis.axisSpacing * (item.lineY / yLineUnit)
                val endPoint = PointF(xLineX, yLineY)

                //从第二个数据开始生成线段
                if (startPoint != null) {
                    // Each segment carries the icon and text of both its data items, so drawLine
                    // can draw either end from the segment alone.
                    endIconRes = item.iconRes
                    endLineText = "${item.lineY + yAxis.axisMinimum}${yAxis.yLabelUnit}"

                    val lineSegment = LineSegmentEntity(
                        startPoint = startPoint!!,
                        endPoint = endPoint,
                        startIconRes = startIconRes,
                        endIconRes = endIconRes,
                        startLineText = startLineText,
                        endLineText = endLineText,
                    )

                    lineSegmentList.add(lineSegment)
                }
                startPoint = endPoint
                startIconRes = item.iconRes
                startLineText = "${item.lineY + yAxis.axisMinimum}${yAxis.yLabelUnit}"
            }

            //如果只有一个数据，直接连一个同样的数据
            if (1 == it.brokenLineList.size && null != startPoint) {
                // A single data item gives a segment from the point to itself, so it still gets a
                // marker and can feed getIndicateY.
                endIconRes = startIconRes
                endLineText = startLineText
                startPoint?.let {

                    val lineSegment = LineSegmentEntity(
                        startPoint = startPoint!!,
                        endPoint = it,
                        startIconRes = startIconRes,
                        endIconRes = endIconRes,
                        startLineText = startLineText,
                        endLineText = endLineText,
                    )

                    lineSegmentList.add(lineSegment)
                }
            }
        }

        // Keeps only segments whose getRectF rectangle intersects the window; a null brokenLineSet
        // or an empty list leaves nothing, and drawLine then returns early.
        drawLineSegmentList.clear()
        lineSegmentList.forEach {
            if (RectF.intersects(drawAreaRectF, it.getRectF())) {
                drawLineSegmentList.add(it)
            }
        }
    }

    // 判断y值是否在点上
    private fun isYInPoint(indicateY: Float): Boolean {
        // The float comparison is exact; it matches when getIndicateY returned a point's y
        // directly or its interpolation landed exactly on one.
        drawLineSegmentList.forEach {
            if (it.startPoint.y == indicateY || it.endPoint.y == indicateY) {
                return true
            }
        }
        return false
    }

    override fun onDraw(canvas: Canvas) {
        // Order matters: handleBrokenLineData must precede drawLine and drawTriangle, which read
        // drawLineSegmentList; drawXLabel must precede drawLeftXLabel for xLabelPlaceRect;
        // drawLeftRectBg hides what was drawn before it, while the polyline and y labels appear
        // over it.
        super.onDraw(canvas)
        //绘制Grid线
        drawGridLine(canvas)
        //处理折线数据
        handleBrokenLineData()
        //绘制x标识
        drawXLabel(canvas)
        //标识周期线段
        drawPeriodLine(canvas)
        //绘制左侧矩形
        drawLeftRectBg(canvas)
        //绘制曲折线
        drawLine(canvas)
        //绘制y轴的每个阶段的标识
        drawYLabel(canvas)
        //y轴顶部三角形
        drawTriangle(canvas)
        //左侧距离X轴label
        drawLeftXLabel(canvas)
        //绘制目标线
        drawTarget(canvas)
    }

    /**
     * The window runs from half a screen left of the visible area (scrolledX to scrolledX +
     * 2*halfWidth) to half a screen right of it; with halfWidth 540 and offset 1000, it spans
     * 460..2620 while 1000..2080 is visible.
     */
    override fun onScroll(view: ScrollListenerHorizontalScrollView, scrolledX: Int) {
        drawAreaRectF.left = scrolledX - halfWidth
        drawAreaRectF.right = scrolledX + 3 * halfWidth
        invalidate()
    }

    /**
     * Snaps the centre to the middle of the nearest cell: with totalLeftMargin 160, spacing 80 and
     * centre 410, 250/80 + 0.5 = 3.625 rounds to 4, the target is 160 + 80*3.5 = 440, and the view
     * scrolls by +30.
     */
    override fun onScrollStopped(view: ScrollListenerHorizontalScrollView) {
        val centerVisibleArea = drawAreaRectF.left + 2 * halfWidth //屏幕中间点
        val centerPosition =
            (centerVisibleArea - totalLeftMargin) / xAxis.axisSpacing + 0.5 //中间有个偏移的空位，距离左边有 半个item 的距离
        val position = round(centerPosition) //四舍五入
        val smoothX = totalLeftMargin + xAxis.axisSpacing * (position - 0.5)

        view.smoothScrollBy((smoothX - centerVisibleArea).toInt(), 0)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // viewHeight feeds every y position and is 0 until this runs.
        viewHeight = h
        // The y step leaves room for both offsets and one label text height: with h 600, offsets
        // of 100px and text size 30, it is (600 − 100 − 30)/10 = 47px; calculateViewWidth reads
        // xAxis.axisSpacing, so it sees the 28dp value only if called after this.
        viewWidth = w
        //y轴间距 = 控件高度 - label距离底部的距离 - label字体的高度/共有多少个间距
        yAxis.axisSpacing = (viewHeight - dpToPixels(context, xAxis.xOffset + xAxis.xTopOffset) - yAxisPaint.textSize) / yLabelsNumber
        //x轴一个label的间距
        xAxis.axisSpacing = dpToPixels(context, 28)
    }

}
