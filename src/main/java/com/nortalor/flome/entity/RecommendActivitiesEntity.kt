/*
 * One page of recommended activities, keeping count, limit and page alongside the list.
 */
package com.nortalor.flome.entity

data class RecommendActivitiesEntity(
        val count: Int,
        val limit: Int,
        val list: List<RecommendActivities>,
        val page: Int
) : JsonTag
