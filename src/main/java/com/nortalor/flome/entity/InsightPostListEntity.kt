/*
 * Pairs a page number with that page's posts; list may be null.
 */
package com.nortalor.flome.entity

data class InsightPostListEntity(
    val page: Int,
    val list: List<InsightPostEntity>?
): JsonTag
