/*
 * Opens the personal info page from the first settings row as a signed-in tourist and checks that
 * a rename and the cycle-length picker reach the server, the local user row and the cached user
 * info. The @Before step runs before every test and sets fragment and list. tap, rename and
 * pickCycleLength work on list rows by position: 1 is the name and 4 is the cycle length. Saves
 * finish off the main thread, so the tests poll the cached info or the database. One test points
 * requests at an address where nothing answers. Another marks today as a period day so that the
 * cycle change starts a recompute, whose failure lands in uncaught.
 */
package com.nortalor.flome.ui.more

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.databinding.CommonOneRecyclreviewLayoutBinding
import com.nortalor.flome.databinding.MoreCommonBottomPickerDialogBinding
import com.nortalor.flome.databinding.PersonalInfoRenameDialogBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.signInTourist
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.RenameDialogFragment
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.keplerproject.luajava.LuaException
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Settings → Personal info: each change goes to the server, then to the user row and the cached info. */
class PersonalInfoFragmentTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var fragment: PersonalInfoFragment
    private lateinit var list: RecyclerView

    @Before
    fun open() {
        TestServer.use()
        PrefsUtil.setAgreePolicy(true)
        signInTourist()
        userInfo()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Row 0 of the settings list opens the personal info page inside a CommonActivity.
        settings.binding.recyclerView.rows()[0].performClick()
        fragment = shownFragment(follow(settings, CommonActivity::class.java)) as PersonalInfoFragment
        list = CommonOneRecyclreviewLayoutBinding.bind(fragment.requireView()).recyclerView
    }

    private fun tap(row: Int) {
        list.rows()[row].performClick()
        // Idling after the click lets the dialog's fragment transaction commit, so the dialog can
        // then be found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun rename(name: String) {
        tap(1)
        val dialog = fragment.childFragmentManager.findFragmentByTag("RenameDialog") as RenameDialogFragment
        PersonalInfoRenameDialogBinding.bind(dialog.requireView()).apply {
            editText.setText(name)
            button.performClick()
        }
        // A second idle runs whatever the confirm button posted, such as the warning toast that is
        // checked right after a refused name.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pickCycleLength(days: String) {
        tap(4)
        val picker = fragment.childFragmentManager.findFragmentByTag("DaysPicker") as CommonBottomPickerDialogFragment
        MoreCommonBottomPickerDialogBinding.bind(picker.requireView()).apply {
            numberPicker.setCurrentItem(days)
            // No idle follows this confirm, so callers wait on the database or the server instead.
            confirmButton.performClick()
        }
    }

    @Test
    fun j40NameAndCycleLengthAreSentSavedAndShown() {
        rename("Lily")
        // The cached name changes only once the server has answered, so the test polls it before
        // reading the row text.
        waitUntil { PrefsUtil.getUserInfo()!!.username == "Lily" }
        assertTrue("Lily" in texts(list.rows()[1]))
        // The server keeps it, so the Me tab's next fetch shows it too.
        assertEquals("Lily", userInfo().username)

        pickCycleLength("30")
        // The new length is checked in the local user row first, then fetched again from the
        // server, showing that both were updated.
        waitUntil { DbNormalUtils.getInstance().queryUser().cycle_days == 30 }
        assertEquals(30, userInfo().cycleDays)
        assertTrue("30 " + app.getString(R.string.lg_days) in texts(list.rows()[4]))
    }

    @Test
    fun j40AShortNameIsRefusedAndAFailedSaveChangesNothing() {
        val before = PrefsUtil.getUserInfo()!!.username
        rename("L")
        // A one-letter name gets the name warning toast, and the rest of the test assumes nothing
        // was saved.
        assertEquals(app.getString(R.string.general_name_warning), ShadowToast.getTextOfLatestToast())

        // Points the client at a local port where nothing listens, so the next rename fails at the
        // network step.
        ApiUrls.server = "http://127.0.0.1:1"
        rename("Lily")
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.lg_save_failed) }
        // After the failed save, neither the cached name nor the row text differs from the name
        // read at the start.
        assertEquals(before, PrefsUtil.getUserInfo()!!.username)
        assertTrue(before in texts(list.rows()[1]))
    }

    @Test
    fun j40WithMarkedDaysTheNewCycleLengthGoesToTheHiddenPeriodScript() {
        val day = DateUtils.toDateline(Date()).toInt()
        // Stores today as a state with status 1, a marked period day, so that changing the cycle
        // length has something to recompute.
        DbNormalUtils.getInstance().modify(State(0, day.toLong()).apply { dateline = day; status = 1 })
        pickCycleLength("30")
        // The recompute fails away from the test thread, so the test polls the shared uncaught
        // list under its own lock and then expects exactly one LuaException.
        waitUntil { synchronized(uncaught) { uncaught.isNotEmpty() } }
        assertTrue(uncaught.single() is LuaException)
        // The server took the value before the recompute.
        assertEquals(30, userInfo().cycleDays)
    }
}
