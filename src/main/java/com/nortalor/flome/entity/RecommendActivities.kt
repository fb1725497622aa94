/*
 * Immutable record of one recommended activity, with nine non-null properties and the JsonTag
 * marker type.
 */
package com.nortalor.flome.entity

data class RecommendActivities(
    val create_time: Int,
    val end_time: Int,
    val id: Int,
    val start_time: Int,
    val status: Int,
    val sub_title: String,
    val title: String,
    val url: String,
    val cover_pic: String,
) : JsonTag {

}
