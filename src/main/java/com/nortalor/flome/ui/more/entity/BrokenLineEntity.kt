/*
 * One point of a polyline: its x-axis index, its drawing coordinates and an icon drawable
 * resource.
 */
package com.nortalor.flome.ui.more.entity

import androidx.annotation.DrawableRes
import com.nortalor.flome.entity.JsonTag

data class BrokenLineEntity(
    //标记在x轴上的index
    val index: Int,
    //linePoint的x坐标
    val lineX: Int,
    //linePoint的y坐标
    val lineY: Float,
    //icon的id
    @DrawableRes val iconRes: Int,
) : JsonTag
