/*
 * Starts the push handler with a tap's JSON payload, then opens the main screen through
 * MainScreenTest's openMain, and follows the payload's URL into the prefs and on to the page the
 * main screen starts.
 */
package com.nortalor.flome.push

import android.content.Intent
import com.nortalor.flome.ui.MainScreenTest
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.splash.SplashActivity
import com.nortalor.flome.utils.PrefsUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A tapped push keeps the page it links to, and the main screen opens it once. */
class LeanCloudPushHandlerActivityTest : MainScreenTest() {

    /**
     * Drains every intent started so far, oldest first, stopping at the first null.
     */
    private fun startedActivities() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    @Test
    fun tappedPushOpensItsPageWhenTheMainScreenStarts() {
        val url = "http://127.0.0.1/web/news.html"
        val tap = Intent(app, LeanCloudPushHandlerActivity::class.java).putExtra("data", "{\"url\":\"$url\"}")
        // setup runs the handler's start, which stores the URL, starts the splash screen and
        // finishes the handler.
        val handler = Robolectric.buildActivity(LeanCloudPushHandlerActivity::class.java, tap).setup().get()
        assertTrue(handler.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(url, PrefsUtil.getPushUrl())

        openMain()
        // single fails if CommonActivity starts twice, and the stored URL is emptied so a later
        // start opens nothing.
        val page = startedActivities().single { it.component!!.className == CommonActivity::class.java.name }
        assertEquals(url, page.getStringExtra(CommonActivity.KEY_URL))
        assertEquals("", PrefsUtil.getPushUrl())
    }
}
