/*
 * Drives the today's-knowledge reader and its share card under Robolectric against the shared test
 * server. Setup fetches the day's entity through TServerImpl before each test and keeps it in
 * today. open() passes that entity to TodayKnowledgeActivity.start from a bare host activity, then
 * builds the reader from the intent start recorded. The paging test feeds drags to the scroll
 * layout and reads the title and date texts. The share test follows the share image's intent into
 * ShareKnowledgeActivity, then checks the toast, the saved PNG and the share log.
 */
package com.nortalor.flome.ui.home.activity

import android.Manifest
import android.app.Activity
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.entity.TodayKnowledgeEntity
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.waitUntil
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** Today's knowledge: the reader with its day paging, and the share card. */
class TodayKnowledgeActivityTest : AppTest() {
    /**
     * Filled by todaysKnowledge before each test; the assertions compare screen texts against its
     * data and prev_data titles.
     */
    private lateinit var today: TodayKnowledgeEntity

    @Before
    fun todaysKnowledge() {
        TestServer.use()
        var entity: TodayKnowledgeEntity? = null
        // The subscription fills entity from its callback, so waitUntil below blocks until the
        // callback has run before the non-null read.
        TServerImpl.getTodayKnowledge(RuntimeEnvironment.getApplication()).subscribe { entity = it }
        waitUntil { entity != null }
        today = entity!!
    }

    private fun open(): TodayKnowledgeActivity {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        TodayKnowledgeActivity.start(launcher, today)
        // start only records an intent on the launcher's shadow; building the activity from
        // nextStartedActivity is what creates the reader with whatever start put into that intent.
        return Robolectric.buildActivity(TodayKnowledgeActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    /** A finger drag on the reader: down, a move of [dy] pixels, up. */
    private fun drag(view: View, dy: Float) {
        // All three events share downTime t, so the view sees one gesture, with event times at 0,
        // 50 and 100 ms after it.
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 300f, 0))
        // With dy = 400 the pointer moves from y 300 to y 700; a negative dy drags upward by that
        // many pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100f, 300f + dy, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100f, 300f + dy, 0))
    }

    @Test
    fun pullingDownShowsThePreviousDayAndThereIsNoDayAfterToday() {
        val activity = open()
        val title = activity.binding.seventhText
        assertEquals(today.data.title, title.text.toString())
        assertEquals(LocalDate.now().toString(), activity.binding.fourthText.text.toString())

        drag(activity.binding.scrollLayout, 400f)
        // A downward drag loads the previous day, so the date text must then read yesterday's
        // date.
        waitUntil { title.text.toString() == today.prev_data.title }
        assertEquals(LocalDate.now().minusDays(1).toString(), activity.binding.fourthText.text.toString())

        // Robolectric draws no frames, so the reader stays where the last drag left it (100 px
        // pulled down); the upward drags go past that.
        drag(activity.binding.scrollLayout, -1000f)
        waitUntil { title.text.toString() == today.data.title }
        drag(activity.binding.scrollLayout, -1000f)
        // The second upward drag starts from today, which has no later day. Idling the main looper
        // lets the toast be posted before it is read, and the title must stay on today's entry.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("暂无更多小知识", ShadowToast.getTextOfLatestToast())
        assertEquals(today.data.title, title.text.toString())
    }

    @Test
    fun shareCardIsSavedToTheAlbumAndSharedToWeChat() {
        val reader = open()
        reader.binding.thirdImage.performClick()
        val intent = shadowOf(reader).nextStartedActivity
        val activity = Robolectric.buildActivity(ShareKnowledgeActivity::class.java, intent).setup().get()
        assertEquals(today.data.title, activity.binding.shareTextView.text.toString())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.binding.commentTextView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.saved_successfully), ShadowToast.getTextOfLatestToast())
        // listFiles() returns null when the pictures directory does not exist, and the !! turns
        // that into a test failure.
        assertTrue(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()!!.any { it.name.endsWith(".png") })

        activity.binding.footerTextView.performClick()
        // The WeChat share is only observed through the OnekeyShare log tag, whose message must
        // start with the WeChat share prefix.
        assertTrue(ShadowLog.getLogsForTag("OnekeyShare").any { it.msg.startsWith("share to Wechat ") })
    }
}
