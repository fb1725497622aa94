/*
 * Carries a show flag, a text and a url.
 */
package com.nortalor.flome.entity

data class StateMeditation(
    val show: Int,
    val content: String,
    val url: String,
) : JsonTag {
    /**
     * Only the value 1 counts as shown.
     */
    val isShow: Boolean
        get() = show == 1
}
