/*
 * What a notification targets: a comment, a reply and a pgc item, plus the pgc_id used in its web
 * link.
 */
package com.nortalor.flome.ui.message.entity

import com.nortalor.flome.entity.JsonTag

data class Note(
    private val cid: Int,
    val comment_info: CommentInfo,
    private val create_time: Int,
    val pgc_id: Int,
    val pgc_info: PgcInfo,
    val reply_info: PreplyInfo,
    private val rid: Int
) : JsonTag
