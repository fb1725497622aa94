/*
 * Gson-mapped record of eight account-binding entries, each an OauthItem, read from JSON keys such
 * as qzone, sina and wechat.
 */
package com.nortalor.flome.entity

import com.google.gson.annotations.SerializedName

/**
 * Only the annotations tie qq and sinaWeibo to their differing JSON keys.
 */
data class Oauth(
    @SerializedName("qzone")
    val qq: OauthItem,
    @SerializedName("sina")
    val sinaWeibo: OauthItem,
    @SerializedName("wechat")
    val wechat: OauthItem,
    @SerializedName("mobile")
    val mobile: OauthItem,
    @SerializedName("email")
    val email: OauthItem,
    @SerializedName("facebook")
    val facebook: OauthItem,
    @SerializedName("google")
    val google: OauthItem,
    @SerializedName("apple")
    val apple: OauthItem
) : JsonTag
