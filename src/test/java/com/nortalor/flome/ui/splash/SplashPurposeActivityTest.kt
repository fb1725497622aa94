/*
 * Robolectric tests that answer the older questionnaire screen by screen through answer, then read
 * the saved user and day rows from DbNormalUtils. With a start day, the predicting screen fails
 * inside its script, but the answers and marked days are already written by then. Without a start
 * day, the app goes on to the main screen and no day is marked.
 */
package com.nortalor.flome.ui.splash

import com.nortalor.flome.AppTest
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.login.Steps
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.keplerproject.luajava.LuaException
import org.robolectric.Robolectric

/** The older questionnaire, one screen a step, from its own start. */
class SplashPurposeActivityTest : AppTest() {

    /** Goal, period and cycle length as given; the start day tapped, or "not sure" when null. */
    private fun answer(goal: Int, start: LocalDate?) {
        SplashPurposeActivity.start(Steps.host(), false)
        // Goal 1, 2 or 3 picks tvJust, tvAvoid or tvTry, and any other value throws an index
        // error.
        Steps.opened<SplashPurposeActivity>().binding.run { listOf(tvJust, tvAvoid, tvTry)[goal - 1] }.performClick()
        // Picker item 3 is saved as 4 period days, as the first test asserts; the cycle length is
        // left at its default of 28.
        Steps.opened<SplashPeriodActivity>().binding.apply { npPeriod.setCurrentItem(3) }.btnNext.performClick()
        Steps.opened<SplashCycleActivity>().binding.btnNext.performClick()
        Steps.opened<SplashPeriodStartActivity>().binding.apply {
            if (start == null) cbNotSure.isChecked = true else Steps.tapDay(root, start)
        }.btnNext.performClick()
        Steps.opened<SplashBirthdayActivity>().binding.btnNext.performClick()
    }

    @Test
    fun answersAreWrittenAndTheMarkedDaysStopAtTheHiddenPeriodScript() {
        val start = LocalDate.now().minusDays(1)
        answer(3, start)
        // The Lua error may arrive wrapped in other exceptions, so the whole cause chain is
        // searched.
        val end = assertThrows(Throwable::class.java) { Steps.opened<SplashPredictingActivity>() }
        assertTrue(generateSequence(end) { it.cause }.any { it is LuaException })

        val user = DbNormalUtils.getInstance().queryUser()
        assertEquals(3, user.purpose)
        assertEquals(4, user.blood_days)
        assertEquals(28, user.cycle_days)
        assertEquals((start.toDate().time / 1000).toInt(), user.last_period_start)
        // A four-day period starting yesterday marks four days, from yesterday to two days ahead,
        // and each is kept as whole seconds at local midnight.
        assertEquals((0..3).map { (start.plusDays(it).toDate().time / 1000).toInt() },
            DbNormalUtils.getInstance().queryStateExcludeUnMarked().map { it.dateline })
    }

    @Test
    fun withoutAStartDayTheMainScreenOpens() {
        answer(1, null)
        Steps.opened<SplashPredictingActivity>()
        com.nortalor.flome.waitUntil(5_000) { Steps.startedName() == MainActivity::class.java.name }
        assertEquals(0, DbNormalUtils.getInstance().queryUser().last_period_start)
        assertTrue(DbNormalUtils.getInstance().queryAllState().isEmpty())
    }

    @Test
    fun thePredictingScreenClosedBeforeItsProgressStartsClosesCleanly() {
        Robolectric.buildActivity(SplashPredictingActivity::class.java).create().destroy()
    }
}
