/*
 * Exercises the cycle report with WorkManager running and a tourist signed in. Day rows are
 * recorded locally and uploaded with sync() the way the app's sync does. Periods are then held,
 * and the activity shows what the server computed. The tests cover the filled report cards, the
 * server's empty-data toast until a sync result event triggers a reload, closing when no cycle is
 * complete, and the health-index badge leading through HealthIndexFragment to
 * PersonalInfoFragment.
 */
package com.nortalor.flome.ui.more.report

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.https.TServerImpl
import app.util.GsonUtil
import com.nortalor.flome.db.sync.base.Module
import com.nortalor.flome.db.sync.entity.SyncUploadData
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.signInTourist
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.more.PersonalInfoFragment
import com.nortalor.flome.waitUntil
import app.model.SyncResultEvent
import com.nortalor.flome.db.sync.entity.SyncResult
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The cycle report, computed by the server from the synced day rows. */
class PeriodReportActivityTest : AppTest() {
    /**
     * A getter, so each use reads the current application instead of one captured at construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val first = LocalDate.now().minusDays(40)

    @Before
    fun signIn() {
        startWorkManager()
        signInTourist()
    }

    /** Uploads the day rows as the sync does (module "state", in the app's upload form). */
    private fun sync() {
        // Every local day row is wrapped together with the state module's name, giving the list of
        // SyncUploadData that is posted.
        val rows = DbNormalUtils.getInstance().queryAllState().map { SyncUploadData(Module.State.getModuleName(), it) }
        var answered = false
        // postSync is asynchronous, and answered is set only when it emits, so a failed post never
        // satisfies the wait.
        TServerImpl.postSync(app, GsonUtil.toJson(rows)!!).subscribe { answered = true }
        waitUntil { answered }
    }

    private fun open() = Robolectric.buildActivity(PeriodReportActivity::class.java).setup().get()

    @Test
    fun theReportOfASyncedCycleIsComputedByTheServerAndShown() {
        (0..4).forEach { i -> record(first.plusDays(i)) { status = 1; menstrual_flow = 2; dysmenorrhea = if (i == 0) 2 else 0 } }
        // A mood on day 10 falls inside the first cycle, and that record is what unlocks the
        // symptomView card checked below.
        record(first.plusDays(10)) { mood = 1 }
        (28..31).forEach { i -> record(first.plusDays(i)) { status = 1 } }
        // The rows have to be on the server before the report opens, because the report is built
        // from the synced rows.
        sync()
        // The held periods give the report its cycle: first a 5/28 cycle, then a 4/13 one.
        holdPeriods(Triple(first, 5, 28), Triple(first.plusDays(28), 4, 13))

        val activity = open()
        val base = activity.binding.baseInfoView
        // Server results arrive asynchronously. The period-days tag reading 5 shows the report has
        // loaded, matching the five status-1 days in the first cycle.
        waitUntil { base.findViewById<TextView>(R.id.firstTagButton).text == "5" }
        assertEquals("28", base.findViewById<TextView>(R.id.secondTagButton).text)
        val blood = activity.binding.bloodView
        assertFalse(blood.findViewById<android.view.View>(R.id.coverView).isVisible)
        // Five flow days give five rows. Only day 0 has dysmenorrhea set (2), which is the single
        // day the centre text counts.
        assertEquals(5, blood.findViewById<RecyclerView>(R.id.recordList).adapter!!.itemCount)
        assertTrue(blood.findViewById<TextView>(R.id.centerValueText).text.contains("有1天痛经较明显"))
        // The mood recorded in the cycle unlocks the mood card, the symptom card keeps its cover.
        val moods = activity.binding.symptomView
        assertFalse(moods.findViewById<android.view.View>(R.id.coverView).isVisible)
        // symptomView holds one row, for the single mood day.
        assertEquals(1, moods.findViewById<RecyclerView>(R.id.recordList).adapter!!.itemCount)
        assertTrue(activity.binding.moodView.findViewById<android.view.View>(R.id.coverView).isVisible)
    }

    @Test
    fun withoutSyncedRowsTheServersMessageShowsUntilASyncBringsThem() {
        // Periods are held but nothing is synced, so the server has no rows for the cycle.
        holdPeriods(Triple(first, 5, 28), Triple(first.plusDays(28), 4, 13))
        val activity = open()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("这段时间没有经期记录，无法生成周期报告", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.binding.bloodView.findViewById<android.view.View>(R.id.coverView).isVisible)
        val periodDays = activity.binding.baseInfoView.findViewById<TextView>(R.id.firstTagButton)
        // The period-days tag stays empty while the server reports no data.
        assertEquals("", periodDays.text.toString())

        (0..5).forEach { i -> record(first.plusDays(i)) { status = 1 } }
        sync()
        // Posting a SyncResultEvent makes the open report load again, and the new rows only appear
        // after this event.
        EventBus.getDefault().post(SyncResultEvent(SyncResult()))
        waitUntil { periodDays.text == "6" }
    }

    @Test
    fun withoutACompleteCycleTheReportClosesAtOnce() {
        // A single held cycle is not a complete one, so the report shows its toast and finishes.
        holdPeriods(Triple(first, 5, 28))
        val activity = open()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("没有一个完整周期", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theHealthIndexBadgeExplainsAndLeadsToPersonalInfo() {
        holdPeriods(Triple(first, 5, 28), Triple(first.plusDays(28), 4, 13))
        val activity = open()
        // badgeImage starts CommonActivity with HealthIndexFragment named in the KEY_CLAZZ extra.
        activity.binding.baseInfoView.findViewById<android.view.View>(R.id.badgeImage).performClick()
        val explainer = shadowOf(activity).nextStartedActivity
        assertEquals(HealthIndexFragment::class.java, explainer.getSerializableExtra(CommonActivity.KEY_CLAZZ))
        val host = Robolectric.buildActivity(CommonActivity::class.java, explainer).setup().get()
        // The explainer's button starts another CommonActivity, this time naming
        // PersonalInfoFragment.
        host.supportFragmentManager.fragments.single().requireView().findViewById<android.view.View>(R.id.button).performClick()
        assertEquals(PersonalInfoFragment::class.java,
            shadowOf(host).nextStartedActivity.getSerializableExtra(CommonActivity.KEY_CLAZZ))
    }
}
