/*
 * Draws a mood chart split into equal columns, one per xLabelList entry: dashed lines between
 * columns, a label above and below each column, and stacks of mood icons rising from near the
 * bottom. onSizeChanged derives xAxis.axisSpacing from the width and label count, and every draw
 * step positions by that spacing, so labels must be in place before the view is sized. onDraw
 * paints grid, labels, then icons, so later layers cover the dashes.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.nortalor.flome.R
import com.nortalor.flome.extension.getColorCompat as colorOf
import com.nortalor.flome.extension.dpToPx
import com.nortalor.flome.extension.spToPx
import com.nortalor.flome.extension.textBaselineOffset
import com.nortalor.flome.ui.home.entity.MoodsIconEntity
import com.nortalor.flome.ui.more.entity.XAxis
import com.nortalor.flome.ui.more.entity.XLabelEntity

/**
 * 情绪统计图
 */
class MoodChartView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

	/**
	 * Holds the column width (axisSpacing) and label size and color; every horizontal position is
	 * margin plus a multiple of axisSpacing.
	 */
	val xAxis by lazy { XAxis() }
	//虚线宽度
	private val dashWidth = dpToPx(context,4)
	//视图左右边距
	private val margin = dpToPx(context,7)
	//icon与icon之间的间距
	private val iconMargin = dpToPx(context,8)
	//图标的垂直间距
	private val iconVerticalMargin = dpToPx(context,9)
	//表格线上边距
	private val gridLineMarginTop = dpToPx(context,60)
	//上X轴文字上边距
	private val xTopTextMarginTop = dpToPx(context,10)
	//X轴刻度高度
	private val xLabelHeight = dpToPx(context,16)
	//下X轴文字底部边距
	private val xBottomTextMarginBottom = dpToPx(context,15)
	//图标绘制区域（矩形）的距离视图底部的距离
	private val iconDrawRectMarginBottom = dpToPx(context,32)

	//主要是X轴坐标的数据源
	val xLabelList by lazy { arrayListOf<XLabelEntity>() }

	//图表图标数据
	var moodsIconList :List<MoodsIconEntity>? = null

	//默认虚线条颜色
	@ColorRes
	private var dashLinColor: Int = R.color.color_grey_light

	//虚线画笔
	private val dashPathPaint = getPaint().apply {
		// The color is resolved once here, so changing dashLinColor afterwards does not recolor
		// the lines.
		color = ContextCompat.getColor(context, dashLinColor)
		style = Paint.Style.STROKE
		// Dashes and gaps are both dashWidth long.
		pathEffect = DashPathEffect(floatArrayOf(dashWidth, dashWidth), 0f)
		strokeWidth = dpToPx(context,1)
	}
	//X轴字体画笔
	private val xLabelPaint = getPaint().apply{
		// Centered alignment makes the x passed to drawText the middle of a column.
		textAlign = Paint.Align.CENTER
	}
	//图标图片画笔
	private val bitmapPaint = getPaint()
	//图标更多圆圈画笔
	private val circlePaint = getPaint()
	//图标更多圆圈内文字画笔
	private val circleTextPaint = getPaint()


	private var viewHeight = 0
	private var viewWidth = 0


	/**
	 * 画虚线条,从表格横线就是X轴底线，上至表格顶部
	 */
	private fun drawGridLine(canvas: Canvas?) {
		//主要是为了获取长度
		val sizes = xLabelList.size
		// Starting at 1 draws only the inner boundaries, so n labels give n-1 lines, each running
		// from the bottom of the lower label band up to gridLineMarginTop.
		for (i in 1 until sizes) {
			val pt = Path()
			val offsetX = margin + xAxis.axisSpacing * i
			pt.moveTo(offsetX, viewHeight - xBottomTextMarginBottom)
			pt.lineTo(offsetX, gridLineMarginTop)
			canvas?.drawPath(pt, dashPathPaint)
		}
	}

	/**
	 * 绘制表情icon
	 */
	private fun drawIcons(canvas: Canvas?){
		// A null list draws no icons.
		if (moodsIconList!=null) {
			//每个图标的宽度
			val itemWidth = xAxis.axisSpacing - 2 * iconMargin
			//每个item距离表格左右margin
			val drawMargin = (xAxis.axisSpacing - itemWidth) / 2
			// Since itemWidth is axisSpacing minus 2*iconMargin, drawMargin always equals
			// iconMargin: spacing 137 and iconMargin 24 give an 89-pixel icon with 24 on each
			// side.
			for (iconEntity in moodsIconList!!){
				val position = iconEntity.position //坐标轴的位置
				// The circle paints are shared and reset for each entity.
				circleTextPaint.color = colorOf(context, iconEntity.moreTextColor) //圆圈内文字颜色
				circleTextPaint.textSize = spToPx(context, iconEntity.moreTextSize) //圆圈内文字大小
				circleTextPaint.textAlign = Paint.Align.CENTER

				circlePaint.color = colorOf(context, iconEntity.moreCircleColor)

				// 底部Y轴，通过计算高度得到
				val rectFBottom =
					viewHeight-iconDrawRectMarginBottom

				// Left edge of the icon square inside column position.
				val l = margin + drawMargin + position * xAxis.axisSpacing
				// Icons stack upward: index 0 has its top one slot (iconVerticalMargin plus
				// itemWidth) above rectFBottom, index 1 two slots, and so on.
				iconEntity.moodsResList.forEachIndexed { index, resid ->
					val t = (rectFBottom - (index + 1) * (iconVerticalMargin+itemWidth)).toInt()
					val rect = Rect(l.toInt(), t, (l + itemWidth).toInt(), itemWidth.toInt() + t)
					// A null drawable is skipped; the bitmap is scaled into the square.
					ContextCompat.getDrawable(context, resid)?.let {bd->
						canvas?.drawBitmap((bd as BitmapDrawable).bitmap,null,rect, bitmapPaint)
					}
				}
				if (iconEntity.hasMore){
					// The more circle takes the next slot above the last icon, with diameter
					// itemWidth and its text centered vertically by the baseline offset.
					val t = rectFBottom - (iconEntity.moodsResList.size + 1) * (iconVerticalMargin+itemWidth)
					val rectF = RectF(l, t, l + itemWidth.toInt(), itemWidth.toInt() + t)
					canvas?.drawCircle(rectF.centerX(), rectF.centerY(), itemWidth / 2f, circlePaint)
					canvas?.drawText(
						iconEntity.moreText,
						rectF.centerX(),  //横向按rectF中线
						rectF.centerY() + textBaselineOffset(circleTextPaint),
						circleTextPaint
					)
				}
			}
		}
	}

	/**
	 *  画X轴文字描述,为上下两行文字
	 */
	private fun drawXLabel(canvas: Canvas?) {
		xLabelPaint.textSize = spToPx(context, xAxis.labelSize)
		xLabelPaint.color = colorOf(context, xAxis.labelColor)
		val sizes = xLabelList.size
		for (i in 0 until sizes) {
			val leftPos = margin + xAxis.axisSpacing * i
			val rightPos = leftPos + xAxis.axisSpacing
			//绘制Top文字
			val rectFTop = RectF(leftPos, xTopTextMarginTop, rightPos, xLabelHeight + xTopTextMarginTop)

			// The top label is centered in an xLabelHeight band starting xTopTextMarginTop below
			// the view top.
			canvas?.drawText(
				xLabelList[i].firstLabel,
				rectFTop.centerX(),
				rectFTop.centerY() + textBaselineOffset(xLabelPaint),
				xLabelPaint
			)

			//底部:计算底部高度
			val rectFBottom = RectF(
				leftPos,
				viewHeight - xBottomTextMarginBottom-xLabelHeight,
				rightPos,
				viewHeight - xBottomTextMarginBottom
			)
			// The bottom label band ends xBottomTextMarginBottom above the view bottom, where the
			// dashed lines begin.
			canvas?.drawText(
				xLabelList[i].lastLabel,
				rectFBottom.centerX(),
				rectFBottom.centerY() + textBaselineOffset(xLabelPaint),
				xLabelPaint
			)
		}
	}


	private fun getPaint(): Paint {
		return Paint().apply {
			isAntiAlias = true
		}
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		//绘制虚线表格线
		drawGridLine(canvas)
		//绘制X轴文字
		drawXLabel(canvas)
		//绘制图标
		drawIcons(canvas)
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		// axisSpacing is recomputed only here: width 1000, margin 20 and 7 labels give
		// (1000-40)/7, about 137.1 per column.
		viewHeight = h
		viewWidth = w
		//每个xlabel展示的宽度
		xAxis.axisSpacing = (viewWidth - 2 * margin) / xLabelList.size
	}
}
