/*
 * Drives the family health record pages from the Me tab of MainActivity. It covers creating a
 * record through its form and pickers, opening its detail, deleting it, and the last-period picker
 * on a host of its own. Each test uses TestServer. Records needed before the UI opens are saved
 * through TServerImpl.createHealthyRecord in saveRecord. The helpers fragment, dialog and pick
 * wait until a page's view exists before touching it, since pages are added by transactions that
 * complete later.
 */
package com.nortalor.flome.ui.accompany.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.databinding.LastBloodPickerDialogBinding
import com.nortalor.flome.databinding.MoreCommonBottomPickerDialogBinding
import com.nortalor.flome.databinding.PersonalInfoRenameDialogBinding
import com.nortalor.flome.signInTourist
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.accompany.openMe
import com.nortalor.flome.ui.accompany.popup
import com.nortalor.flome.ui.calendar.CalendarActivity
import com.nortalor.flome.ui.common.dialog.CommonNewDialogFragment
import com.nortalor.flome.ui.more.dialog.LastBloodPickerDialogFragment
import com.nortalor.flome.ui.more.report.PeriodListActivity
import com.nortalor.flome.waitUntil
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.accompany.entity.CreateHealthyRecordSuccessEntity
import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import com.nortalor.flome.ui.accompany.transaction.ViewController
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PrefsUtil
import org.joda.time.LocalDate
import org.keplerproject.luajava.LuaException
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Family health records: created from the accompany overlay, then shown in their detail. */
class HealthyRecordFragmentTest : AppTest() {
    /**
     * Set from openMe in each UI test. fragment() looks pages up in this activity's fragment
     * manager.
     */
    private lateinit var activity: MainActivity

    @Before
    fun server() {
        TestServer.use()
    }

    /** The open record pages are kept process-wide; a new start finds none. */
    @After
    fun closeRecords() {
        ViewController.fragments.clear()
    }

    @Test
    fun newRecordForADaughterIsSavedAndShown() {
        signInTourist()
        val me = openMe().let { activity = it.first; it.second }
        // These clicks lead through the accompany overlay to the popup whose tv_go_bind button
        // opens the create form.
        me.imageView1.performClick()
        me.linearLayout.performClick()
        me.addAccompanyItem2.performClick()
        popup<View>(R.id.tv_go_bind).performClick()
        val create = fragment<CreateHealthyRecordFragment>()

        // Saving asks for the nickname, relation and mode first.
        create.requireView().findViewById<View>(R.id.secondButton).performClick()
        // The form refuses the save and shows its incomplete dialog in its own child fragment
        // manager.
        waitUntil { create.childFragmentManager.findFragmentByTag("incomplete") is CommonNewDialogFragment }

        create.requireView().findViewById<View>(R.id.headerText).performClick()
        // The rename dialog's view is bound to type the nickname and confirm it.
        PersonalInfoRenameDialogBinding.bind(dialog(create, "rename").requireView()).apply {
            editText.setText("小美")
            button.performClick()
        }
        // Rows 0 and 2 of the form's list open the relation and mode pickers, and index 1 is
        // picked in each.
        pick(create, 0, "关系", 1)
        pick(create, 2, "模式", 1)
        // With the form now complete, the save goes to the server and the detail page is expected
        // next.
        create.requireView().findViewById<View>(R.id.secondButton).performClick()

        val detail = fragment<HealthyRecordDetailFragment>()
        val view = detail.requireView()
        // The nickname appears only once the detail has loaded the saved record, so the other rows
        // are read after it.
        waitUntil { view.findViewById<TextView>(R.id.valueText4).text == "小美" }
        // A daughter with no menarche yet: menarche education, no cycle card figures.
        assertEquals("初潮教育", view.findViewById<TextView>(R.id.valueText3).text)
        assertFalse(view.findViewById<View>(R.id.moodLayout).isVisible)
        waitUntil { view.findViewById<TextView>(R.id.valueText13).text == "暂未初潮" }

        // Her calendar and period list are the app's own screens for her folk id.
        view.findViewById<View>(R.id.valueText5).performClick()
        val calendar = shadowOf(activity).nextStartedActivity
        assertEquals(CalendarActivity::class.java.name, calendar.component!!.className)
        view.findViewById<View>(R.id.valueText6).performClick()
        val periods = shadowOf(activity).nextStartedActivity
        assertEquals(PeriodListActivity::class.java.name, periods.component!!.className)
        // The defaults differ (0 here, -1 below), so a folk id missing from both intents cannot
        // pass as equal.
        val folkId = periods.getIntExtra("KEY_FOLK_ID", 0)
        assertEquals(folkId, calendar.getIntExtra("KEY_FOLK_ID", -1))

        // Closing the record lists her on the accompany page.
        view.findViewById<View>(R.id.valueText18).performClick()
        // Once the record is closed, the accompany entry's text names her.
        waitUntil { me.addAccompanyItem2.findViewById<TextView>(R.id.tvContent).text == "正在守护小美" }
    }

