package com.nortalor.flome.ui.home.state

import com.nortalor.flome.entity.JsonTag

/**
 * Only isSelected is mutable, so selection can be toggled in place.
 */
data class ThemeData(
    val themeType:Int,
    val themeIcon:Int,
    val themeName:Int,
    var isSelected:Boolean
):JsonTag
