/*
 * Push settings for a user; each of the comment and like flags reads as on only when it is exactly
 * 1, and any other value reads as off.
 */
package com.nortalor.flome.entity

data class PushStatusBean(val app_uid: Int, val comment: Int, val like: Int) {
    fun isCommentOn(): Boolean {
        return comment == 1
    }

    fun isLikeOn(): Boolean {
        return like == 1
    }
}
