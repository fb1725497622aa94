/*
 * Groups one day's knowledge item with the previous and next items and their day strings.
 */
package com.nortalor.flome.entity

data class TodayKnowledgeEntity(
    val data: TodayKnowledge,
    val prev_data: TodayKnowledge,
    val next_data: TodayKnowledge,
    val today: String,
    val prev_day: String,
    val next_day: String,
) : JsonTag
