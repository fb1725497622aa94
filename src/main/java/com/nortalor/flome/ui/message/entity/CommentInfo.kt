/*
 * Holds the comment a notification refers to; the adapter reads only its content.
 */
package com.nortalor.flome.ui.message.entity

import com.nortalor.flome.entity.JsonTag

data class CommentInfo(
    private val app_uid: Int,
    private val avatar: String,
    private val cid: Int,
    val content: String,
    private val username: String
) : JsonTag
