/*
 * Robolectric tests for the calendar screen. They open it through CalendarActivity.start, then
 * drive taps and read back what the views paint and what the database stores. open() stores a user
 * with one family member and a blood-days value of 4, then waits for the month fragment. The
 * geometry helpers compute a day's cell centre from a Sunday-start week grid, so taps and paint
 * checks can target a single date. paintedCircles records the circles a view draws on a recording
 * Canvas. The marking tests seed State rows through DbNormalUtils and read them back. Because
 * saving ends in a LuaException, they install an RxJava error handler first.
 */
package com.nortalor.flome.ui.calendar

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.databinding.CommonNewDialogFragmentBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.UserFamilyBean
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.ui.calendar.dialog.CalendarHelpDialogFragment
import com.nortalor.flome.ui.common.dialog.CommonNewDialogFragment
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.view.common.CommonSortDialogFragment
import com.nortalor.flome.view.common.BottomBlurButtonView
import com.nortalor.flome.waitUntil
import com.nortalor.flome.wiget.calendar.FloMeMonthCalendar
import com.necer.view.CalendarDaysView
import io.reactivex.plugins.RxJavaPlugins
import org.joda.time.Days
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.keplerproject.luajava.LuaException
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import kotlin.math.abs

/** The calendar screen: opening it, the month and year paint, marking period days. */
class CalendarActivityTest : AppTest() {

    /**
     * Its first argument, 7, is the id the tests pass as folkId and later read back from
     * familyData.
     */
    private val sister = UserFamilyBean(7, "sister", null, 30, 6, 14, 0, 45, 2)

    private fun open(folkId: Int = 0, editOnly: Boolean = false): CalendarActivity {
        PrefsUtil.setUserInfo(UserInfo(appUid = 1, email = null, username = "me", bloodDays = 4, userFamily = listOf(sister)))
        // A plain Activity launches the calendar, so the intent that start() builds can be
        // captured and used to create the real CalendarActivity.
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        CalendarActivity.start(launcher, showEditModelOnly = editOnly, folkId = folkId)
        val intent = shadowOf(launcher).nextStartedActivity
        val activity = Robolectric.buildActivity(CalendarActivity::class.java, intent).setup().get()
        waitUntil { monthFragment(activity)?.isVisible == true }
        return activity
    }

    /**
     * The month fragment is looked up under the literal tag "javaClass", while the year fragment
     * uses its class name.
     */
    private fun monthFragment(activity: CalendarActivity) =
        activity.supportFragmentManager.findFragmentByTag("javaClass") as CalendarMonthFragment?

    private fun yearFragment(activity: CalendarActivity) =
        activity.supportFragmentManager.findFragmentByTag(CalendarYearFragment::class.java.name)

    /** The month view of the list for the month holding date, scrolled into view. */
    private fun monthView(activity: CalendarActivity, date: LocalDate): CalendarDaysView {
        // Adapter position is months since January 2000. March 2025, for example, gives 25 * 12 +
        // 3 - 1 = 302.
        val position = (date.year - 2000) * 12 + date.monthOfYear - 1
        monthFragment(activity)!!.scrollToDate(date)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The lookup is a lambda so each poll re-reads the current holder. The first child of
        // FloMeMonthCalendar is taken as the CalendarDaysView.
        val month = { list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<FloMeMonthCalendar>(R.id.calendar_view)?.getChildAt(0) }
        waitUntil { month()?.let { it.width > 0 && !it.isLayoutRequested } == true }
        return month() as CalendarDaysView
    }

    /** Where the day's cell lies in its month view (weeks start on Sunday). */
    private fun cellCentre(view: CalendarDaysView, date: LocalDate): Pair<Float, Float> {
        // rows rounds the leading days plus the month's length up to whole weeks. A 31-day month
        // with 3 leading days gives (3 + 31 + 6) / 7 = 5 rows.
        val first = date.withDayOfMonth(1)
        val start = CalendarDaysView.weekStart(first, 300)
        val rows = (Days.daysBetween(start, first).days + first.dayOfMonth().maximumValue + 6) / 7
        val index = Days.daysBetween(start, date).days
        // The column is index % 7 and the row is index / 7. Adding 0.5 centres the point inside
        // the cell.
        return view.width * (index % 7 + 0.5f) / 7 to view.height * (index / 7 + 0.5f) / rows
    }

