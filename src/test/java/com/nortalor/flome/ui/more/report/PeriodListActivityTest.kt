/*
 * Checks the period list screen against the periods held in PeriodManager. It covers the empty
 * state and its button to the calendar's edit mode. It covers the averages header and the
 * newest-first cycles with their detail list. It checks that rows clear when another folk without
 * periods is picked. Finally, it covers a signed-in user's marked days, whose load fails with a
 * LuaException that reaches RxJavaPlugins.
 */
package com.nortalor.flome.ui.more.report

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.ui.calendar.CalendarActivity
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import io.reactivex.plugins.RxJavaPlugins
import org.keplerproject.luajava.LuaException
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The period and cycle list, of what PeriodManager holds. */
class PeriodListActivityTest : AppTest() {
    private fun open() = Robolectric.buildActivity(PeriodListActivity::class.java).setup().get()

    /**
     * Collects the text of every TextView under a row, depth first, so a row can be checked
     * without knowing its layout. Views that are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString())
        else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun withoutPeriodsTheEmptyStateAndTheBottomButtonLeadToTheCalendar() {
        // With user info set and no periods held, the empty view appears once the screen's load
        // finishes.
        PrefsUtil.setUserInfo(UserInfo(appUid = 1, email = null, username = "me"))
        val activity = open()
        waitUntil { activity.binding.emptyView.root.isVisible }
        // The bottom button leads to the calendar with ShowEditModelOnly set to true.
        activity.binding.bottomBlurButton.binding.button.performClick()
        val calendar = shadowOf(activity).nextStartedActivity
        assertEquals(CalendarActivity::class.java.name, calendar.component!!.className)
        assertTrue(calendar.getBooleanExtra("ShowEditModelOnly", false))
    }

    @Test
    fun thePeriodsAreListedNewestFirstWithTheirDetailList() {
        val first = LocalDate.now().minusDays(40)
        holdPeriods(Triple(first, 5, 28), Triple(first.plusDays(28), 4, 13))
        val activity = open()
        val list = activity.binding.recyclerView
        // The adapter fills asynchronously, so the test waits for all four items before laying the
        // list out.
        waitUntil { list.adapter!!.itemCount == 4 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Header with the averages (ceil of 28 and 13, of 5 and 4), then the current cycle first.
        val rows = (0 until list.childCount).map { texts(list.getChildAt(it)) }
        // The header's first text is the average cycle: (28 + 13) / 2 = 20.5, ceiled to 21.
        assertEquals("21 " + activity.getString(R.string.days_format), rows[0][0])
        // The current cycle, with 4 period days, comes before the older one of 28 days.
        assertTrue(rows[1].contains("4 " + activity.getString(R.string.days_format)))
        assertTrue(rows[2].contains("28 " + activity.getString(R.string.days_format)))

        // textView opens the detail list in CommonActivity. Its fragment's rv_list is awaited
        // until it holds two items.
        activity.binding.textView.performClick()
        val detail = Robolectric.buildActivity(CommonActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val records = detail.supportFragmentManager.fragments.single().requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitUntil { records.adapter!!.itemCount == 2 }
    }

    @Test
    fun pickingAFolkWithoutPeriodsLeavesNoRowsOfTheLastOne() {
        val first = LocalDate.now().minusDays(40)
        holdPeriods(Triple(first, 5, 28), Triple(first.plusDays(28), 4, 13))
        val activity = open()
        waitUntil { activity.binding.recyclerView.adapter!!.itemCount == 4 }
        // Folk 7 has no periods, so the list empties and the empty view returns instead of the
        // previous folk's rows staying.
        ViewModelProvider(activity)[PeriodListActivityViewModel::class.java].selectFolk(7)
        waitUntil { activity.binding.emptyView.root.isVisible }
        assertEquals(0, activity.binding.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun markedDaysForASignedInUserEndAtTheHiddenScript() {
        // A signed-in user with one day marked by status 1 sends the screen down the script-backed
        // path named in the test.
        PrefsUtil.setUserInfo(UserInfo(appUid = 1, email = null, username = "me"))
        record(LocalDate.now().minusDays(3)) { status = 1 }
        // The app hands background Rx errors to a handler that only prints them; keep them here.
        val errors = mutableListOf<Throwable>()
        // The handler is replaced before the activity opens, so the error raised during its load
        // is caught. The list is synchronized because the handler runs on a background thread.
        RxJavaPlugins.setErrorHandler { synchronized(errors) { errors += it } }
        val activity = open()
        waitUntil { synchronized(errors) { errors.isNotEmpty() } }
        // The LuaException may be wrapped, so the whole cause chain is searched. The list stays
        // empty after the failure.
        assertTrue(generateSequence(errors.single()) { it.cause }.any { it is LuaException })
        assertEquals(0, activity.binding.recyclerView.adapter!!.itemCount)
    }
}
