/*
 * A line segment between two points, with an icon and a text at each end.
 */
package com.nortalor.flome.ui.more.entity

import android.graphics.PointF
import android.graphics.RectF
import androidx.annotation.DrawableRes
import com.nortalor.flome.entity.JsonTag

data class LineSegmentEntity(
    //起始点
    val startPoint: PointF,
    //结束点
    val endPoint: PointF,

    @DrawableRes val startIconRes: Int,
    @DrawableRes val endIconRes: Int,

    val startLineText: String,
    val endLineText: String
) : JsonTag {
    /**
     * Orders the endpoints so left <= right and top <= bottom, whichever end comes first; e.g.
     * (5,8) to (2,3) gives RectF(2,3,5,8).
     */
    fun getRectF() = RectF(
        startPoint.x.coerceAtMost(endPoint.x),
        startPoint.y.coerceAtMost(endPoint.y),
        startPoint.x.coerceAtLeast(endPoint.x),
        startPoint.y.coerceAtLeast(endPoint.y)
    )
}
