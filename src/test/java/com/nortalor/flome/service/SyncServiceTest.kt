/*
 * Runs the app's background sync against TestServer and checks the day rows in the local database
 * before and after. Before each test a fresh tourist signs in and its token is kept. sync() starts
 * a sync through SyncService.start and blocks until exactly one SyncResultEvent arrives on the
 * EventBus. One test clears the local data and expects the server copy to come back. The other
 * makes the first upload fail and expects the row to survive for the next sync.
 */
package com.nortalor.flome.service

import app.model.SyncResultEvent
import com.nortalor.flome.AppTest
import com.nortalor.flome.TestServer
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.sync.base.Module
import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.db.sync.entity.SyncResult
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.signInTourist
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.Tools
import com.nortalor.flome.waitUntil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

/** The background sync of the day rows and the profile with the server stand-in. */
class SyncServiceTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = DbNormalUtils.getInstance()
    /**
     * Three days before today, as the dateline integer that the rows are looked up by.
     */
    private val day = DateUtils.toDateline(LocalDate.now().minusDays(3).toDate()).toInt()
    /**
     * Kept so that the same account can be put back after clearUserData wipes the local data.
     */
    private lateinit var token: String

    @Before
    fun signIn() {
        token = signInTourist().accessToken
    }

    /** Runs a sync as the app starts one: SyncService.start enqueues the worker, which syncs. */
    private fun sync(): SyncResult {
        val results = Results().also { EventBus.getDefault().register(it) }
        SyncService.start(app)
        // Blocks the test thread until the worker's result is posted. single() then fails if more
        // than one result arrived.
        waitUntil { results.got.isNotEmpty() }
        // Unregistered so that a later sync() call does not also feed this list.
        EventBus.getDefault().unregister(results)
        return results.got.single()
    }

    class Results {
        val got = mutableListOf<SyncResult>()

        @Subscribe
        fun on(event: SyncResultEvent) {
            // Adds under the list's lock, since the event may be posted from a thread other than
            // the test's.
            synchronized(got) { got.add(event.syncResult) }
        }
    }

    @Test
    fun aRecordedDayComesBackAfterTheLocalDataIsCleared() {
        db.modify(State(0, day.toLong()).apply { dateline = day; mood = 4 })
        assertTrue(sync().syncSuccess)
        // After a successful sync the row's sync_status is expected to be 1.
        assertEquals(1, db.queryStateByDateline(day)!!.sync_status)

        Tools.clearUserData()
        // The saved token is put back so the second sync runs as the account whose data is on the
        // server.
        PrefsUtil.setAccessToken(token)
        assertNull(db.queryStateByDateline(day))
        assertTrue(sync().syncSuccess)
        assertEquals(4, db.queryStateByDateline(day)!!.mood)
    }

    @Test
    fun aDayThatCouldNotBeSentIsKeptForTheNextSync() {
        db.modify(State(0, day.toLong()).apply { dateline = day; mood = 4 })
        // A server address at which the request fails, so the upload in the thread below reports
        // failure.
        ApiUrls.server = "http://127.0.0.1:1/"
        // The worker's thread, as the app syncs; the answer comes back on the main looper.
        var failed: SyncResult? = null
        // Calls the State module's syncable directly with empty download data, so the local row is
        // the only thing there is to send.
        thread { failed = Module.State.getSyncable(app).sync(SyncDownloadData(mutableListOf(), mutableListOf(), 0)) }
        waitUntil { failed != null }
        assertFalse(failed!!.syncSuccess)
        // With TestServer in use again, the kept row is sent on the next sync and still reads mood
        // 4.
        TestServer.use()
        assertTrue(sync().syncSuccess)
        assertEquals(4, db.queryStateByDateline(day)!!.mood)
    }
}
