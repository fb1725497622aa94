/*
 * Sends analytics through the Umeng SDK: initUmeng sets the SDK up once, and each report method
 * sends one named event that carries a single key/value pair.
 */
package com.nortalor.flome.utils

import android.util.ArrayMap
import com.nortalor.flome.FloMeApplication
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object AnalyticsUtil {
    /**
     * Every reportEvent call reuses this map, so it only ever holds the pair of the latest event.
     */
    private val eventParams = ArrayMap<String, String>(1)

    fun initUmeng() {
        // The isInit guard makes repeated calls leave an existing setup untouched.
        if (!UMConfigure.isInit) {
            UMConfigure.setLogEnabled(false)
            UMConfigure.init(
                FloMeApplication.mContext,
                UMConfigure.DEVICE_TYPE_PHONE,
                null
            )
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
            UMConfigure.setProcessEvent(true)
        }
    }

    fun reportFamilyAccompany(value: String) {
        reportEvent("family_accompany", "way", value)
    }

    fun reportBackground(value: String) {
        reportEvent("background", "way", value)
    }

    fun reportEvent(eventId: String, key: String, value: String) {
        // The map is cleared first so a pair from an earlier event is not sent again; after
        // reportTopic("x"), for example, the event sends only way=x.
        eventParams.clear()
        eventParams[key] = value
        MobclickAgent.onEvent(FloMeApplication.mContext, eventId, eventParams)
    }

    fun reportInsightVideo(value: String) {
        reportEvent("insight_video", "way", value)
    }

    fun reportTopic(value: String) {
        reportEvent("topic", "way", value)
    }
}
