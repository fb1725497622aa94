/*
 * Carries per-id counts split into period, safe and ovulation groups, plus optional advice.
 */
package com.nortalor.flome.entity

import com.google.gson.annotations.SerializedName

/**
 * Snake_case JSON keys map through SerializedName, and advice may be null.
 */
data class SymptomOrMoodTongJiEntity(
    @SerializedName("id")
    val id: Int,
    @SerializedName("count")
    val count: Int,
    @SerializedName("period_count")
    val periodCount: Int,
    @SerializedName("safe_count")
    val safeCount: Int,
    @SerializedName("ovulation_count")
    val ovulationCount: Int,
    val advice: String?,
) : JsonTag
