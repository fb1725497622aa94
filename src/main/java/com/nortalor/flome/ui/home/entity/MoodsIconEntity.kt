/*
 * Holds a positioned list of mood icon resources plus a "more" marker whose text color and size
 * have defaults.
 */
package com.nortalor.flome.ui.home.entity

import androidx.annotation.ColorRes
import com.nortalor.flome.entity.JsonTag

data class MoodsIconEntity(
    val position:Int,
    val hasMore:Boolean,
    @ColorRes
    val moreCircleColor: Int,
    val moodsResList:List<Int>,
    val moreText:String,
    @ColorRes
    val moreTextColor: Int = 2131099804,
    val moreTextSize: Int = 14
):JsonTag
