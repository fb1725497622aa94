/*
 * Starts SyncActivity the way a login screen does and watches it through its binding. On success
 * the progress bar reaches 100, MainActivity is started and the screen finishes. On failure a
 * tappable status text offers a retry. Each test signs in a fresh tourist first.
 */
package com.nortalor.flome.ui

import android.app.Activity
import android.view.View
import com.nortalor.flome.AppTest
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.signInTourist
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.waitUntil
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The sync screen opened after a login runs the sync and then opens the main screen. */
class SyncActivityTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        signInTourist()
    }

    private fun openSync(): SyncActivity {
        // Its callers are the login screens; any activity starts it the same way.
        SyncActivity.start(Robolectric.buildActivity(Activity::class.java).setup().get())
        // SyncActivity.start only sends an intent. The intent recorded on the application shadow
        // is used to build the real SyncActivity with setup().
        val intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(SyncActivity::class.java, intent).setup().get()
    }

    @Test
    fun syncUploadsTheDaysAndOpensTheMainScreen() {
        val day = DateUtils.toDateline(LocalDate.now().minusDays(2).toDate()).toInt()
        // A day two days back with mood 3 gives the sync a row to upload.
        DbNormalUtils.getInstance().modify(State(0, day.toLong()).apply { dateline = day; mood = 3 })
        val activity = openSync()
        // A 20-second limit, because the whole sync must run before the screen finishes.
        waitUntil(20_000) { activity.isFinishing }
        assertEquals(100, activity.binding.progressBar.progress)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // sync_status 1 shows that the row was sent by this sync.
        assertEquals(1, DbNormalUtils.getInstance().queryStateByDateline(day)!!.sync_status)
    }

    @Test
    fun aFailedSyncOffersRetryWhichStartsAnotherSync() {
        // A server address at which the request fails, so the sync ends with the retry text shown.
        ApiUrls.server = "http://127.0.0.1:9/"
        val activity = openSync()
        waitUntil { activity.binding.statusText.visibility == View.VISIBLE }
        assertFalse(activity.isFinishing)
        // Tapping the status text hides it at once and starts another sync.
        activity.binding.statusText.performClick()
        assertEquals(View.GONE, activity.binding.statusText.visibility)
        // The second sync fails as well and offers the retry again.
        waitUntil { activity.binding.statusText.visibility == View.VISIBLE }
    }
}
