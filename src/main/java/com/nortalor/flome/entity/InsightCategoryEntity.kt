/*
 * Describes an insight category: id, nullable name, pgc_num and optional shop list.
 */
package com.nortalor.flome.entity

data class InsightCategoryEntity(
    val id: Int,
    val name: String?,
    val pgc_num: Int,
    val shop_list: List<InsightShopEntity>?
) : JsonTag
