/*
 * Holds six nullable help-and-feedback strings; any of them may be absent.
 */
package com.nortalor.flome.entity

data class HelpAndFeedback(
    val qr_code: String?,
    val rename_story: String?,
    val brand_activity: String?,
    val tough_girls: String?,
    val bilibili: String?,
    val red_book: String?
) : JsonTag
