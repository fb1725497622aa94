/*
 * Pairs a tag's numeric id with its name; neither field may be null.
 */
package com.nortalor.flome.entity

data class InsightTag(
    val tag_id: Int,
    val tag_name: String
) : JsonTag
