/*
 * Works as an invisible relay. It reads eventId, key and value from the host activity's intent,
 * reports them through AnalyticsUtil when all three are present, then closes the activity at once.
 */
package com.nortalor.flome.ui.common

import android.os.Bundle
import com.nortalor.flome.base.FRxFragment
import com.nortalor.flome.utils.AnalyticsUtil

class CommonUmengFragment :
    FRxFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().apply {
            val eventId = intent.getStringExtra("eventId")
            val key = intent.getStringExtra("key")
            val value = intent.getStringExtra("value")
            // If any of the three extras is missing, nothing is reported, but the activity still
            // finishes.
            if (eventId != null && key != null && value != null) {
                AnalyticsUtil.reportEvent(eventId, key, value)
            }
            finish()
        }
    }

    companion object
}
