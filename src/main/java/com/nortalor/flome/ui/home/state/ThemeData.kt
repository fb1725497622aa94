package com.nortalor.flome.ui.home.state

import com.nortalor.flome.R
import com.nortalor.flome.entity.JsonTag

/**
 * Home background of each theme, indexed by the theme stored in PrefsUtil; only the default remains.
 */
val themeIcons = listOf(R.drawable.ic_home_bg_default)

/**
 * Only isSelected is mutable, so selection can be toggled in place.
 */
data class ThemeData(
    val themeType:Int,
    val themeIcon:Int,
    val themeName:Int,
    var isSelected:Boolean
):JsonTag
