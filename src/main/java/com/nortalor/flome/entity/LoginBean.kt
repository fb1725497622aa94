/*
 * Describes a login result's token, expiry, account and profile fields; Serializable so instances
 * can be written whole.
 */
package com.nortalor.flome.entity

import java.io.Serializable

interface LoginBean :Serializable{
    val accessToken: String
    val appUid: Long
    val email: String
    val expiresIn: Long
    val nickname: String
    val username: String
    val seeditAuth: String

    val isNew: Int

}
