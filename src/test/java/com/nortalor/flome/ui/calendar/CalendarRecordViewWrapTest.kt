/*
 * Drives CalendarActivity under Robolectric against the test server and checks the day's record
 * panel. It covers four cases: picks saved to the day's database row and queued for sync, a future
 * day refused, the help dialog of a section, and a section hidden through the sort sheet. Each
 * test launches the screen through open, which waits for the view model's family data. Unless the
 * screen was opened to add a record only, the test then shows the panel with the "+" button.
 * Sections and their options are reached through helpers that scroll a RecyclerView and wait for
 * the view holder, because holders are only bound after a layout pass.
 */
package com.nortalor.flome.ui.calendar

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import calendar.records.RecordsBuilder
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.ui.calendar.dialog.RecordHelpDialogFragment
import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.view.common.BottomBlurButtonView
import com.nortalor.flome.view.common.CommonSortDialogFragment
import com.nortalor.flome.waitUntil
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The day's record panel under the month calendar and its per-section help. */
class CalendarRecordViewWrapTest : AppTest() {

    /**
     * Runs before each test, so every screen opened here talks to the test server with a user
     * already stored in prefs.
     */
    @Before
    fun signedIn() {
        TestServer.use()
        PrefsUtil.setUserInfo(UserInfo(appUid = 1, email = null, username = "me"))
    }

