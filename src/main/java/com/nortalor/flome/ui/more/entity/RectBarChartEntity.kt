/*
 * Bar chart data: one width and color shared by every bar, plus each bar's position.
 */
package com.nortalor.flome.ui.more.entity

import com.nortalor.flome.entity.JsonTag

data class RectBarChartEntity(
    val rectWidth: Int,
    val rectColor: Int,
    val rectBarList: List<RectBarEntity>
) : JsonTag {
    data class RectBarEntity(
        //标记在x轴上的index
        private val index: Int,
        //rect的x坐标
        val rectX: Int,
        //rect的上边界y坐标
        val rectY: Float
    ) : JsonTag
}
