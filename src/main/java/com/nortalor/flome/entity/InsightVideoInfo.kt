/*
 * Carries a video's url, which is required, with a url_id that may be null.
 */
package com.nortalor.flome.entity

data class InsightVideoInfo(
    val url: String,
    val url_id: String?
) : JsonTag
