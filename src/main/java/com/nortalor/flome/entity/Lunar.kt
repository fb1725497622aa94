/*
 * Plain JsonTag data: a date string plus four zh_ text fields.
 */
package com.nortalor.flome.entity

data class Lunar(
    val date: String,
    val zh_day: String,
    val zh_month: String,
    val zh_week: String,
    val zh_year: String,
):JsonTag
