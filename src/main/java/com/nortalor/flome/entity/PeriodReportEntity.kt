/*
 * Holds one period report read by Gson, which binds each field to its snake_case JSON key via
 * @SerializedName. It joins user identity, cycle and period time bounds, day counts and a health
 * index. Three statistics lists nest PeriodTongJiEntity and SymptomOrMoodTongJiEntity records.
 */
package com.nortalor.flome.entity

import com.google.gson.annotations.SerializedName

data class PeriodReportEntity(
    @SerializedName("app_uid")
    val appUid: Int,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("username")
    val username: String,
    // 周期个数
    @SerializedName("cycle_count")
    val cycleCount: Int,
    @SerializedName("cycle_total_days")
    val cycleTotalDays: Int,
    // 周期开始时间
    @SerializedName("cycle_start_time")
    val cycleStartTime: Int,
    // 周期结束时间
    @SerializedName("cycle_end_time")
    val cycleEndTime: Int,
    // 经期开始时间
    @SerializedName("period_start_time")
    val periodStartTime: Int,
    // 经期结束时间
    @SerializedName("period_end_time")
    val periodEndTime: Int,
    // 健康指数
    @SerializedName("health_index")
    val healthIndex: Float,
    @SerializedName("period_days")
    val periodDays: Int,
    @SerializedName("cycle_days")
    val cycleDays: Int,
    // 月经统计：流量、血块、痛经
    @SerializedName("period_tongji")
    val periodTongJi: List<PeriodTongJiEntity>,
    @SerializedName("period_suggest")
    val periodSuggest: String,
    // 症状统计
    @SerializedName("symptoms_tongji")
    val symptomsTongJi: List<SymptomOrMoodTongJiEntity>,
    // 情绪统计
    @SerializedName("mood_tongji")
    val moodTongJi: List<SymptomOrMoodTongJiEntity>
) : JsonTag
