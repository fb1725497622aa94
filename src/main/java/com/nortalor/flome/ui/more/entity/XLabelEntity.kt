/*
 * Start and end label strings for the x-axis, plus their text color.
 */
package com.nortalor.flome.ui.more.entity

import com.nortalor.flome.entity.JsonTag

data class XLabelEntity(
    //起始年月
    val firstLabel: String,
    //终点年月
    val lastLabel: String,
    //文字color
    val color: Int
) : JsonTag {

}