    /**
     * Launches the screen the way the app does: start is called on a plain launcher activity, and
     * the intent it fired is taken from that launcher's shadow and fed to a new controller. This
     * way the extras built by start, the add-record-only flag and the date, are the ones under
     * test. Waiting for familyData makes sure the view model's load has finished before any view
     * is touched.
     */
    private fun open(addRecordOnly: Boolean = false, date: LocalDate? = null): CalendarActivity {
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        CalendarActivity.start(launcher, showAddRecordOnly = addRecordOnly, date = date)
        val activity = Robolectric.buildActivity(CalendarActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        waitUntil { ViewModelProvider(activity)[CalendarActivityViewModel::class.java].familyData.value != null }
        return activity
    }

    /** The "+" button opens the panel; it shows once the animation has run. */
    private fun openPanel(activity: CalendarActivity) {
        activity.findViewById<View>(R.id.button).performClick()
        waitUntil { activity.findViewById<View>(R.id.calendarRecordView).alpha == 1f }
    }

    /** The section's row in the record list, scrolled into view. */
    private fun section(activity: CalendarActivity, position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.rv_record)
        // scrollToPosition only asks for the scroll, and the holder exists after the next layout
        // pass, hence the wait.
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Clicks the choice at index option in the section's inner list, after waiting until that
     * holder is laid out.
     */
    private fun pickOption(section: View, option: Int) {
        val options = section.findViewById<RecyclerView>(R.id.recycler_view_4)
        waitUntil { options.findViewHolderForAdapterPosition(option) != null }
        options.findViewHolderForAdapterPosition(option)!!.itemView.performClick()
    }

    /**
     * Today's key in the int form that queryStateByDateline takes in the tests below.
     */
    private fun today() = DateUtils.toDateline(LocalDate.now().toDate()).toInt()

    @Test
    fun aMoodAndASymptomPickedForTodayAreSavedInItsRow() {
        val activity = open()
        openPanel(activity)
        // With no period running, the sections start with moods (48), then sex (64) and symptoms (80).
        pickOption(section(activity, 0), 0)
        // Position 2 is symptoms in the order given above, and option 1 is its second choice.
        pickOption(section(activity, 2), 1)
        // With picks made, the same button now saves the panel.
        activity.findViewById<View>(R.id.button).performClick()

        // The !! fails the test if no row was written for today.
        val state = DbNormalUtils.getInstance().queryStateByDateline(today())!!
        // The expected types come from RecordsBuilder, which builds the lists the panel shows, so
        // the indexes picked above map to these entries.
        assertEquals(RecordsBuilder.buildMoodRecords(0)[0].type, state.mood)
        // Symptoms are stored as text, and one pick gives just that type's number as a string.
        assertEquals(RecordsBuilder.buildSymptomRecords("")[1].type.toString(), state.symptoms)
        // The new row is handed to the sync.
        assertEquals(1, WorkManager.getInstance(activity).getWorkInfosByTag("SYNC_WORKER_TAG").get().size)
        // The panel closes after saving.
        waitUntil { activity.findViewById<View>(R.id.calendarRecordView).alpha == 0f }
    }

    @Test
    fun aFutureDayTakesNoRecord() {
        val tomorrow = LocalDate.now().plusDays(1)
        // Opened for tomorrow in add-record-only mode, the panel comes up without the "+" button.
        val activity = open(addRecordOnly = true, date = tomorrow)
        waitUntil { activity.findViewById<View>(R.id.calendarRecordView).alpha == 1f }
        val shown = DateFormatter.formatChineseDate(tomorrow.toDate())
        // The header starting with tomorrow's date shows that the date extra reached the panel.
        waitUntil { activity.findViewById<TextView>(R.id.tv_home_record).text.startsWith(shown) }
        pickOption(section(activity, 0), 0)
        val refusal = activity.getString(R.string.calendar_record_future_one_more_time)
        // Picking an option on a future day shows this toast instead of recording it.
        waitUntil { ShadowToast.getTextOfLatestToast() == refusal }
        activity.findViewById<View>(R.id.button).performClick()

        // A missing row and a row with mood 0 both count as nothing saved.
        assertEquals(0, DbNormalUtils.getInstance().queryStateByDateline(DateUtils.toDateline(tomorrow.toDate()).toInt())?.mood ?: 0)
        // Opened only to add a record, the screen closes on save.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theHelpIconShowsTheServersExplanationOfTheSection() {
        val activity = open()
        openPanel(activity)
        // icon_3 in the moods row opens its help, which is shown under the tag "dialog".
        section(activity, 0).findViewById<View>(R.id.icon_3).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("dialog") is RecordHelpDialogFragment }
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog") as RecordHelpDialogFragment
        // The fragment is found before its view exists, so the test waits for the view.
        waitUntil { dialog.view != null }
        assertEquals("心情", dialog.requireView().findViewById<TextView>(R.id.title_text_4).text.toString())
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.third_text_6).text.contains("情绪"))
    }

    @Test
    fun aSectionHiddenInTheSortLeavesThePanel() {
        val activity = open()
        openPanel(activity)
        val list = activity.findViewById<RecyclerView>(R.id.rv_record)
        // The row count before hiding, compared after Confirm.
        val shown = list.adapter!!.itemCount
        // share_image on this screen opens the sort sheet.
        activity.findViewById<View>(R.id.share_image).performClick()
        waitUntil { (activity.supportFragmentManager.findFragmentByTag("sortDialog") as CommonSortDialogFragment?)?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("sortDialog") as CommonSortDialogFragment
        // The moods entry is found by type 48, so the test does not depend on the stored order.
        val moods = PrefsUtil.getRecordSort(0, 0).indexOfFirst { it.type == 48 }
        // Tapping a row in the sort sheet toggles whether that section is shown.
        dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view_4).findViewHolderForAdapterPosition(moods)!!.itemView.performClick()
        val confirm = dialog.requireView().findViewById<BottomBlurButtonView>(R.id.blur_button_view)
        // With every section listed, Confirm still lies in the sheet.
        assertTrue(confirm.bottom <= dialog.requireView().height)
        confirm.binding.button.performClick()

        // Confirm writes the new selection to prefs, and the panel's list then loses exactly one
        // row.
        assertFalse(PrefsUtil.getRecordSort(0, 0).single { it.type == 48 }.isSelected)
        waitUntil { list.adapter!!.itemCount == shown - 1 }
    }
}
