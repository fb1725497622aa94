package com.nortalor.flome.ui.opinion

import com.nortalor.flome.entity.InsightPostEntity

/**
 * One article row of an Insight list or search result.
 */
data class InsightPostListDataState(val post: InsightPostEntity) : NonInstantiable()
