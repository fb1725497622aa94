/*
 * Describes one colored background band on a chart: its start x, its length and its color.
 */
package com.nortalor.flome.ui.more.entity

import com.nortalor.flome.entity.JsonTag

data class BgChartEntity(
    //背景起始的x坐标
    val startX: Int,
    //背景持续长度
    val duration: Int,
    //背景颜色
    val color: Int
) : JsonTag {
}
