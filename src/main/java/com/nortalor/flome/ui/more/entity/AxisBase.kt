/*
 * Base chart axis settings, extended by the X and Y axis types.
 */
package com.nortalor.flome.ui.more.entity

import androidx.annotation.ColorRes
import com.nortalor.flome.R
import com.nortalor.flome.entity.JsonTag

open class AxisBase : JsonTag {

    /**
     * 坐标轴上的最小值
     */
    var axisMinimum: Float = 0f

    /**
     * 坐标轴上的最大值
     */
    var axisMaximum: Float = 0f

    /**
     * 坐标轴标签的缩放间距
     */
    var axisSpacing = 4f

    //标签字体颜色
    @ColorRes
    var labelColor = R.color.white

    //标签字体大小
    var labelSize = 10

    /**
     * Recomputed on each read: minimum 10 and maximum 40 give 30, and equal bounds give 0.
     */
    val axisRange: Float get() = axisMaximum - axisMinimum
}
