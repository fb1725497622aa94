/*
 * One account-binding entry parsed by Gson, whose integer authorized flag is read as a boolean.
 */
package com.nortalor.flome.entity

import com.google.gson.annotations.SerializedName

data class OauthItem(
    @SerializedName("authorized")
    var authorized: Int,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("unionid")
    val unionId: String,
    @SerializedName("phone_prefix")
    val phonePrefix: String
) : JsonTag {
    /**
     * Only the value 1 counts as authorized; 0 or any other number gives false.
     */
    fun hasAuthorized(): Boolean {
        return authorized == 1
    }
}
