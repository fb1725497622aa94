/*
 * One statistics entry of three Int values, read by Gson from the flow, blood_clot and
 * dysmenorrhea keys.
 */
package com.nortalor.flome.entity

import com.google.gson.annotations.SerializedName

data class PeriodTongJiEntity(
    @SerializedName("flow")
    val flow: Int,
    @SerializedName("blood_clot")
    val bloodClot: Int,
    @SerializedName("dysmenorrhea")
    val dysmenorrhea: Int
) : JsonTag
