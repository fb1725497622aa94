/*
 * Tests CommonActivity as a host for fragments. openWebPage starts it with a URL and a title, and
 * the test takes that intent from the application's shadow and builds the activity from it. The
 * checks cover the WebViewFragment's loaded URL and title bar, the page's BZSync bridge answering
 * through a javascript: URL, and a launch with a class that is not a fragment.
 */
package com.nortalor.flome.ui.common

import android.view.View
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.databinding.TitleBackBinding
import com.nortalor.flome.signInTourist
import com.nortalor.flome.webview.WebViewFragment
import com.nortalor.flome.wiget.webview.CustomWebView
import com.nortalor.flome.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The in-app web page, as CommonActivity.openWebPage opens it. */
class CommonActivityTest : AppTest() {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Never fetched; it is only compared with what the shadow WebView records as loaded.
     */
    private val url = "http://127.0.0.1/web/page.html"

    private fun openPage(hideShare: Boolean): CommonActivity {
        CommonActivity.openWebPage(app, url, "Cycle tips", null, hideShare)
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(CommonActivity::class.java, intent).setup().get()
    }

    private fun CommonActivity.webView() = findViewById<CustomWebView>(R.id.web_view)

    @Test
    fun webPageLoadsTheUrlUnderItsTitle() {
        val activity = openPage(hideShare = true)
        // single() also fails if more than one fragment was added.
        assertTrue(activity.supportFragmentManager.fragments.single() is WebViewFragment)
        assertEquals(url, shadowOf(activity.webView()).lastLoadedUrl)
        val title = TitleBackBinding.bind(activity.findViewById(R.id.title_bar_3))
        assertEquals("Cycle tips", title.titleText.text.toString())
        // hideShare true leaves the title bar's more icon gone.
        assertEquals(View.GONE, title.moreIcon.visibility)
    }

    /** The page's BZSync runs the app's sync and hands the result back to the page. */
    @Test
    fun bzSyncFromThePageRunsTheSyncAndReportsItsResult() {
        // Signs in as a tourist before the sync runs.
        signInTourist()
        val activity = openPage(hideShare = false)
        // Calls the object that the page's script reaches, as the page itself would.
        activity.webView().localObject.BZSync()
        // The result comes back as a javascript: URL load, which the shadow keeps as the last
        // loaded URL.
        waitUntil { shadowOf(activity.webView()).lastLoadedUrl == "javascript:BZSyncResult(true)" }
    }

    /** A class that isn't a fragment finishes the host instead of leaving it blank. */
    @Test
    fun launchWithANonFragmentClassFinishes() {
        CommonActivity.launch(app, String::class.java)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(CommonActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
    }
}
