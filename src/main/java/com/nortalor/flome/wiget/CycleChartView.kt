/*
 * Draws a simple bar chart of cycle values over six equal columns. onSizeChanged sets the column
 * width. onDraw then puts the x labels in a strip along the bottom and draws each bar rising from
 * just above that strip. Each bar's height is scaled against rectMaxY and its value is written
 * above it. Callers fill xLabelList and set rectBarChartEntity and rectMaxY, then redraw.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.nortalor.flome.R
import com.nortalor.flome.extension.textBaselineOffset as baselineOffset
import com.nortalor.flome.extension.dpToPixels as dp2px
import com.nortalor.flome.extension.getColorCompat as getCompatColor
import com.nortalor.flome.extension.spToPx as sp2px
import com.nortalor.flome.ui.more.entity.RectBarChartEntity
import com.nortalor.flome.ui.more.entity.XAxis
import com.nortalor.flome.ui.more.entity.XLabelEntity

/**
 * 经期图表
 * [xAxis]
 * X轴坐标的属性类
 * [xLabelList]
 * X轴坐标标签
 * [rectBarChartEntity]
 * 栏的属性类
 * [rectMaxY]
 * 条的最大值
 */
class CycleChartView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, int: Int = 0) :
    View(context, attributeSet, int) {
    /**
     * A bar whose value equals rectMaxY is drawn this tall; smaller values scale down linearly.
     */
    private var rectMaxHeight: Float = dp2px(context, 102)
    /**
     * The width is split into this many columns, whatever the number of labels or bars.
     */
    private val xCount: Int = 6
    /**
     * Height of the label strip under the bars; the bar bottoms sit on its top edge.
     */
    private var rectBottomDistance: Float = dp2px(context, 26)
    private var rectToTopTextDistance: Float = dp2px(context, 6)
    private var rectRadius: Float = dp2px(context, 3)
    private var bottomTextToBottom: Float = dp2px(context, 4)
    val xAxis: XAxis by lazy {
        XAxis()
    }

    //x轴的标签
    val xLabelList by lazy {
        ArrayList<XLabelEntity>()
    }

    //绘制文字画笔
    private var xLabelPaint = paint.apply { textAlign = Paint.Align.CENTER }

    private var viewHeight = 0
    private var viewWidth = 0

    /**
     * 绘制矩形的画笔
     */
    private var rectPaint = paint

    /**
     * 上方的矩形的值
     */
    private var rectTopTextPaint = paint.apply {
        color = getCompatColor(context, R.color.colorPrimaryDark)
        textSize = sp2px(context, 14)
        textAlign = Paint.Align.CENTER
    }

    /**
     * Measures the height of sample digits once. That height moves each value label up so it
     * clears the bar.
     */
    private val topTextPlaceRect = Rect().apply {
        rectTopTextPaint.getTextBounds("08", 0, 2, this);
    }

    /**
     * 来自外部的rect的对象
     */
    var rectBarChartEntity: RectBarChartEntity? = null

    /**
     * rect的最大值，用于控制按比例绘制
     */
    var rectMaxY = 0f

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewHeight = h
        viewWidth = w
        // Integer division happens before the conversion. For example, a 365 px width gives 365 /
        // 6 = 60, so each column is 60 px wide.
        xAxis.axisSpacing = (viewWidth / xCount).toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        drawXLabel(canvas)
        drawRectBar(canvas)
    }

    /**
     * 绘制矩形
     */
    private fun drawRectBar(canvas: Canvas?) {
        rectBarChartEntity?.let {
            val halfWidth = dp2px(context, it.rectWidth / 2)
            rectPaint.color = it.rectColor
            it.rectBarList.forEach { barChartEntity ->
                //矩形的左边
                val rectLeft = (barChartEntity.rectX + 0.5f) * xAxis.axisSpacing - halfWidth
                //矩形的右边
                val rectRight = rectLeft + halfWidth * 2
                //矩形上方的y 纵坐标
                val rectTopY = viewHeight - barChartEntity.rectY / (rectMaxY) * rectMaxHeight - rectBottomDistance
                //矩形的下方的y 纵坐标
                val rectBottomY = viewHeight - rectBottomDistance
                //组成一个矩形对象
                val rect = RectF(rectLeft, rectTopY, rectRight, rectBottomY)
                //绘制矩形
                canvas?.drawRoundRect(rect, rectRadius, rectRadius, rectPaint)
                //绘制矩形上方的数值
                canvas?.run {
                    // The value is shown truncated to a whole number and centred over the bar. Its
                    // y is lifted by the gap plus half the measured text height.
                    drawText(
                        barChartEntity.rectY.toInt().toString(), (rectLeft + rectRight) * 0.5f,
                        rectTopY - rectToTopTextDistance - topTextPlaceRect.height() / 2,
                        rectTopTextPaint
                    )
                }
            }
        }
    }

    /**
     * 绘制x轴标签
     */
    private fun drawXLabel(canvas: Canvas?) {
        xLabelPaint.color = ContextCompat.getColor(context, xAxis.labelColor)
        xLabelPaint.textSize = sp2px(context, xAxis.labelSize)
        // Label i fills column i and lies between 26 dp and 4 dp above the bottom edge. Only
        // firstLabel is drawn, centred in that cell.
        xLabelList.forEachIndexed { index, _ ->
            val rect = RectF(
                index * xAxis.axisSpacing,
                viewHeight - rectBottomDistance,
                (index + 1) * xAxis.axisSpacing,
                viewHeight - bottomTextToBottom
            )
            canvas?.drawText(xLabelList[index].firstLabel, rect.centerX(), rect.centerY() + baselineOffset(xLabelPaint), xLabelPaint)
        }
    }


    /**
     * Has no backing field, so every access builds a fresh Paint.
     */
    private val paint: Paint
        get() = Paint().apply {
            isAntiAlias = true
        }
}
