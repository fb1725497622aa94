package com.nortalor.flome.ui.more

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import com.nortalor.flome.AppTest
import com.nortalor.flome.TestServer
import com.nortalor.flome.databinding.FragmentDevMoreBinding
import com.nortalor.flome.databinding.SignoutDialogFragmentBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.signInTourist
import com.nortalor.flome.ui.aichat.ChatCollectActivity
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.common.QRCodeActivity
import com.nortalor.flome.ui.home.ThemeChooseActivity
import com.nortalor.flome.ui.login.LoginMainActivity
import com.nortalor.flome.ui.more.dataimport.ImportDataIndexActivity
import com.nortalor.flome.ui.more.dialog.SignOutDialogFragment
import com.nortalor.flome.ui.more.reminder.ReminderActivity
import com.nortalor.flome.ui.more.widgethelper.WidgetShowFragment
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import com.nortalor.flome.webview.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast

/** The settings list, sign-out and the developer page behind the version text. */
class SettingActivityTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        TestServer.use()
        PrefsUtil.setAgreePolicy(true)
    }

    private fun open(): SettingActivity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /** What a tap on each row starts: an activity, or the fragment or web page CommonActivity shows. */
    private fun SettingActivity.targets(): List<String?> = binding.recyclerView.rows().map { row ->
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Reading nextStartedActivity removes the intent it returns, so each label comes from that
        // row's tap alone. An intent with KEY_CLAZZ is labelled by the class's simple name plus
        // any KEY_URL, trimmed so that a missing URL leaves no trailing space. Any other intent is
        // labelled by the last part of its component class name, and a row that starts nothing
        // yields null.
        shadowOf(this).nextStartedActivity?.let {
            (it.getSerializableExtra(CommonActivity.KEY_CLAZZ) as Class<*>?)?.simpleName?.plus(" " + (it.getStringExtra(CommonActivity.KEY_URL) ?: ""))?.trim()
                ?: it.component!!.shortClassName.substringAfterLast('.')
        }
    }

    @Test
    fun j39EachRowOpensItsScreen() {
        signInTourist()
        val activity = open()
        // Twelve rows in this order; the final null is the sign-out row, which opens a sheet
        // rather than starting an activity.
        assertEquals(listOf(
            PersonalInfoFragment::class.java.simpleName,
            AccountAndSecurityActivity::class.java.simpleName,
            "WebViewFragment https://www.vendor.example/event/privacy.html?type=app-privacypolicy-zh-cn-geren",
            "WebViewFragment https://www.vendor.example/event/privacy.html?type=app-privacypolicy-zh-cn-third",
            ReminderActivity::class.java.simpleName,
            ChatCollectActivity::class.java.simpleName,
            ThemeChooseActivity::class.java.simpleName,
            ImportDataIndexActivity::class.java.simpleName,
            WidgetShowFragment::class.java.simpleName,
            HelpAndFeedbackFragment::class.java.simpleName,
            AboutUSFragment::class.java.simpleName,
            null
        ), activity.targets())
        // The last row asks before signing out.
        assertTrue(activity.supportFragmentManager.fragments.any { it is SignOutDialogFragment })
        // The version is read from fourthText, while the double-tap tests tap thirdText.
        assertEquals("V 2.7.2", activity.binding.fourthText.text.toString())
    }

    @Test
    fun j39VisitorsHaveNoSignOutRow() {
        signInTourist()
        PrefsUtil.setVisitor(true)
        // With the visitor flag set before the activity is built, the list has 11 rows, one fewer
        // than the twelve above.
        assertEquals(11, open().binding.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun j46AppearanceSetsDarkLightOrFollowsTheSystem() {
        val settings = open()
        // Position 6 opens the appearance screen, as the row order test shows.
        settings.binding.recyclerView.rows()[6].performClick()
        val theme = follow(settings, ThemeChooseActivity::class.java).binding
        try {
            // Following the system is the default; turning it off keeps the current mode.
            assertTrue(theme.switchView.isOn)
            theme.switchView.performClick()
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, PrefsUtil.getAppNightMode())
            theme.roundedImageOne.performClick()
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, PrefsUtil.getAppNightMode())
            // Picking the dark option both stores the mode and applies it as AppCompat's
            // process-wide default.
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
            assertTrue(theme.imageTwo.isSelected)
            theme.switchView.performClick()
            // Turning following back on stores -1 in the prefs instead of a fixed mode.
            assertEquals(-1, PrefsUtil.getAppNightMode())
            assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        } finally {
            // The default night mode is static for the whole process, so it is reset to following
            // the system even when an assertion fails, and later tests do not inherit it.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    private fun signOut(activity: SettingActivity) {
        // For a signed-in user who is not a visitor, the sign-out row is the last one.
        activity.binding.recyclerView.rows().last().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SignOutDialogFragment>().single()
        SignoutDialogFragmentBinding.bind(dialog.requireView()).confirmText.performClick()
    }

    @Test
    fun j49SignOutUploadsTheRecordsThenClearsTheDevice() {
        val account = signInTourist()
        val day = 1_700_006_400
        // Saves one local record with a weight, so the sign-out sync has something to upload.
        DbNormalUtils.getInstance().modify(State(0, day.toLong()).apply { dateline = day; weight = 60000 })
        val activity = open()
        // The access code is set just before signing out, so the test can check that it gets
        // cleared.
        PrefsUtil.setAccessCode("1234")
        signOut(activity)
        var next: android.content.Intent? = null
        // Sign-out ends asynchronously, so the test polls for the login screen and keeps the
        // intent, since reading it takes it off the queue.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals(LoginMainActivity::class.java.name, next!!.component!!.className)

        assertTrue(DbNormalUtils.getInstance().queryAllState().isEmpty())
        assertNull(PrefsUtil.getAccessCode())
        assertEquals("", PrefsUtil.getAccessToken())
        // The day reached the server before the device was cleared.
        PrefsUtil.setAccessToken(account.accessToken)
        var saved: List<State>? = null
        TServerImpl.getSync(app, "state").subscribe({ saved = it.state }, { throw it })
        waitUntil { saved != null }
        // The one weight saved before sign-out is what the server returns.
        assertEquals(listOf(60000), saved!!.map { it.weight })
    }

    @Test
    fun aSignOutSheetOpenAtRotationClosesWithTheScreenRebuilt() {
        signInTourist()
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        controller.get().binding.recyclerView.rows().last().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is open when the activity is recreated; once idled, the rebuilt activity's
        // fragment manager holds no sign-out sheet.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is SignOutDialogFragment })
    }

    @Test
    fun j49NothingIsClearedWhenTheSyncFails() {
        signInTourist()
        val day = 1_700_006_400
        DbNormalUtils.getInstance().modify(State(0, day.toLong()).apply { dateline = day; weight = 60000 })
        val activity = open()
        PrefsUtil.setAccessCode("1234")
        // The address is swapped after the activity opens, so only the sign-out sync meets the
        // port where nothing listens.
        ApiUrls.server = "http://127.0.0.1:1"
        signOut(activity)
        // The toast marks the end of the failed attempt; after it appears, no login screen has
        // started and the record and access code remain.
        waitUntil { ShadowToast.getLatestToast() != null }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(1, DbNormalUtils.getInstance().queryAllState().size)
        assertEquals("1234", PrefsUtil.getAccessCode())
    }

    @Test
    fun j50DoubleTapOnTheVersionOpensTheDeveloperPageOnDevBuildsOnly() {
        val activity = open()
        repeat(2) { activity.binding.thirdText.performClick() }
        // Without the debuggable flag, two taps on the version text start nothing.
        assertNull(shadowOf(activity).nextStartedActivity)

        // With FLAG_DEBUGGABLE set on the app's info, the same double tap starts CommonActivity
        // showing DevMoreFragment.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        repeat(2) { activity.binding.thirdText.performClick() }
        assertEquals(DevMoreFragment::class.java, shadowOf(activity).nextStartedActivity.getSerializableExtra(CommonActivity.KEY_CLAZZ))
    }

    @Test
    fun j50DeveloperPageShowsTheErrorLogScansCodesAndSetsTheToken() {
        // The uid and error log are set before the page is built so it shows them at once; the uid
        // label uses a full-width colon, which the assertion matches exactly.
        PrefsUtil.setUid(10001)
        PrefsUtil.setError("java.lang.IllegalStateException: boom")
        val host = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        CommonActivity.launch(host, DevMoreFragment::class.java)
        val dev = follow(host, CommonActivity::class.java)
        val page = FragmentDevMoreBinding.bind(shownFragment(dev).requireView())
        assertEquals("uid：10001", page.actionText.text.toString())

        page.valueText.performClick()
        val errors = follow(dev, CommonActivity::class.java)
        // Only lines holding the message are kept, because the log page shows other text around
        // the stored error.
        assertEquals(listOf("java.lang.IllegalStateException: boom"), texts(shownFragment(errors).requireView()).filter { it.contains("boom") })

        // A scanned web address opens as a page; other codes are ignored.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        // A back-facing camera is registered along with the camera feature, so the scanner
        // activity can be started.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        page.hintText.performClick()
        val scanner = follow(dev, QRCodeActivity::class.java)
        scanner.onQRCodeRead("WIFI:S:home;;", null)
        assertNull(shadowOf(scanner).nextStartedActivity)
        scanner.onQRCodeRead("https://example.org/page", null)
        val page2 = shadowOf(scanner).nextStartedActivity
        assertEquals(WebViewFragment::class.java, page2.getSerializableExtra(CommonActivity.KEY_CLAZZ))
        assertEquals("https://example.org/page", page2.getStringExtra(CommonActivity.KEY_URL))
        // After opening a scanned address, the scanner finishes itself.
        assertTrue(scanner.isFinishing)

        // WorkManager is set up before the submit, with an inline executor, because Robolectric
        // runs no startup providers to do it.
        initWorkManager()
        page.inputText.setText("hand-made-token")
        page.submitButton.performClick()
        assertEquals("hand-made-token", PrefsUtil.getAccessToken())
    }
}
