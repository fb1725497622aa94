/*
 * Holds a Gson-mapped user profile whose cycle fields default to 28 cycle days, 5 bleeding days
 * and 14 luteal days, and builds period-calculation data for either the user or a family member.
 * In both lookups a folk id of 0 stands for the user.
 */
package com.nortalor.flome.entity

import com.nortalor.flome.utils.PeriodCalcParam
import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("app_uid") val appUid: Long,
    @SerializedName("avatar") var avatar: String? = null,
    @SerializedName("email") val email: String?,
    @SerializedName("username") var username: String,
    @SerializedName("register_type") val registerType: Int =0,
    @SerializedName("purpose") val purpose: Int = 0,
    @SerializedName("birth_year") val birthYear: Int = 0,
    @SerializedName("blood_days") val bloodDays: Int = 5,
    @SerializedName("cycle_days") val cycleDays: Int = 28,
    @SerializedName("luteal_days") val lutealDays: Int = 14,
    val cycle_length_count: Int =0,
    val abnormal_cycle_days: Int = 45,
    @SerializedName("register_time") val registerTime: Long = 0,
    @SerializedName("last_sync_time") val lastSyncTime: Long = 0,
    @SerializedName("birthday") var birthday: Int = 0,
    @SerializedName("oauth") val oauth: Oauth? = null,
    @SerializedName("user_family") val userFamily: List<UserFamilyBean>? = null
) : JsonTag {
    fun getParamByFolkId(folkId: Int): PeriodCalcParam? = if (folkId == 0) {
        PeriodCalcParam(cycleDays, bloodDays, lutealDays,abnormal_cycle_days,cycle_length_count)
    } else {
        // A nonzero folkId with no matching family entry, or a null userFamily, yields null.
        userFamily?.find { it.id == folkId }?.getParam()
    }

    fun getUserFamilyBeanIncludSelf(): List<UserFamilyBean> {
        // The user's own entry comes first, built from the profile's cycle fields, so the list is
        // never empty even when userFamily is null.
        val list = mutableListOf<UserFamilyBean>(
            UserFamilyBean(0, username, avatar,cycleDays, bloodDays, lutealDays, cycle_length_count,abnormal_cycle_days,0)
        )
        userFamily?.let { list.addAll(it) }
        return list
    }
}
