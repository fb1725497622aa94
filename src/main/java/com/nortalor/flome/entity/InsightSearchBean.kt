/*
 * Bundles a search keyword, paging counts and matched posts; both lists may be null.
 */
package com.nortalor.flome.entity

data class InsightSearchBean(
    val kw: String,
    val kws: List<String>?,
    val limit: Int,
    val count: Int,
    val page: Int,
    val list: List<InsightPostEntity>?
)
