/*
 * Holds a login response decoded by Gson, where @SerializedName binds each snake_case JSON key to
 * its property.
 */
package com.nortalor.flome.entity

import com.google.gson.annotations.SerializedName

/**
 * Every property except isBindPhone overrides a LoginBean member, so code that only sees a
 * LoginBean cannot read isBindPhone.
 */
data class CodeLoginResult(
    @SerializedName("app_uid")
    override val appUid: Long,
    @SerializedName("email")
    override val email: String,
    @SerializedName("username")
    override val username: String,
    @SerializedName("nickname")
    override val nickname: String,
    @SerializedName("access_token")
    override val accessToken: String,
    @SerializedName("expires_in")
    override val expiresIn: Long,
    @SerializedName("seedit_auth")
    override val seeditAuth: String,
    @SerializedName("is_bind_phone")
    val isBindPhone: Int,
    @SerializedName("is_new")
    override val isNew: Int
) : LoginBean