    private fun tapDay(activity: CalendarActivity, date: LocalDate) {
        val view = monthView(activity, date)
        val (x, y) = cellCentre(view, date)
        val time = SystemClock.uptimeMillis()
        // A down and an up 10 ms apart at the same point, so the view sees a tap on that cell.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
        waitUntil { true }
    }

    /** The circles a month view paints, as (x, y, radius, colour). */
    private fun paintedCircles(view: View): List<List<Float>> {
        // Each circle is stored as floats so position, radius and colour fit in one list; the
        // colour is the paint's ARGB int converted to Float.
        val circles = mutableListOf<List<Float>>()
        view.draw(object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                circles += listOf(cx, cy, radius, paint.color.toFloat())
            }
        })
        return circles
    }

    /** The colour of the circle painted in the middle of the day's cell. */
    private fun colourAt(view: CalendarDaysView, date: LocalDate): Float {
        val (x, y) = cellCentre(view, date)
        // single fails unless exactly one circle lies within 2 px of the cell centre.
        return paintedCircles(view).single { abs(it[0] - x) < 2 && abs(it[1] - y) < 2 }[3]
    }

    private fun dateline(date: LocalDate) = DateUtils.toDateline(date.toDate()).toInt()

    @Test
    fun opensForTheChosenMemberSwitchesMemberAndView() {
        val activity = open(folkId = 7)
        val model = ViewModelProvider(activity)[CalendarActivityViewModel::class.java]
        // familyData must first report id 7, which shows folkId was honoured.
        waitUntil { model.familyData.value?.id == 7 }
        // The picker lists the owner as the other member; choosing her shows her calendar.
        val entry = activity.findViewById<View>(R.id.entryView)
        waitUntil { entry.isShown }
        entry.performClick()
        waitUntil { shadowOf(activity.application).latestPopupWindow?.isShowing == true }
        val rows = shadowOf(activity.application).latestPopupWindow.contentView.findViewById<ViewGroup>(R.id.adapter_layout)
        // Exactly one row is offered, the owner, because the member shown is excluded.
        assertEquals(1, rows.childCount)
        rows.getChildAt(0).performClick()
        waitUntil { model.familyData.value?.id == 0 }

        // user_image toggles between the month and year fragments, which are hidden rather than
        // removed.
        activity.findViewById<View>(R.id.user_image).performClick()
        waitUntil { yearFragment(activity)?.isVisible == true }
        assertTrue(monthFragment(activity)!!.isHidden)
        activity.findViewById<View>(R.id.user_image).performClick()
        waitUntil { monthFragment(activity)!!.isVisible }
        assertTrue(yearFragment(activity)!!.isHidden)

        activity.findViewById<View>(R.id.menu_image).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("helpDialog") is CalendarHelpDialogFragment }
    }

    @Test
    fun customSortIsKeptForTheMemberShown() {
        val activity = open(folkId = 7)
        val model = ViewModelProvider(activity)[CalendarActivityViewModel::class.java]
        waitUntil { model.familyData.value?.id == 7 }
        // The sort for member 7 is read before the change so that only the first entry's change is
        // asserted.
        val before = PrefsUtil.getRecordSort(7, 2)

        activity.findViewById<View>(R.id.share_image).performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("sortDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("sortDialog") as CommonSortDialogFragment
        // Tapping the first sort entry toggles it; the blur button's inner button confirms and
        // saves.
        dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view_4).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog.requireView().findViewById<BottomBlurButtonView>(R.id.blur_button_view).binding.button.performClick()

        assertEquals(listOf(false) + before.drop(1).map { it.isSelected }, PrefsUtil.getRecordSort(7, 2).map { it.isSelected })
        // The owner's own order is another key, left as it was.
        assertTrue(PrefsUtil.getRecordSort(0, 0).all { it.isSelected })
    }

    @Test
    fun monthShowsRecordDotsAndYearTapOpensThatMonth() {
        val day = LocalDate.now().withDayOfMonth(10)
        DbNormalUtils.getInstance().modify(State(0, dateline(day).toLong()).apply { dateline = dateline(day); mood = 2 })
        val activity = open()
        val view = monthView(activity, day)
        val (x, y) = cellCentre(view, day)
        // The record dot is told apart from other circles by its 2 dp radius.
        val dotRadius = 2 * activity.resources.displayMetrics.density
        // Without the period script there are no cycles to paint: only the record's dot shows.
        val dots = paintedCircles(view).filter { it[2] == dotRadius }
        assertEquals(1, dots.size)
        // The dot's x must match the cell centre within 1 px.
        assertEquals(x, dots[0][0], 1f)
        // Drawn low in the day's own cell.
        assertTrue(dots[0][1] > y && dots[0][1] < y + 26 * activity.resources.displayMetrics.density)
        // In a colour that shows on the white day.
        assertNotEquals(Color.WHITE.toFloat(), dots[0][3])

        activity.findViewById<View>(R.id.user_image).performClick()
        waitUntil { yearFragment(activity)?.isVisible == true }
        val year = activity.findViewById<RecyclerView>(R.id.rv_year)
        // The year list has 13 positions per year, with month m at offset m. March 2025 gives 25 *
        // 13 + 3 = 328.
        val position = (LocalDate.now().year - 2000) * 13 + LocalDate.now().monthOfYear
        waitUntil { year.findViewHolderForAdapterPosition(position) != null }
        val month = year.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<FloMeMonthCalendar>(R.id.monthCalendar).getChildAt(0)
        val (mx, my) = cellCentre(month as CalendarDaysView, day)
        val time = SystemClock.uptimeMillis()
        // A tap on the day inside the year view must switch back to the month fragment.
        month.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, mx, my, 0))
        month.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, mx, my, 0))
        waitUntil { monthFragment(activity)!!.isVisible }
        assertTrue(yearFragment(activity)!!.isHidden)
    }

    @Test
    fun markingADayFarFromOtherMarksWritesARunAndEndsAtThePeriodScript() {
        // Errors from the save chain are gathered here instead of failing the test.
        val errors = mutableListOf<Throwable>()
        val activity = open()
        // The owner's period length (4 days) is taken in as the calendar opens.
        waitUntil { ViewModelProvider(activity)[CalendarActivityViewModel::class.java].familyData.value != null }
        // The handler is installed only after the calendar has opened, so collected errors come
        // from saving.
        RxJavaPlugins.setErrorHandler { errors += it }
        // textView_title enters edit mode; linear_layout holds the edit controls.
        activity.findViewById<View>(R.id.textView_title).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.linear_layout).visibility)

        val start = LocalDate.now().minusMonths(1).withDayOfMonth(11)
        tapDay(activity, start)
        // The run is painted as marked before it is saved.
        val view = monthView(activity, start)
        // Days 0 to 3 share the marked colour while day 4 and the day before do not: a run of 4
        // days.
        val marked = colourAt(view, start)
        assertEquals(marked, colourAt(view, start.plusDays(3)))
        assertNotEquals(marked, colourAt(view, start.plusDays(4)))
        assertNotEquals(marked, colourAt(view, start.minusDays(1)))

        // ovulate_text saves. The wait for an error also ensures the save has run.
        activity.findViewById<View>(R.id.ovulate_text).performClick()
        waitUntil { errors.isNotEmpty() }
        // A run as long as the owner's period (4 days) is stored as marked days.
        val days = DbNormalUtils.getInstance().queryStateExcludeUnMarked(0).map { it.dateline }.sorted()
        // Exactly four datelines are stored, starting at the tapped day.
        assertEquals((0..3).map { dateline(start.plusDays(it)) }, days)
        assertTrue(generateSequence(errors[0]) { it.cause }.any { it is LuaException })
    }

    @Test
    fun tappingAMarkedDayClearsOnlyThatDay() {
        val start = LocalDate.now().minusMonths(1).withDayOfMonth(11)
        (0..3).forEach { val d = dateline(start.plusDays(it)); DbNormalUtils.getInstance().modify(State(0, d.toLong()).apply { dateline = d; status = 1 }) }
        // The save still ends in the period-script error, so errors are swallowed.
        RxJavaPlugins.setErrorHandler { }
        val activity = open(editOnly = true)
        // Tapping day 3 of a stored run clears only that day.
        tapDay(activity, start.plusDays(3))
        // A day right after the run extends it by one day, not by a new run.
        tapDay(activity, start.plusDays(4))
        activity.findViewById<View>(R.id.ovulate_text).performClick()
        // The wait is on day 4's status, which is written by the same save.
        waitUntil { DbNormalUtils.getInstance().queryStateByDateline(dateline(start.plusDays(4)))?.status == 1 }
        // The cleared day keeps a row with status 0 instead of being deleted.
        assertEquals(0, DbNormalUtils.getInstance().queryStateByDateline(dateline(start.plusDays(3)))!!.status)
        assertEquals(listOf(0, 1, 2, 4).map { dateline(start.plusDays(it)) },
            DbNormalUtils.getInstance().queryStateExcludeUnMarked(0).map { it.dateline }.sorted())
    }

    @Test
    fun unmarkingTodayAfterMarkingAnEarlierRunKeepsThatRun() {
        val today = LocalDate.now()
        DbNormalUtils.getInstance().modify(State(0, dateline(today).toLong()).apply { dateline = dateline(today); status = 1 })
        RxJavaPlugins.setErrorHandler { }
        val activity = open(editOnly = true)
        // Twenty days before today is far enough from today's mark to start its own run.
        val start = today.minusDays(20)
        tapDay(activity, start)
        tapDay(activity, today)
        activity.findViewById<View>(R.id.ovulate_text).performClick()
        // The save is complete once today's stored status reads 0.
        waitUntil { DbNormalUtils.getInstance().queryStateByDateline(dateline(today))?.status == 0 }
        // Only today is cleared; the run marked before it stays.
        assertEquals((0 until PeriodManager.getBloodDaysParam(0)).map { dateline(start.plusDays(it)) },
            DbNormalUtils.getInstance().queryStateExcludeUnMarked(0).map { it.dateline }.sorted())
    }

    @Test
    fun leavingEditModeWithUnsavedMarksAsksFirstAndNoKeepsNothing() {
        val activity = open()
        activity.findViewById<View>(R.id.textView_title).performClick()
        tapDay(activity, LocalDate.now().minusMonths(1).withDayOfMonth(11))
        // Back goes through the dispatcher, so the month fragment can intercept it while edits are
        // unsaved.
        activity.onBackPressedDispatcher.onBackPressed()
        val month = monthFragment(activity)!!
        // The confirm dialog lives in the month fragment's child fragment manager under
        // "UnSaveConfirm".
        waitUntil { month.childFragmentManager.findFragmentByTag("UnSaveConfirm") != null }
        val dialog = month.childFragmentManager.findFragmentByTag("UnSaveConfirm") as CommonNewDialogFragment
        // firstText is the button that discards: edit mode closes, the activity stays, and nothing
        // is stored.
        CommonNewDialogFragmentBinding.bind(dialog.requireView()).firstText.performClick()

        waitUntil { activity.findViewById<View>(R.id.linear_layout).visibility == View.GONE }
        assertFalse(activity.isFinishing)
        assertTrue(DbNormalUtils.getInstance().queryAllState(0).isEmpty())
    }
}
