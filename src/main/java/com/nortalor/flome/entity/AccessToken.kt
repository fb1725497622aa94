package com.nortalor.flome.entity

import com.google.gson.annotations.SerializedName

/**
 * The user's token as the web pages read it.
 */
data class AccessToken(@SerializedName("access_token") val accessToken: String) : JsonTag
