/*
 * Holds configuration decoded from JSON by Gson, grouping nested objects for ad switches, contact
 * details, cover picture and other settings.
 */
package com.nortalor.flome.entity

import com.google.gson.annotations.SerializedName

data class Config(
    val ip: String,
    @SerializedName("ads_splash")
    val adsSplash: SwitchConfig,
    @SerializedName("ads_common")
    val adsCommon: SwitchConfig,
    @SerializedName("state_meditation")
    val stateMeditation: StateMeditation,
    @SerializedName("contact_us")
    val contactUs: ContactUs,
    @SerializedName("newletter")
    val newLetter: NewLetter,
    @SerializedName("cover_picture")
    val coverPic: CoverPic,
    @SerializedName("perimenopause_assessment_report")
    val perimenopauseAssessmentReport: String?,
    @SerializedName("family_default_avatar")
    val familyDefaultAvatar: FamilyDefaultAvatar?,
    var start: List<SplashAdvertise>? = null,
    val help_and_feedback: HelpAndFeedback? = null,
    val ai_welcome: String? = null,
) : JsonTag
