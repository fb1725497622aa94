package com.nortalor.flome.push

import android.app.Activity
import android.os.Bundle
import com.nortalor.flome.ui.splash.SplashActivity
import com.nortalor.flome.utils.PrefsUtil
import org.json.JSONObject

/**
 * Opened by a tapped push notification (PushService's default callback): keeps the page the push
 * links to (its JSON "data" extra's "url"), which MainActivity opens on start, and starts the app.
 */
class LeanCloudPushHandlerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("data")?.let {
            PrefsUtil.setPushUrl(JSONObject(it).optString("url"))
        }
        startActivity(intent.setClass(this, SplashActivity::class.java))
        finish()
    }
}