    @Test
    fun cycleCardOfAMemberWithMarkedDaysEndsAtTheHiddenScript() {
        signInTourist()
        // Relation 1 with MODEL_3, saved on the server without going through the form.
        val id = saveRecord(HealthyRecordEntity().apply { nickname = "妈妈"; relation = 1; model = HealthyRecordEntity.MODEL_3 })
        val today = DateUtils.toDateline(LocalDate.now().toDate()).toInt()
        // Her own day row, stored under the record's id, with status 1 for today.
        DbNormalUtils.getInstance().modify(State(id, today.toLong()).apply { dateline = today; status = 1 })
        val me = openMe().let { activity = it.first; it.second }
        // Waits until the cached user info has parameters for her id before her record is opened.
        waitUntil { PrefsUtil.getUserInfo()?.getParamByFolkId(id) != null }
        // The app's RxJava error handler prints what a stream drops; keep it too.
        val dropped = mutableListOf<Throwable>()
        val print = RxJavaPlugins.getErrorHandler()
        // dropped is guarded by its own lock because errors reach the handler from the streams'
        // threads.
        RxJavaPlugins.setErrorHandler { synchronized(dropped) { dropped.add(it) }; print?.accept(it) }
        me.imageView1.performClick()
        // Her card on the accompany page opens her record.
        val list = me.rvAccompany
        waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        // Position 0 is her card, the only record saved in this test.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.read_setting).performClick()
        val view = fragment<HealthyRecordDetailFragment>().requireView()
        waitUntil { view.findViewById<TextView>(R.id.valueText4).text == "妈妈" }
        // Her marked day sends her cycles to the period script, which is hidden: the recompute
        // throws there and her cycle card gets no figures.
        waitUntil { synchronized(dropped) { dropped.isNotEmpty() } }
        // Each dropped error's cause chain is walked, since the LuaException may arrive wrapped.
        assertTrue(dropped.any { e -> generateSequence(e) { it.cause }.any { it is LuaException } })
        // An empty cycle-card text shows that no figures were filled in after the failure.
        assertEquals("", view.findViewById<TextView>(R.id.valueText13).text.toString())
    }

    @Test
    fun recordIsDeletedFromItsEditForm() {
        signInTourist()
        val id = saveRecord(HealthyRecordEntity().apply { nickname = "姐姐"; relation = 3; model = HealthyRecordEntity.MODEL_3 })
        val me = openMe().let { activity = it.first; it.second }
        me.imageView1.performClick()
        // Waits until the overlay names the saved record, then opens its detail through
        // ViewController.
        waitUntil { me.addAccompanyItem2.findViewById<TextView>(R.id.tvContent).text == "正在守护姐姐" }
        ViewController.instance!!.showRecordDetail(id)
        val detail = fragment<HealthyRecordDetailFragment>()
        waitUntil { detail.requireView().findViewById<TextView>(R.id.valueText4).text == "姐姐" }
        // row4Layout opens the edit form. Its title text starts the delete, and the popup asks for
        // confirmation.
        detail.requireView().findViewById<View>(R.id.row4Layout).performClick()
        val edit = fragment<CreateHealthyRecordFragment>()
        edit.requireView().findViewById<View>(R.id.titleText).performClick()
        popup<View>(R.id.tv_confirm).performClick()
        // After the delete, the entry falls back to its default text and the overlay's frame is
        // hidden.
        waitUntil { me.addAccompanyItem2.findViewById<TextView>(R.id.tvContent).text == "相亲相爱一家人" }
        assertFalse(me.frameLayout.isVisible)
    }

    @Test
    fun lastPeriodOfAnEarlierYearIsConfirmedAsShown() {
        // A plain FragmentActivity hosts the picker, so no sign-in or main screen is needed.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // December 31 of last year: a date in an earlier year, on the year's last day.
        val day = LocalDate.now().minusYears(1).withMonthOfYear(12).withDayOfMonth(31)
        var picked: List<Int>? = null
        val picker = LastBloodPickerDialogFragment.newInstance().apply {
            // The dialog's calendar is set before show, so the picker opens on that day.
            calendar.timeInMillis = day.toDate().time
            onSave = { year, month, dayOfMonth -> picked = listOf(year, month, dayOfMonth) }
        }
        picker.show(host.supportFragmentManager, "last_blood")
        // Idling runs the show transaction so that requireView has a view to return.
        shadowOf(Looper.getMainLooper()).idle()
        LastBloodPickerDialogBinding.bind(picker.requireView()).button.performClick()
        // The month comes back as 12, so the dialog reports it 1-based, while java.util.Calendar
        // would hold 11 for December.
        assertEquals(listOf(day.year, 12, 31), picked)
    }

    /** Saves a record on the server as the app's form does; returns its id. */
    private fun saveRecord(record: HealthyRecordEntity): Int {
        var saved: CreateHealthyRecordSuccessEntity? = null
        // The result arrives asynchronously, so the id is awaited before it is returned.
        TServerImpl.createHealthyRecord(RuntimeEnvironment.getApplication(), record).subscribe { saved = it }
        waitUntil { saved != null }
        return saved!!.id
    }

    private inline fun <reified T : Fragment> fragment(): T {
        // Waits for the view as well, since a fragment is in the list before its view is created.
        waitUntil { activity.supportFragmentManager.fragments.any { it is T && it.view != null } }
        // single() fails if two pages of the same type are open.
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    private fun dialog(host: Fragment, tag: String): DialogFragment {
        // Waits for the dialog's view, since the tag is found before the dialog has been laid out.
        waitUntil { host.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return host.childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    /** Taps the form's row, picks the item at index in the picker it opens and confirms. */
    private fun pick(create: CreateHealthyRecordFragment, row: Int, tag: String, index: Int) {
        val rows = create.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The row's view holder exists only after the list has been laid out.
        waitUntil { rows.findViewHolderForAdapterPosition(row) != null }
        rows.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        MoreCommonBottomPickerDialogBinding.bind(dialog(create, tag).requireView()).apply {
            // setCurrentItem moves the picker to the item without a swipe, and confirm then
            // reports that item.
            numberPicker.setCurrentItem(index)
            confirmButton.performClick()
        }
    }
}
