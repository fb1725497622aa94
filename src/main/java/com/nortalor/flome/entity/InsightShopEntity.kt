/*
 * @Parcelize generates Parcelable code so a shop entry can travel in an Intent or Bundle.
 */
package com.nortalor.flome.entity

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class InsightShopEntity(
    val cover: String,
    val id: Int,
    val link: String,
    val sort: Int,
    val status_code: Int,
    val title: String
) : Parcelable
