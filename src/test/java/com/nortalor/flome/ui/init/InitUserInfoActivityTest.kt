/*
 * Walks the four-page onboarding questionnaire in InitUserInfoActivity and checks what reaches the
 * database and preferences afterwards. Each test opens the screen through Steps from a host
 * activity. It fills each page by finding that page's fragment by its tag and tapping the page's
 * button, then follows InitPredictingActivity until MainActivity is started. Assertions read the
 * User row and the marked State rows through DbNormalUtils. One test instead watches the shared
 * uncaught list for a LuaException, and the last two cover a recreated questionnaire and a
 * predicting screen destroyed before it starts.
 */
package com.nortalor.flome.ui.init

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.login.Steps
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.view.common.CommonSingleNumberPicker
import com.nortalor.flome.waitUntil
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.keplerproject.luajava.LuaException
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The onboarding questionnaire: four answers become the User row and the marked period days. */
class InitUserInfoActivityTest : AppTest() {

    /**
     * Starts the questionnaire from a bare host and builds the activity start launched;
     * Steps.opened fails if that intent is not for an InitUserInfoActivity.
     */
    private fun questionnaire(): InitUserInfoActivity {
        InitUserInfoActivity.start(Steps.host(), true)
        return Steps.opened()
    }

    /**
     * Pages are found by the tags f0, f1 and so on; first throws NoSuchElementException if the
     * fragment for that index has not been created yet.
     */
    private fun InitUserInfoActivity.page(i: Int): View =
        supportFragmentManager.fragments.first { it.tag == "f$i" }.let(Fragment::requireView)

    /**
     * Every page is expected to carry its own R.id.button; without one the lookup yields null and
     * the click fails.
     */
    private fun View.next() = findViewById<View>(R.id.button).performClick()

    @Test
    fun answersBecomeTheUserAndItsPeriodDaysThenTheMainScreen() {
        val activity = questionnaire()
        // Selecting picker item 5 is expected to end up as blood_days 6, as asserted below.
        activity.page(0).apply { findViewById<CommonSingleNumberPicker>(R.id.numberPicker).setCurrentItem(5) }.next()
        assertEquals(1, activity.binding.pager.currentItem)
        activity.page(1).apply { findViewById<CheckBox>(R.id.checkBox).isChecked = true }.next()
        // Two days back, so the six marked days run from start to start plus 5, three of them
        // after today.
        val start = LocalDate.now().minusDays(2)
        activity.page(2).apply { Steps.tapDay(this, start) }.next()
        activity.page(3).next()

        Steps.opened<InitPredictingActivity>()
        waitUntil(5_000) { Steps.openedName() == MainActivity::class.java.name }
        val user = DbNormalUtils.getInstance().queryUser()
        assertEquals(6, user.blood_days)
        assertEquals(28, user.cycle_days)
        // last_period_start is epoch seconds of local midnight on start, truncated to Int; a Date
        // of 1 700 000 000 000 ms gives 1 700 000 000.
        assertEquals((start.toDate().time / 1000).toInt(), user.last_period_start)
        assertEquals(1, user.is_tourist)
        assertTrue(PrefsUtil.isVisitor())
        val days = DbNormalUtils.getInstance().queryStateExcludeUnMarked()
        // Six consecutive days, one per blood day, each stored as epoch seconds in the same form
        // as last_period_start.
        assertEquals((0..5).map { (start.plusDays(it).toDate().time / 1000).toInt() }, days.map { it.dateline })
        assertTrue(days.all { it.status == 1 })
    }

    @Test
    fun markedDaysReachTheHiddenPeriodScriptWhenTheMainScreenStarts() {
        val activity = questionnaire()
        activity.page(0).next()
        activity.page(1).next()
        activity.page(2).apply { Steps.tapDay(this, LocalDate.now()) }.next()
        activity.page(3).next()
        Steps.opened<InitPredictingActivity>()
        // startedName only peeks, so Steps.opened on the next line can still take that same intent
        // and create MainActivity.
        waitUntil(5_000) { Steps.startedName() == MainActivity::class.java.name }
        Steps.opened<MainActivity>()
        // Passes once any uncaught throwable has a LuaException somewhere in its cause chain;
        // generateSequence follows cause until it is null. The list is read while synchronized on
        // the list itself.
        waitUntil { synchronized(uncaught) { uncaught.any { generateSequence(it) { e -> e.cause }.any { e -> e is LuaException } } } }
    }

    @Test
    fun theStartMustBePickedOrMarkedUnknown() {
        val activity = questionnaire()
        activity.page(0).next()
        activity.page(1).next()
        activity.page(2).next()
        // Without a date or the checkbox, page 2 does not advance: idling shows the
        // lg_last_period_tip toast and the pager stays at index 2.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lg_last_period_tip), ShadowToast.getTextOfLatestToast())
        assertEquals(2, activity.binding.pager.currentItem)

        // Ticking page 2's checkbox lets it advance without a date, after which last_period_start
        // stays 0 and no State rows exist.
        activity.page(2).apply { findViewById<CheckBox>(R.id.checkBox).isChecked = true }.next()
        activity.page(3).next()
        Steps.opened<InitPredictingActivity>()
        waitUntil(5_000) { Steps.openedName() == MainActivity::class.java.name }
        assertEquals(0, DbNormalUtils.getInstance().queryUser().last_period_start)
        assertTrue(DbNormalUtils.getInstance().queryAllState().isEmpty())
    }

    @Test
    fun answersGivenAfterTheScreenIsRecreatedBecomeTheUser() {
        InitUserInfoActivity.start(Steps.host(), true)
        val screen = Robolectric.buildActivity(InitUserInfoActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        // recreate() replaces the activity instance, so get() afterwards returns the new one,
        // whose pages must still turn the answers into the User row.
        screen.recreate()
        val activity = screen.get()
        activity.page(0).apply { findViewById<CommonSingleNumberPicker>(R.id.numberPicker).setCurrentItem(5) }.next()
        activity.page(1).next()
        activity.page(2).apply { findViewById<CheckBox>(R.id.checkBox).isChecked = true }.next()
        activity.page(3).next()
        Steps.opened<InitPredictingActivity>()
        waitUntil(5_000) { Steps.openedName() == MainActivity::class.java.name }
        assertEquals(6, DbNormalUtils.getInstance().queryUser().blood_days)
    }

    @Test
    fun thePredictingScreenClosedBeforeItStartsClosesCleanly() {
        // Only create() runs before destroy(), so the predicting screen is torn down without ever
        // being started or resumed.
        val screen = Robolectric.buildActivity(InitPredictingActivity::class.java).create()
        screen.destroy()
        assertTrue(screen.get().isDestroyed)
    }
}
