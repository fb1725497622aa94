/*
 * Draws a horizontally scrolling chart over columns: tinted background regions, a grid, a broken
 * line with icon or circle nodes, column and scale labels, and an indicator at the screen centre.
 * Each onDraw first rebuilds the visible line segments from brokenLineSet. It then paints the
 * layers from back to front, so later layers cover earlier ones. Scroll offsets arrive through
 * onScroll, which slides drawAreaRectF so only content near the visible screen is built and drawn.
 * The column under the screen centre is highlighted and its index is passed to
 * OnWeightChartListener.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.nortalor.flome.R
import com.nortalor.flome.extension.getColorCompat as colorOf
import com.nortalor.flome.extension.dpToPx
import com.nortalor.flome.extension.getScreenHeight as screenHeightPx
import com.nortalor.flome.extension.getScreenWidth as screenWidthPx
import com.nortalor.flome.extension.spToPx
import com.nortalor.flome.ui.more.entity.BgChartEntity
import com.nortalor.flome.ui.more.entity.BrokenLineSet
import com.nortalor.flome.ui.more.entity.LineSegmentEntity
import com.nortalor.flome.ui.more.entity.XAxis
import com.nortalor.flome.ui.more.entity.XLabelEntity
import com.nortalor.flome.ui.more.entity.YAxis
import kotlin.math.max

class WeightChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ScrollListenerHorizontalScrollView.HorizontalScrollListener {

    /**
     * Y轴信息
     */
    val yAxis: YAxis by lazy { YAxis() }

    /**
     * X轴信息
     */
    val xAxis: XAxis by lazy { XAxis() }

    /**
     * 半屏幕宽度及屏幕高度
     */
    private var halfWidth = 0f
    /**
     * Taken from the screen rather than the view, so background rectangles reach the full screen
     * height whatever the view height is.
     */
    private var screenHeight = 0f

    /**
     * 常规分割线为颜色
     */
    @ColorRes
    private var gridLineNormalColor = 2131099742

    /**
     * 整点分割线为颜色
     */
    @ColorRes
    private var gridLineColor = 2131099730
    @ColorRes
    private var centerTextColor = 2131099783
    @ColorRes
    private var brokenTextColor = 2131099722
    /**
     * In sp; converted with spToPx each time a node value is printed in drawLine.
     */
    private var brokenTextSize = 15

    /**
     * 三角形颜色
     */
    @ColorRes
    private var triangleColor = 2131099722
    /**
     * In dp; converted in drawTriangle and used as the triangle's base length.
     */
    private var triangleWidth = 14
    /**
     * In dp; the stroke width of both the triangle and the vertical indicator line.
     */
    private var triangleStrokeWidth = 2
    /**
     * In dp; the radius of the filled circle drawn where the indicator line meets the chart line.
     */
    private var triangleCircleRadius = 8

    /**
     * 默认显示25条刻度
     */
    private var yShowLabelsNumber = 25

    /**
     * 默认Y轴显示刻度数量
     *
     */
    private var yLabelsNumber = 25

    /**
     * View的宽高
     */
    private var viewWidth = 0
    /**
     * Set in onSizeChanged. Nodes, grid lines and scale labels are placed upward from this bottom
     * edge, so it is 0 until the first layout.
     */
    private var viewHeight = 0

    /**
     * 画笔对象
     */
    private val xAxisPaint = getPaint()
    /**
     * Shared by drawYLabels and the node value text in drawLine. Each of them sets colour and size
     * before drawing, so neither relies on what the other left behind.
     */
    private val yAxisPaint = getPaint()
    private val bgPaint = getPaint()
    private val chartLinePaint = getPaint()
    private val gridLinePaint = getPaint()
    private val xLabelPaint = getPaint()
    private val brokenLinePaint = getPaint()
    private val trianglePaint = getPaint()

    /**
     * 折线图数据对象
     * 包含折线图节点集合相关属性值
     */
    private var brokenLineSet: BrokenLineSet? = null

    /**
     * The horizontal window of content coordinates that gets built and drawn. It is four
     * half-screens wide, from half a screen left of the scroll offset to one and a half screens
     * right of it. Its left plus 2 * halfWidth is the screen centre, which is used as the selector
     * position. For example, scrollX 300 with halfWidth 540 gives left -240 and centre 840.
     */
    private val drawAreaRectF: RectF
    /**
     * Rebuilt on every onDraw by handleBrokenLineData. It holds only segments that intersect
     * drawAreaRectF, in the order of the line set.
     */
    private val drawLineSegmentList = ArrayList<LineSegmentEntity>()
    private var onWeightChartListener: OnWeightChartListener? = null
    /**
     * Read on every draw, so changes to these lists show after the next invalidate.
     */
    val bgChartList: ArrayList<BgChartEntity> by lazy { ArrayList<BgChartEntity>() }
    val xLabelList: ArrayList<XLabelEntity> by lazy { ArrayList<XLabelEntity>() }

    /**
     * Printed in the upper row of the fixed top-left box. setSelectedMonth does not redraw by
     * itself.
     */
    private var selectedMonth = ""
    private val bottomText: String

    /**
     * Caches the screen sizes once, at construction, and sets the window for scroll offset 0,
     * giving left -halfWidth and right 3 * halfWidth.
     */
    init {
        halfWidth = (screenWidthPx(context) / 2).toFloat()
        screenHeight = screenHeightPx(context).toFloat()
        drawAreaRectF =
            RectF(-halfWidth, 0f, 3 * halfWidth, screenHeightPx(context).toFloat())
        bottomText = context.getString(R.string.lg_cycle)
    }

    /**
     * 绘制分割线
     */
    private fun drawGridLine(canvas: Canvas?) {
        // Vertical lines, one per column at i * xAxis.b(), run from the bottom of the top label
        // band down to the screen bottom. They are skipped entirely when xAxis.e() is 0.
        if (xAxis.e() != 0f) {
            val xAxisNumber = xAxis.e().toInt()
            for (i in 0 until xAxisNumber) {
                val xLocation = i * xAxis.b()
                gridLinePaint.color = ContextCompat.getColor(context, gridLineNormalColor)
                canvas?.drawLine(
                    xLocation,
                    dpToPx(context, xAxis.l()).toFloat(),
                    xLocation,
                    screenHeightPx(context).toFloat(),
                    gridLinePaint
                )
            }
        }
        // Counted from the bottom up. yLabelsNumber + 1 lines are drawn, so the lowest and highest
        // ticks both get a line.
        for (i in 0 until yLabelsNumber + 1) {
            val yLocation: Float = (viewHeight - i * yAxis.b()).toFloat()
            // (i - 1) % 5 picks the emphasised colour for i = 1, 6, 11 and so on. For i = 0
            // Kotlin's remainder is -1, so the bottom line keeps the normal colour.
            gridLinePaint.color = ContextCompat.getColor(
                context,
                if ((i - 1) % 5 == 0) gridLineColor else gridLineNormalColor
            )
            // Starts at the window's left edge and extends three half-screens to the right.
            canvas?.drawLine(
                drawAreaRectF.left,
                yLocation,
                drawAreaRectF.left + 3 * halfWidth,
                yLocation,
                gridLinePaint
            )
        }
    }

    /**
     * 绘制折线
     */
    private fun drawLine(canvas: Canvas?) {
        // Without a line set nothing is drawn here, not even the centre triangle.
        if (brokenLineSet == null) {
            return
        }
        if (drawLineSegmentList.isNotEmpty()) {
            // drawLines takes four floats per segment in this order: start x, start y, end x, end
            // y.
            val lineArray = FloatArray(4 * drawLineSegmentList.size)
            var index = 0
            for (lineSegmentEntity in drawLineSegmentList) {
                lineArray[index++] = lineSegmentEntity.f().x
                lineArray[index++] = lineSegmentEntity.f().y
                lineArray[index++] = lineSegmentEntity.c().x
                lineArray[index++] = lineSegmentEntity.c().y
            }
            canvas?.run {
                this@WeightChartView.brokenLinePaint.color = brokenLineSet!!.b()
                this@WeightChartView.brokenLinePaint.strokeWidth =
                    brokenLineSet!!.c().toFloat()
                drawLines(lineArray, this@WeightChartView.brokenLinePaint)
            }
            // Drawn after the line so it covers it, but before the nodes, so node icons and
            // circles cover the indicator.
            drawTriangle(canvas)

            // The offset from a row's vertical centre to the text baseline. For example, a top of
            // -20 and a bottom of 5 give a height of 25 and an offset of 7.5. It uses yAxisPaint's
            // metrics as they stand now, before the node text size is set below.
            val fontMetrics = yAxisPaint.fontMetrics
            val fontHeight = fontMetrics.bottom - fontMetrics.top
            val textBaseY = fontHeight / 2 - fontMetrics.bottom

            // The screen centre in content coordinates. A node's value is printed only when this x
            // falls inside that node's icon or circle bounds.
            val selectorCenterX = drawAreaRectF.left + 2 * halfWidth
            var startLeft = 0f
            var startRight = 0f
            var endLeft = 0f
            var endRight = 0f
            for (index in drawLineSegmentList.indices) {
                val lineSegmentEntity = drawLineSegmentList[index]
                // Only the first segment draws its start node, while every segment draws its end
                // node. Consecutive segments share a point, so each node is drawn once.
                if (index == 0) {
                    // A positive id is loaded as a drawable and centred on the node. Any other
                    // value draws a circle with radius brokenLineSet.e() dp.
                    if (lineSegmentEntity.d() > 0) {
                        val iconDrawable =
                            ContextCompat.getDrawable(context, lineSegmentEntity.d())
                        if (iconDrawable != null) {
                            // Centres the icon on the node; its left and right edges become the
                            // bounds for the centre hit test.
                            val iconStartX =
                                (lineSegmentEntity.f().x - iconDrawable.intrinsicWidth / 2.0).toFloat()
                            val iconStartY =
                                (lineSegmentEntity.f().y - iconDrawable.intrinsicHeight / 2.0).toFloat()
                            startLeft = iconStartX
                            startRight = iconStartX + iconDrawable.intrinsicWidth
                            canvas?.run {
                                drawBitmap(
                                    (iconDrawable as BitmapDrawable).bitmap,
                                    startLeft,
                                    iconStartY,
                                    getPaint()
                                )
                            }
                        }
                    } else {
                        // The circle bounds extend the same dp value on each side of the node. For
                        // example, 4 dp at density 2 gives 8 px on each side.
                        startLeft =
                            lineSegmentEntity.f().x - dpToPx(
                                context,
                                brokenLineSet?.e() ?: 0
                            )
                        startRight =
                            startLeft + 2 * dpToPx(
                                context,
                                brokenLineSet?.e() ?: 0
                            )
                        canvas?.run {
                            drawCircle(
                                lineSegmentEntity.f().x,
                                lineSegmentEntity.f().y,
                                dpToPx(
                                    context,
                                    brokenLineSet?.e() ?: 0
                                ),
                                brokenLinePaint
                            )
                        }
                    }

                    // The value is printed 2 dp right of the node and 6 dp above it, with the
                    // baseline offset applied.
                    if ((selectorCenterX in startLeft..startRight)) {
                        if (null != canvas) {
                            val weightText = lineSegmentEntity.e()
                            val textX: Float = lineSegmentEntity.f().x + dpToPx(context, 2)
                            val textY =
                                lineSegmentEntity.f().y - textBaseY - dpToPx(context, 6)
                            // The apply block also sets the text size, so colour and size are both
                            // in place before drawText.
                            yAxisPaint.color = context.colorOf(brokenTextColor).apply {
                                yAxisPaint.textSize = context.spToPx(brokenTextSize)
                            }
                            canvas.drawText(weightText, textX, textY, yAxisPaint)
                        }
                    }
                }

                // The end node follows the same rules as the start node, using the icon id a() and
                // the point c().
                if (lineSegmentEntity.a() > 0) {
                    val iconDrawable =
                        ContextCompat.getDrawable(context, lineSegmentEntity.a())
                    if (iconDrawable != null) {
                        val iconStartX =
                            (lineSegmentEntity.c().x - iconDrawable.intrinsicWidth / 2.0).toFloat()
                        val iconStartY =
                            (lineSegmentEntity.c().y - iconDrawable.intrinsicHeight / 2.0).toFloat()
                        endLeft = iconStartX
                        endRight = (iconStartX + iconDrawable.intrinsicWidth)
                        canvas?.run {
                            drawBitmap(
                                (iconDrawable as BitmapDrawable).bitmap,
                                endLeft,
                                iconStartY,
                                getPaint()
                            )
                        }
                    }
                } else {
                    endLeft =
                        lineSegmentEntity.c().x - dpToPx(
                            context,
                            brokenLineSet?.e() ?: 0
                        )
                    endRight =
                        endLeft + 2 * dpToPx(
                            context,
                            brokenLineSet?.e() ?: 0
                        )
                    canvas?.run {
                        drawCircle(
                            lineSegmentEntity.c().x,
                            lineSegmentEntity.c().y,
                            dpToPx(
                                context,
                                brokenLineSet?.e() ?: 0
                            ),
                            brokenLinePaint
                        )
                    }
                }
                // The end node's value comes from b() and is placed with the same offsets as the
                // start value.
                if ((selectorCenterX in endLeft..endRight)) {
                    if (null != canvas) {
                        val weightText = lineSegmentEntity.b()
                        val textX: Float = lineSegmentEntity.c().x + dpToPx(context, 2)
                        val textY =
                            lineSegmentEntity.c().y - textBaseY - dpToPx(context, 6)
                        yAxisPaint.color = context.colorOf(brokenTextColor).apply {
                            yAxisPaint.textSize = context.spToPx(brokenTextSize)
                        }
                        canvas.drawText(weightText, textX, textY, yAxisPaint)
                    }
                }
            }
        } else {
            // With no visible segments the triangle still appears. getIndicateY returns -1f here,
            // so no indicator line or circle is drawn.
            drawTriangle(canvas)
        }
    }

    /**
     * 绘制区域bg
     */
    private fun drawRegionBg(canvas: Canvas?) {
        // Each entity starts at column c() - xAxis.a() + xAxis.k() and spans b() columns, scaled
        // by xAxis.b(). For example, c 10, a 3, k 2 and b 4 with 30 px columns give columns 9 to
        // 13, which is x 270 to 390.
        for (bgChartEntity in bgChartList) {
            bgPaint.color = bgChartEntity.a()
            val labelIndexOffsetLeft: Float =
                bgChartEntity.c() - xAxis.a() + xAxis.k()
            val labelIndexOffsetRight: Float =
                labelIndexOffsetLeft + bgChartEntity.b()
            val startRectX = (labelIndexOffsetLeft) * xAxis.b()
            val endRectX = (labelIndexOffsetRight) * xAxis.b()
            // Regions lying wholly outside the drawing window are skipped.
            if ((endRectX < drawAreaRectF.left) || (startRectX > drawAreaRectF.right)) {
                continue
            }
            // Each region fills from the bottom of the top label band down to the screen height.
            canvas?.drawRect(
                RectF(
                    startRectX, dpToPx(context, xAxis.l()).toFloat(), endRectX,
                    screenHeight
                ), bgPaint
            )
        }
    }

    /**
     * 绘制左上角X轴坐标指示
     */
    private fun drawTopLeftXLabel(canvas: Canvas?) {
        // The top band is split the same way here and in drawXLabels: 8 dp margins around two
        // rows, each half of the band minus three margins. For example, a 56 dp band at density 1
        // gives 16 px rows at y 8 to 24 and y 32 to 48.
        val margin = dpToPx(context, 8)
        val rectWidth = (dpToPx(context, xAxis.l())) - 3 * margin
        val rectHeight = rectWidth / 2
        xLabelPaint.textSize = context.spToPx(yAxis.d())
        xLabelPaint.textAlign = Paint.Align.CENTER
        xLabelPaint.color = context.colorOf(2131099723)
        val fontMetrics = xLabelPaint.fontMetrics
        val fontHeight = fontMetrics.bottom - fontMetrics.top
        val textBaseY = fontHeight / 2 - fontMetrics.bottom

        // drawAreaRectF.left + halfWidth equals the scroll offset, so this box stays at the
        // visible left edge while columns scroll beneath it. It is two columns wide and, because
        // it is drawn after drawXLabels, it covers their labels.
        val topBgRectF = RectF(
            drawAreaRectF.left + halfWidth,
            0f,
            drawAreaRectF.left + halfWidth + 2 * xAxis.b(),
            (dpToPx(context, xAxis.l() - 1)).toFloat()
        )
        if (null != canvas) {
            bgPaint.color = context.colorOf(2131099804)
            canvas.drawRect(topBgRectF, bgPaint)
        }

        // Both rows span xAxis.k() columns, and the text is centred in each with the same baseline
        // offset as the column labels.
        val topLeftRectA = RectF(
            drawAreaRectF.left + halfWidth,
            margin.toFloat(),
            drawAreaRectF.left + halfWidth + xAxis.b() * xAxis.k(),
            margin.toFloat() + rectHeight
        )
        val topLeftRectB = RectF(
            drawAreaRectF.left + halfWidth,
            2 * margin.toFloat() + rectHeight,
            drawAreaRectF.left + halfWidth + xAxis.b() * xAxis.k(),
            2 * margin.toFloat() + 2 * rectHeight
        )

        canvas?.drawText(
            selectedMonth,
            topLeftRectA.centerX(),
            topLeftRectA.centerY() + textBaseY,
            xLabelPaint
        )
        canvas?.drawText(
            bottomText,
            topLeftRectB.centerX(),
            topLeftRectB.centerY() + textBaseY,
            xLabelPaint
        )
    }

    /**
     * 绘制中心点的三角形
     * 作为当前X轴对应的指示以及左右移动的实时反馈
     */
    private fun drawTriangle(canvas: Canvas?) {
        // Colour and stroke are read again on every draw, so setTriangleColor takes effect on the
        // next redraw.
        trianglePaint.color = ContextCompat.getColor(context, triangleColor)
        trianglePaint.strokeWidth = dpToPx(context, triangleStrokeWidth)
        // The screen centre, which is the same x that drawLine uses for its selector.
        val x = drawAreaRectF.left + 2 * halfWidth
        canvas?.run {
            drawPath(
                getTrianglePath(x, dpToPx(context, triangleWidth)),
                trianglePaint
            )
        }

        // -1f means the centre lies outside every visible segment.
        val indicatePointY = getIndicateY(x)
        if (-1f != indicatePointY) {
            canvas?.drawLine(
                x, dpToPx(context, xAxis.l()).toFloat(), x,
                indicatePointY, trianglePaint
            )
            canvas?.run {
                val circleRadius = dpToPx(context, triangleCircleRadius).toFloat()
                // A new filled paint is created on each call and used only for this circle.
                val circlePaint = getPaint().apply {
                    style = Paint.Style.FILL
                    color = context.colorOf(triangleColor)
                    strokeWidth = (brokenLineSet?.c() ?: 0).toFloat()
                }
                circlePaint?.let {
                    drawCircle(
                        x,
                        indicatePointY,
                        circleRadius,
                        it
                    )
                }
            }
        }
    }

    /**
     * 绘制X轴坐标上的指标
     */
    private fun drawXLabels(canvas: Canvas?) {
        val margin = dpToPx(context, 8)
        val rectWidth = (dpToPx(context, xAxis.l())) - 3 * margin
        val rectHeight = rectWidth / 2
        xLabelPaint.textSize = context.spToPx(yAxis.d())
        xLabelPaint.textAlign = Paint.Align.CENTER
        val fontMetrics = xLabelPaint.fontMetrics
        val fontHeight = fontMetrics.bottom - fontMetrics.top
        val textBaseY = fontHeight / 2 - fontMetrics.bottom
        for (i in xLabelList.indices) {
            val xLabelEntity = xLabelList[i]
            // Each label first takes its own colour; the centred column overrides it below.
            xLabelPaint.color = context.colorOf(xLabelEntity.a())

            // Label i sits in column xAxis.k() + i. For example, k 2 and i 3 with 30 px columns
            // give x 150 to 180.
            val labelIndexOffset: Int = (xAxis.k() + i)
            val startX = xAxis.b() * labelIndexOffset
            val endX = xAxis.b() * (labelIndexOffset + 1)
            if ((endX < drawAreaRectF.left) || (startX > drawAreaRectF.right)) {
                continue
            }

            // Measured from the visible left edge, this holds only for the column that strictly
            // straddles the screen centre. If the centre falls exactly on a column boundary, no
            // column matches. The listener is called on every draw, even when nothing has
            // scrolled.
            if (startX - (drawAreaRectF.left + halfWidth) < halfWidth && endX - (drawAreaRectF.left + halfWidth) > halfWidth) {
                xLabelPaint.color = context.colorOf(centerTextColor)
                onWeightChartListener?.onCenterSelected(i)
            }

            val rectTop = RectF(
                startX, margin.toFloat(), endX,
                margin.toFloat() + rectHeight
            )
            val rectBottom = RectF(
                startX, 2 * margin.toFloat() + rectHeight,
                endX, 2 * margin.toFloat() + 2 * rectHeight
            )
            canvas?.drawText(
                xLabelEntity.b(),
                rectTop.centerX(),
                rectTop.centerY() + textBaseY, xLabelPaint
            )
            canvas?.drawText(
                xLabelEntity.c(),
                rectBottom.centerX(),
                rectBottom.centerY() + textBaseY, xLabelPaint
            )
        }
    }

    /**
     * 绘制Y轴指标
     */
    private fun drawYLabels(canvas: Canvas?) {
        // Returning early here avoids printing every label with the same value of yAxis.a().
        if (yAxis.e() == 0f) {
            return
        }
        for (i in 0 until yLabelsNumber) {
            val yLocation: Float = viewHeight - i * yAxis.b()
            // Labels go on every fifth tick counted from tick yAxis.k(). For example, k 2 labels
            // ticks 2, 7, 12 and so on.
            if ((i - yAxis.k()) % 5 != 0) {
                continue
            }
            yAxisPaint.color = ContextCompat.getColor(context, yAxis.c())
            yAxisPaint.textSize = context.spToPx(yAxis.d())
            yAxisPaint.textAlign = Paint.Align.LEFT
            yAxisPaint.typeface = Typeface.DEFAULT_BOLD
            val fontMetrics = yAxisPaint.fontMetrics
            val fontHeight: Float = fontMetrics.bottom - fontMetrics.top
            val textBaseline = fontHeight / 2 - fontMetrics.bottom
            // Each tick is worth yAxis.e() / yShowLabelsNumber. For example, a() 40, e() 50 and k
            // 2 at tick 7 give 40 + 5 * 50 / 25 = 50. The result is truncated to an integer and
            // yAxis.l() is appended.
            val gapNumber = (i - yAxis.k()) * yAxis.e() / yShowLabelsNumber
            val label = (yAxis.a() + gapNumber).toInt().toString() + yAxis.l()
            // Placed m() dp from the visible left edge, so the scale stays put while columns
            // scroll.
            canvas?.drawText(
                label, (drawAreaRectF.left + halfWidth + dpToPx(context, yAxis.m())),
                (yLocation + textBaseline), yAxisPaint
            )
        }
    }

    /**
     * 计算指定X坐标在折线图表上的Y坐标
     * 如果不在直线的起点至重点的X范围内视为无效
     * 返回无效标识 -1f
     */
    private fun getIndicateY(fromPointX: Float): Float {
        // Handles the zero-length segment that handleBrokenLineData builds for a single point. It
        // counts as a hit anywhere within the node circle's width, whereas the general search
        // below allows only 1 px either side.
        if (1 == drawLineSegmentList.size) {
            val lineSegmentEntity = drawLineSegmentList[0]
            if (lineSegmentEntity.f()
                    .y == lineSegmentEntity.c().y
            ) {
                val lineStartX = lineSegmentEntity.f().x - dpToPx(
                    context,
                    brokenLineSet?.e() ?: 0
                )
                val lineEndX = lineStartX + 2 * dpToPx(
                    context,
                    brokenLineSet?.e() ?: 0
                )
                if ((fromPointX >= lineStartX && fromPointX <= lineEndX)) {
                    return lineSegmentEntity.f().y
                }
            }
        }
        var targetLineSegmentEntity: LineSegmentEntity? = null
        // The first segment whose x range, widened by 1 px on each side, contains the point wins.
        // This relies on a segment's start x not exceeding its end x.
        for (lineSegmentEntity in drawLineSegmentList) {
            val left = lineSegmentEntity.f().x - 1f
            val right = lineSegmentEntity.c().x + 1f
            if ((left <= fromPointX && right >= fromPointX)) {
                targetLineSegmentEntity = lineSegmentEntity
                break
            }
        }
        var result = -1f
        targetLineSegmentEntity?.let {
            val xLength = it.c().x - it.f().x
            val yLength = it.c().y - it.f().y
            // Linear interpolation: start (100, 200), end (200, 100) and x 150 give 200 + 0.5 *
            // -100 = 150. A segment with no width yields its y only if it is also flat; otherwise
            // the result is -1f.
            result = if (0f != xLength) {
                it.f().y + (fromPointX - it.f().x) / xLength * yLength
            } else if (it.c().y == it.f().y) {
                it.f().y
            } else {
                -1f
            }
        }
        return result
    }

    /**
     * Every paint field and the bitmap draws use this anti-aliased paint.
     */
    private fun getPaint(): Paint {
        return Paint().apply {
            isAntiAlias = true
        }
    }

    /**
     * 绘制时使用的三角形
     * 用于指示选中坐标
     *
     * @param x X轴坐标
     * @param triangleWidth 三角形长度
     * @return 绘制时使用的Path对象
     */
    private fun getTrianglePath(x: Float, triangleWidth: Float): Path {
        // A downward-pointing triangle: the apex sits triangleWidth / 2 below the band bottom at
        // x, and the base runs along the band bottom from x - w/2 to x + w/2.
        val path = Path()
        path.moveTo(x, (dpToPx(context, xAxis.l()) + triangleWidth / 2))
        path.lineTo(
            x + triangleWidth / 2,
            dpToPx(context, xAxis.l()).toFloat()
        )
        path.lineTo(
            x - triangleWidth / 2,
            dpToPx(context, xAxis.l()).toFloat()
        )
        path.close()
        return path
    }

    /**
     * 处理折线集合数据
     */
    private fun handleBrokenLineData() {
        // Each value becomes a point. Its x is the centre of column c(). Its y rises from the view
        // bottom by d() / (yAxis.e() / yShowLabelsNumber) + yAxis.k() ticks of yAxis.b() px. For
        // example, e 50 gives 2 units per tick, so d 10 with k 2 sits 7 ticks up.
        val lineSegmentEntityList =
            ArrayList<LineSegmentEntity>()
        val set = brokenLineSet
        if (set != null) {
            var lastCoordinatePointF: PointF? = null
            var lastWeightText = ""
            var lastWeightIconId = 0
            for (brokenLineEntity in set.a()) {
                val yGap: Float = yAxis.e() / yShowLabelsNumber
                val endCoordinatePointF =
                    PointF(
                        (brokenLineEntity.c() * xAxis.b() + xAxis.b() / 2).toFloat(),
                        (viewHeight - (brokenLineEntity.d() / yGap + yAxis.k()) * yAxis.b()).toFloat()
                    )
                // Segments join consecutive points only, so n points give n - 1 segments. Each end
                // carries its own icon id and its text d() + yAxis.a().
                if (null != lastCoordinatePointF) {
                    lineSegmentEntityList.add(
                        LineSegmentEntity(
                            lastCoordinatePointF, endCoordinatePointF,
                            lastWeightIconId, brokenLineEntity.a(), lastWeightText,
                            (brokenLineEntity.d() + yAxis.a()).toString()
                        )
                    )
                }
                val weightValue = (brokenLineEntity.d() + yAxis.a())
                lastWeightText = weightValue.toString()
                lastWeightIconId = brokenLineEntity.a()
                lastCoordinatePointF = endCoordinatePointF
            }

            // A single point becomes a zero-length segment, so its node is still drawn and can be
            // hit by the indicator.
            if (set.a().size == 1 && null != lastCoordinatePointF) {
                lineSegmentEntityList.add(
                    LineSegmentEntity(
                        lastCoordinatePointF, lastCoordinatePointF,
                        lastWeightIconId, lastWeightIconId, lastWeightText, lastWeightText
                    )
                )
            }
        }

        // Only segments whose g() rectangle intersects the drawing window are kept for drawing and
        // hit tests.
        drawLineSegmentList.clear()
        lineSegmentEntityList.forEach {
            if (RectF.intersects(drawAreaRectF, it.g())) {
                drawLineSegmentList.add(it)
            }
        }
    }

    /**
     * 计算View宽度
     */
    fun calculateViewWidth() {
        // Requires layoutParams to be set already. The width is xAxis.e() columns of xAxis.b() px,
        // but never less than the screen width. The params change is posted, so it applies after
        // the current work finishes.
        val layoutParams = layoutParams
        layoutParams.width =
            max(xAxis.e() * xAxis.b(), 2 * halfWidth)
                .toInt()
        this.post { setLayoutParams(layoutParams) }
        postInvalidate()
    }

    fun getBrokenLineSet(): BrokenLineSet? {
        return brokenLineSet
    }

    /**
     * Does not redraw by itself; the new set appears after the next invalidate or
     * calculateViewWidth.
     */
    fun setBrokenLineSet(brokenLineSet: BrokenLineSet?) {
        this.brokenLineSet = brokenLineSet
    }

    fun getOnWeightChartListener(): OnWeightChartListener? {
        return onWeightChartListener
    }

    fun setOnWeightChartListener(onWeightChartListener: OnWeightChartListener?) {
        this.onWeightChartListener = onWeightChartListener
    }

    fun getSelectedMonth(): String {
        return selectedMonth
    }

    fun setSelectedMonth(selectedMonth: String) {
        this.selectedMonth = selectedMonth
    }

    fun getTriangleColor(): Int {
        return triangleColor
    }

    /**
     * Expects a colour resource id, which drawTriangle resolves with ContextCompat.
     */
    fun setTriangleColor(triangleColor: Int) {
        this.triangleColor = triangleColor
    }

    /**
     * 绘制图表
     * 先处理折线数据，再按以下顺序绘制
     * 1、区域背景色
     * 2、分割线
     * 3、折线及三角形
     * 4、X轴、Y轴坐标文本
     * 5、左上角约定文字
     */
    override fun onDraw(canvas: Canvas) {
        // handleBrokenLineData runs first because drawLine and getIndicateY read the segment list
        // it rebuilds for the current window.
        super.onDraw(canvas)
        handleBrokenLineData()
        drawRegionBg(canvas)
        drawGridLine(canvas)
        drawLine(canvas)
        drawXLabels(canvas)
        drawYLabels(canvas)
        drawTopLeftXLabel(canvas)
    }

    /**
     * View的滚动事件
     * 过滤x轴左侧隐藏内容
     */
    override fun onScroll(view: ScrollListenerHorizontalScrollView, scrollX: Int) {
        // The window keeps its width of 4 * halfWidth. The redraw then rebuilds the segments for
        // the new position.
        drawAreaRectF.left = scrollX - halfWidth
        drawAreaRectF.right = scrollX + 3 * halfWidth
        invalidate()
    }

    /**
     * The window was already moved in onScroll, so there is nothing left to do here.
     */
    override fun onScrollStopped(view: ScrollListenerHorizontalScrollView) {

    }

    /**
     * Until this runs, viewHeight is 0 and xAxis.h and yAxis.h have not received the values below.
     * Because yAxis.n() and yAxis.k() are read only here, later changes to them take effect at the
     * next size change.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        viewWidth = w
        //Y轴刻度数 = 最大/最小显示刻度数 + 最大/最小冗余刻度数
        yLabelsNumber = yShowLabelsNumber + yAxis.n() + yAxis.k()
        //每个刻度的Y轴像素距离 = (视图的高度 - X轴标签区域高度) / Y轴刻度数量
        yAxis.h((viewHeight - dpToPx(context, xAxis.l())) / yLabelsNumber.toFloat())
        //每个刻度的X轴像素距离 = 每个刻度的Y轴像素距离 * 1.4
        xAxis.h(yAxis.b() * 1.4f)
    }

    /**
     * Receives the xLabelList index of the column under the screen centre; drawXLabels calls it on
     * every draw while such a column is inside the window.
     */
    interface OnWeightChartListener {
        /**
         * 当前中心位置
         *
         * @param position 当前中心位置
         */
        fun onCenterSelected(position: Int)
    }
}
