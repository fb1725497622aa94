/*
 * The pgc item a notification concerns; the adapter reads only cover, to show it and link it.
 */
package com.nortalor.flome.ui.message.entity

import com.nortalor.flome.entity.JsonTag

data class PgcInfo(
    private val comments: Int,
    val cover: String,
    private val id: Int,
    private val likes: Int,
    private val title: String,
    private val url: String,
    private val views: Int
) : JsonTag
