/*
 * Holds a guide image's Int background source, subtitle, title and description.
 */
package com.nortalor.flome.entity

data class GuideImgEntity(
    val ivBgSrc: Int,
    val subTitle: String,
    val title: String,
    val desc: String
)
