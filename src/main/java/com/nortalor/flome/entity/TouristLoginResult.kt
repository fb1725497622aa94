/*
 * Holds a tourist login response, with Gson's SerializedName mapping each snake_case JSON key onto
 * a camelCase property.
 */
package com.nortalor.flome.entity

import com.google.gson.annotations.SerializedName

/**
 * isBindPhone is kept as a String, not a Boolean.
 */
data class TouristLoginResult(
    @SerializedName("app_uid")
    val appUid: Int,
    @SerializedName("username")
    val username: String,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_in")
    val expiresIn: Long,
    @SerializedName("seedit_auth")
    val seeditAuth: String,
    @SerializedName("key")
    val key: String,
    @SerializedName("is_bind_phone")
    val isBindPhone: String
) : JsonTag
