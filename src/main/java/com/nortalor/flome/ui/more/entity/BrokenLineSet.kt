/*
 * Holds polyline points together with their line and point styling.
 */
package com.nortalor.flome.ui.more.entity

import android.graphics.Color
import com.nortalor.flome.R
import com.nortalor.flome.entity.JsonTag

data class BrokenLineSet(
    val lineColor: Int = Color.parseColor("#333333"),
    val lineWidth: Int = 2,
    val brokenLineList: List<BrokenLineEntity>,
    val pointSize: Int = 0,
    val pointColor: Int = R.color.black
) : JsonTag
