/*
 * Holds contact details read from the JSON keys wechat, email and official_account.
 */
package com.nortalor.flome.entity

data class ContactUs(
    val wechat: String,
    val email: String,
    val official_account: String,
) : JsonTag
