/*
 * Robolectric tests for the splash ad screen and the launcher's use of it, each with a config
 * stored the way keep stores it. An in-house entry whose time window includes now shows its cached
 * image, opens its page in CommonActivity on a tap, and then finishes. With no entries but SDK ads
 * enabled, the screen shows its SDK container and finishes, because no ad fills it. With no stored
 * config, it finishes at once.
 */
package com.nortalor.flome.ui.startadv

import android.view.View
import com.google.gson.Gson
import com.nortalor.flome.AppTest
import com.nortalor.flome.TestServer
import com.nortalor.flome.entity.Config
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.login.LoginMainActivity
import com.nortalor.flome.ui.login.Steps
import com.nortalor.flome.ui.splash.SplashActivity
import com.nortalor.flome.utils.ImageCacheStore
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.TTAdUtil
import com.nortalor.flome.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The splash ads: the in-house ad from the stored config, else the ad SDKs, which have no fill here. */
class SplashADActivityTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var base: String

    @Before
    fun server() {
        // Each test starts the test server, and the image and page URLs below are built on its
        // base URL.
        base = TestServer.use().baseUrl()
    }

    /** Keeps a config as the launcher does when the server sends it. */
    private fun keep(json: String) {
        val config = Gson().fromJson(json, Config::class.java)
        PrefsUtil.setConfig(config)
        BzSplashAdvHelper.cacheStartConfig(config)
    }

    private fun adScreen(): SplashADActivity =
        Robolectric.buildActivity(SplashADActivity::class.java, SplashADActivity.createIntent(app)).setup().get()

    @Test
    fun theInHouseAdShowsOpensItsPageAndClosesAfterItsTime() {
        // The value is in seconds, like the entry's times: the entry began a minute ago and ends
        // in an hour, so it is live now.
        val now = System.currentTimeMillis() / 1000
        val image = "${base}img/f2b8c6.png"
        keep("""{"ads_splash":{"show":0},"start":[{"id":"1","title":"ad","url":"$image","stoptime":1,
            "starttime":${now - 60},"endtime":${now + 3600},"type":1,"data":"${base}web/pgc/1","proportion":1}]}""")
        // The image is fetched in the background, so the test waits until it is cached before
        // building the screen that shows it.
        waitUntil { ImageCacheStore.getInstance(app).getBitmap(image) != null }

        val activity = adScreen()
        assertEquals(View.VISIBLE, activity.binding.splashAdImage.visibility)
        activity.binding.roundLayout.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(CommonActivity::class.java.name, page.component!!.className)
        assertEquals("${base}web/pgc/1", page.getStringExtra(CommonActivity.KEY_URL))
        waitUntil(3_000) { activity.isFinishing }
    }

    @Test
    fun withoutAnInHouseAdTheSdkHasNoFillAndTheScreenCloses() {
        PrefsUtil.setFirstOpen(false)
        keep("""{"ads_splash":{"show":1},"start":[]}""")
        val activity = adScreen()
        assertEquals(View.VISIBLE, activity.binding.frameContainer.visibility)
        waitUntil { activity.isFinishing }
    }

    /** On the first launch the ad SDK is not set up, so the screen closes without an ad. */
    @Test
    fun onTheFirstLaunchTheSdkSplashClosesTheScreen() {
        // TTAdUtil is a Kotlin object, so the object itself is the instance whose private flag is
        // cleared by reflection.
        TTAdUtil::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(TTAdUtil, false)
        keep("""{"ads_splash":{"show":1},"start":[]}""")
        val activity = adScreen()
        waitUntil { activity.isFinishing }
    }

    @Test
    fun withoutAStoredConfigTheScreenClosesAtOnce() {
        assertTrue(adScreen().isFinishing)
    }

    @Test
    fun theLaunchersSdkSplashHasNoFillAndTheLaunchGoesOn() {
        // With the policy agreed and the guide already seen, the launcher goes to the SDK splash
        // and, with no fill, on to the login screen.
        PrefsUtil.setAgreePolicy(true)
        PrefsUtil.setHasGuideShowed(true)
        keep("""{"ads_splash":{"show":1},"start":[]}""")
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { activity.isFinishing }
        assertEquals(LoginMainActivity::class.java.name, Steps.openedName())
    }
}
