/*
 * Draws a weight line chart: horizontal grid lines with integer Y labels, evenly spread X labels,
 * a Y unit label, a broken line with dots through the data, and a tip bubble above the selected
 * point. onSizeChanged stores the view size and sets both axis spacings. onDraw then rebuilds all
 * point coordinates from brokenLineSet on every frame and draws everything in a fixed order. The
 * order matters because drawXLabel computes the label gap that the point positions depend on. A
 * tap (ACTION_UP) is hit-tested against the points stored during the last draw; it selects a
 * point, notifies the listener and redraws, while setWeightAndDate supplies and measures the tip
 * text.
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
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.nortalor.flome.R
import com.nortalor.flome.extension.getColorCompat as colorFromRes
import com.nortalor.flome.extension.dpToPixels as dp2px
import com.nortalor.flome.extension.textBaselineOffset as fontHeight
import com.nortalor.flome.extension.spToPx as sp2px
import com.nortalor.flome.ui.more.entity.LineSegmentEntity
import com.nortalor.flome.ui.more.entity.BrokenLineSet
import com.nortalor.flome.ui.more.entity.XAxis
import com.nortalor.flome.ui.more.entity.XLabelEntity
import com.nortalor.flome.ui.more.entity.YAxis

class HomeWeightChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Assigning this does not redraw by itself; the points are recomputed from it in the next
     * onDraw.
     */
    var brokenLineSet: BrokenLineSet? = null

    private val leftMargin = dp2px(context, 42)
    private val rightMargin = dp2px(context, 20)
    private var viewHeight = 0
    private var viewWidth = 0
    /**
     * Used as a divisor in the form (yLabelsNumber - 1) in drawYLabel and handleBrokenLineData, so
     * it must stay above 1.
     */
    private var yLabelsNumber = 3
    val xAxis: XAxis by lazy { XAxis() }
    val yAxis: YAxis by lazy { YAxis() }
    /**
     * drawXLabel divides the free width by (size - 1), so the layout expects at least two labels.
     */
    val xLabelList by lazy { ArrayList<XLabelEntity>() }

    /**
     * Holds the measured bounds of weightStr, set in setWeightAndDate.
     */
    private val weightPlaceRectF = Rect()
    /**
     * Despite its name, this holds the bounds of yAxis.yLabelUnit, not of the date.
     */
    private val datePlaceRectF = Rect()

    @ColorRes
    private var gridLineNormalColor = R.color.grid_line_normal_color

    @ColorRes
    private var dashLinColor = R.color.secondary_color
    private val weightMarginToUnit = dp2px(context, 6)
    private val triangleHeight = dp2px(context, 6)
    private val weightTextOffset = dp2px(context, 2)
    private val unitTextSize = 12
    private val unitMarginTop = dp2px(context, 16)
    private val unitMarginRight = dp2px(context, 13)

    private val drawLineSegmentList = ArrayList<LineSegmentEntity>()
    /**
     * Maps each data item's index to its pixel center. It is rebuilt in handleBrokenLineData and
     * read by the tip drawing and by the touch hit-test.
     */
    private val index2PointMap = SparseArray<PointF>()

    /**
     * Set in drawXLabel and read by handleBrokenLineData for point X positions.
     */
    private var xLabelMargin = 0f// x轴刻度间距
    private var xLabelOffsetToGridLine = dp2px(context, 3)
    private var xLabelOffsetToBottom = dp2px(context, 15)
    private var yLabelMarginRight = dp2px(context, 15)

    var onWeightDataSelectedListener: OnWeightDataSelectedListener? = null
    /**
     * Starts at -1. The tip is drawn only when index2PointMap has an entry for this key.
     */
    private var clickIndex = -1
    private var weightStr = ""
    private var date = ""

    var yUnitLabelTextColor: Int = R.color.y_unit_label_text_color

    private var gridLinePaint: Paint = getPaint().apply {
        color = ContextCompat.getColor(context, gridLineNormalColor)
    }

    private var yLabelPaint: Paint = getPaint().apply {
        textAlign = Paint.Align.RIGHT
    }

    private var xLabelPaint: Paint = getPaint().apply {
        textAlign = Paint.Align.CENTER
    }

    private var brokenLinePaint: Paint = getPaint()

    private var bitmapPaint: Paint = getPaint()

    private var weightTextPaint: Paint = getPaint().apply {
        color = colorFromRes(context, R.color.white_color)
        textSize = sp2px(context, 14)
        typeface = Typeface.DEFAULT_BOLD
        textAlign = Paint.Align.LEFT
    }

    private var dateTextPaint: Paint = getPaint().apply {
        color = colorFromRes(context, R.color.white_color)
        textSize = sp2px(context, 10)
        typeface = Typeface.DEFAULT
        textAlign = Paint.Align.CENTER
    }

    private val dashWidth = dp2px(context, 4)
    /**
     * The dash and the gap are both dashWidth long; dashWidth also sets the gap left above the
     * selected dot.
     */
    private var dashPathPaint: Paint = getPaint().apply {
        color = ContextCompat.getColor(context, dashLinColor)
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashWidth), 0f)
        strokeWidth = dp2px(context, 1)
    }

    private fun drawBrokenLine(canvas: Canvas?) {
        brokenLineSet?.let {
            if (drawLineSegmentList.size > 0) {
                // drawLines takes four floats per segment (x0, y0, x1, y1).
                val lines = FloatArray(drawLineSegmentList.size * 4)
                var count = 0
                for (pointSize in drawLineSegmentList) {
                    lines[count++] = pointSize.startPoint.x
                    lines[count++] = pointSize.startPoint.y
                    lines[count++] = pointSize.endPoint.x
                    lines[count++] = pointSize.endPoint.y
                }
                canvas?.apply {
                    // lineColor is applied as a color value directly, whereas pointColor below
                    // goes through a resource lookup.
                    brokenLinePaint.color = it.lineColor
                    brokenLinePaint.strokeWidth = it.lineWidth.toFloat()
                    drawLines(lines, brokenLinePaint)
                }

                // The dots use pointColor, while the lines above use lineColor.
                brokenLinePaint.color = colorFromRes(context, it.pointColor)

                // Only the first segment draws its start dot, and every segment draws its end dot,
                // so each point gets one dot. For example, 3 points give 2 segments and dots at
                // p0, p1 and p2.
                for (i in 0 until drawLineSegmentList.size) {
                    val colorEntity = drawLineSegmentList[i]
                    if (i == 0) {
                        canvas?.drawCircle(
                            colorEntity.startPoint.x,
                            colorEntity.startPoint.y,
                            dp2px(context, it.pointSize),
                            brokenLinePaint
                        )
                    }
                    canvas?.drawCircle(
                        colorEntity.endPoint.x,
                        colorEntity.endPoint.y,
                        dp2px(context, it.pointSize),
                        brokenLinePaint
                    )
                }

            }
        }
    }

    /**
     * 绘制网格线
     */
    private fun drawGridLine(canvas: Canvas?) {
        for (i in 0 until yLabelsNumber) {
            // Line i sits i axis spacings above the baseline. With 3 labels and 54dp spacing, the
            // lines are at the baseline, 54dp above it and 108dp above it.
            val y: Float =
                viewHeight - dp2px(context, xAxis.xOffset) - i * yAxis.axisSpacing
            canvas?.drawLine(
                leftMargin,
                y,
                viewWidth - rightMargin,
                y,
                gridLinePaint
            )
        }
    }

    private fun drawSelectedPointTip(canvas: Canvas?) {
        // SparseArray.get returns null for an absent key, so nothing is drawn while clickIndex is
        // -1 or no longer maps to a point.
        val selectedPoint = index2PointMap.get(clickIndex)
        selectedPoint?.let { point ->
            ContextCompat.getDrawable(context, R.drawable.ic_tip_bg)
                ?.let { drawable ->
                    canvas?.drawBitmap(
                        (drawable as BitmapDrawable).bitmap,
                        point.x - drawable.intrinsicWidth / 2,
                        0f,
                        bitmapPaint
                    )
                    // Padding that centers weight text, gap and unit within the bubble. For
                    // example, with a 200px bubble, 80px weight, 30px unit and 16px gap, offsetX =
                    // (200-80-30-16)/2 = 37. The weight starts 37px from the left edge and the
                    // unit ends 37px from the right edge.
                    val offsetX =
                        (drawable.intrinsicWidth - weightPlaceRectF.width() - datePlaceRectF.width() - weightMarginToUnit) / 2
                    // The weight sits a quarter of the way down the bubble body (height minus the
                    // triangle) and the date three quarters down; the unit shares the weight's
                    // row.
                    canvas?.drawText(
                        weightStr,
                        point.x - drawable.intrinsicWidth / 2 + offsetX,
                        fontHeight(weightTextPaint) + (drawable.intrinsicHeight - triangleHeight) / 4
                                + weightTextOffset,
                        weightTextPaint
                    )
                    canvas?.drawText(
                        date,
                        point.x,
                        fontHeight(dateTextPaint) + (drawable.intrinsicHeight - triangleHeight) * 3 / 4
                                - weightTextOffset,
                        dateTextPaint.apply { textAlign = Paint.Align.CENTER }
                    )
                    canvas?.drawText(
                        yAxis.yLabelUnit,
                        point.x + drawable.intrinsicWidth / 2 - offsetX,
                        fontHeight(dateTextPaint) + (drawable.intrinsicHeight - triangleHeight) / 4
                                + weightTextOffset,
                        dateTextPaint.apply { textAlign = Paint.Align.RIGHT }
                    )
                    // The dashed line runs from dashWidth above the dot's top edge up to the
                    // bubble's bottom edge at intrinsicHeight.
                    val radius = dp2px(context, brokenLineSet?.pointSize ?: 0)
                    val dashPath = Path()
                    dashPath.moveTo(point.x, point.y - radius - dashWidth)
                    dashPath.lineTo(point.x, drawable.intrinsicHeight.toFloat())
                    canvas?.drawPath(dashPath, dashPathPaint)
                }
        }
    }

    /**
     * 绘制X轴文字
     */
    private fun drawXLabel(canvas: Canvas?) {
        // Besides drawing, this sets xLabelMargin, so it must run before handleBrokenLineData.
        xLabelPaint.textSize = sp2px(context, xAxis.labelSize)
        xLabelPaint.color = colorFromRes(context, xAxis.labelColor)
        // The width left after the label slots, the margins and the grid offset is split into
        // (size - 1) gaps. For example, width 1080, 7 slots of 100, margins 126 and 60 and offset
        // 9 give (1080-700-126-60-9)/6 ≈ 30.8.
        xLabelMargin = ((viewWidth - xLabelList.size * xAxis.axisSpacing - leftMargin - rightMargin -
                xLabelOffsetToGridLine) / (xLabelList.size - 1))

        // Slot k starts at leftMargin + k*(axisSpacing + xLabelMargin). This is the same step used
        // for point X, so a point with lineX = k is centered above label k.
        xLabelList.forEachIndexed { index, _ ->
            val left = leftMargin + xAxis.axisSpacing * index + xLabelMargin * index
            // 右
            val right = left + xAxis.axisSpacing
            // 顶
            val top = viewHeight - dp2px(context, xAxis.xOffset - 3)
            // 底
            val bottom = viewHeight - xLabelOffsetToBottom
            val rectF = RectF(left, top, right, bottom)
            canvas?.drawText(
                xLabelList[index].firstLabel,
                rectF.centerX(),
                rectF.centerY() + fontHeight(xLabelPaint),
                xLabelPaint
            )
        }
    }

    /**
     * 绘制Y轴文字
     */
    private fun drawYLabel(canvas: Canvas?) {
        // Label i shows axisMinimum + i*labelStep. For example, minimum 50, range 40 and 3 labels
        // give a step of 20 and labels 50, 70 and 90.
        val labelStep = (yAxis.axisRange / (yLabelsNumber - 1))
        yLabelPaint.color = colorFromRes(context, yAxis.labelColor)
        yLabelPaint.textSize = sp2px(context, yAxis.labelSize)
        for (i in 0 until yLabelsNumber) {
            val y: Float =
                viewHeight - dp2px(context, xAxis.xOffset) - i * yAxis.axisSpacing
            canvas?.drawText(
                (yAxis.axisMinimum + i * labelStep).toInt().toString(),
                leftMargin - yLabelMarginRight,
                y + fontHeight(yLabelPaint),
                yLabelPaint
            )
        }
    }

    /**
     * Y轴单位标签
     */
    private fun drawYLabelUnit(canvas: Canvas?) {
        // yLabelPaint is shared with drawYLabel, so both methods set color and size before
        // drawing.
        yLabelPaint.color = colorFromRes(context, yUnitLabelTextColor)
        yLabelPaint.textSize = sp2px(context, unitTextSize)
        canvas?.drawText(
            yAxis.yLabelUnit,
            leftMargin - unitMarginRight,
            fontHeight(yLabelPaint) + unitMarginTop,
            yLabelPaint
        )
    }

    private fun getPaint() = Paint().apply {
        isAntiAlias = true
    }

    /**
     * 绑定数据
     */
    private fun handleBrokenLineData() {
        // A local list that shadows the field. It is filled first, then copied into the field at
        // the end.
        val drawLineSegmentList = ArrayList<LineSegmentEntity>()
        index2PointMap.clear()
        brokenLineSet?.let {
            var lastStartCenterPoint: PointF? = null
            var lastStartColorIndex = 0

            var lastEndColorLabel = ""

            it.brokenLineList.forEach { colorBean ->
                val itemValueRange = yAxis.axisRange / (yLabelsNumber - 1)
                // Centers the point in X label slot lineX.
                val centerX =
                    leftMargin + colorBean.lineX * (xAxis.axisSpacing + xLabelMargin) + xAxis.axisSpacing / 2
                val centerY = viewHeight - dp2px(
                    context,
                    xAxis.xOffset
                ) - colorBean.lineY / itemValueRange * yAxis.axisSpacing
                val centerPoint = PointF(centerX, centerY)

                // A repeated index overwrites the earlier point in the map.
                index2PointMap.put(colorBean.index, centerPoint)
                // The first item only records a start point; each later item closes a segment from
                // the previous point to itself.
                lastStartCenterPoint?.apply {
                    drawLineSegmentList.add(
                        LineSegmentEntity(
                            lastStartCenterPoint!!,
                            centerPoint,
                            lastStartColorIndex,
                            colorBean.iconRes,
                            lastEndColorLabel,
                            (colorBean.lineY + yAxis.axisMinimum).toString()
                        )
                    )
                }
                lastStartColorIndex = colorBean.iconRes
                lastEndColorLabel = (colorBean.lineY + yAxis.axisMinimum).toString()
                lastStartCenterPoint = centerPoint
            }

            // A single data point becomes a zero-length segment so drawBrokenLine still draws its
            // dot. An empty list leaves no segments.
            if (it.brokenLineList.size == 1 && lastStartCenterPoint != null) {
                drawLineSegmentList.add(
                    LineSegmentEntity(
                        lastStartCenterPoint!!,
                        lastStartCenterPoint!!,
                        lastStartColorIndex,
                        lastStartColorIndex,
                        lastEndColorLabel,
                        lastEndColorLabel
                    )
                )
            }
        }
        this.drawLineSegmentList.clear()
        for (item in drawLineSegmentList) {
            this.drawLineSegmentList.add(item)
        }
    }

    /**
     * Order matters: drawXLabel sets xLabelMargin, handleBrokenLineData then uses it, and the line
     * and tip read the rebuilt segments and points.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // 绘制网格线
        drawGridLine(canvas)
        // Y轴文字
        drawYLabel(canvas)
        // X轴文字
        drawXLabel(canvas)
        // y轴单位文字
        drawYLabelUnit(canvas)
        // 遍历找到折线的坐标并添加到列表
        handleBrokenLineData()
        // 绘制折线
        drawBrokenLine(canvas)
        //绘制浮动按钮
        drawSelectedPointTip(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        viewWidth = w
        // Both spacings are fixed dp values that are reapplied on every size change, whatever the
        // new size.
        xAxis.axisSpacing = dp2px(context, 38)
        yAxis.axisSpacing = dp2px(context, 54)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            val x = event.x
            val y = event.y
            for (i in 0 until index2PointMap.size()) {
                val key = index2PointMap.keyAt(i)
                val pointF = index2PointMap.valueAt(i)
                // The hit area is a square whose half-side is three times the dot radius. With no
                // brokenLineSet the radius is 0, so only an exact hit counts.
                val radius = dp2px(context, brokenLineSet?.pointSize ?: 0) * 3
                if (x >= (pointF.x - radius) && x <= (pointF.x + radius) && y >= (pointF.y - radius) && y <= (pointF.y + radius)) {
                    // 点击了这个点
                    if (clickIndex != key) {
                        clickIndex = key
                        onWeightDataSelectedListener?.onDataSelected(key)
                        invalidate()
                    }
                    break
                }
            }
        }
        // Returning true for every event keeps the gesture coming to this view; otherwise
        // ACTION_UP would not arrive after ACTION_DOWN.
        return true
    }


    /**
     * Does not call invalidate, so the new text appears on the next draw.
     */
    fun setWeightAndDate(weightStr: String, date: String) {
        this.weightStr = weightStr
        this.date = date
        // These bounds feed the tip layout in drawSelectedPointTip. The unit is measured here, so
        // yAxis.yLabelUnit should be set before this call.
        weightTextPaint.getTextBounds(this.weightStr, 0, this.weightStr.length, weightPlaceRectF)
        dateTextPaint.getTextBounds(yAxis.yLabelUnit, 0, yAxis.yLabelUnit.length, datePlaceRectF)
    }

    /**
     * Receives the data item's index field, which is the key used in index2PointMap.
     */
    interface OnWeightDataSelectedListener {
        fun onDataSelected(index: Int)
    }

}
