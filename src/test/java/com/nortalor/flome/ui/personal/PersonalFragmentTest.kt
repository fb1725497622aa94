/*
 * Exercises the Me tab of MainActivity against the test server. It covers the header for a
 * signed-in account or a visitor, the statistics cards built from stored day records in the stored
 * order, the customise dialog that changes that order, and the avatar upload. Each case signs in,
 * opens the tab through openMe and reads the bound views; clicks are checked through the intents
 * they start. Day records are written straight to the database with saveDay, keyed by the app's
 * dateline, so the cards can report how long ago each value was recorded.
 */
package com.nortalor.flome.ui.personal

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import calendar.records.RecordsBuilder
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.databinding.PersonalFragmentBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.signInTourist
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.calendar.entity.RecordsSortEntity
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.login.LoginMainActivity
import com.nortalor.flome.ui.message.fragment.MessageListFragment
import com.nortalor.flome.ui.more.PeriodEmptyActivity
import com.nortalor.flome.ui.more.SettingActivity
import com.nortalor.flome.ui.more.initWorkManager
import com.nortalor.flome.ui.more.rows
import com.nortalor.flome.ui.more.texts
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.view.common.BottomBlurButtonView
import com.nortalor.flome.view.common.CommonSortDialogFragment
import com.nortalor.flome.waitUntil
import java.io.File
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Me tab: header, entries, statistics cards and their order, avatar upload. */
class PersonalFragmentTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * openMe sets this, and startedClass and the dialog lookups read it, so openMe must run first
     * in each case.
     */
    private lateinit var activity: MainActivity

    /**
     * Every case needs the test server, consent and WorkManager before MainActivity starts.
     */
    @Before
    fun server() {
        TestServer.use()
        PrefsUtil.setAgreePolicy(true)
        initWorkManager()
    }

    private fun openMe(): PersonalFragmentBinding {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Tapping rbMine switches tabs. Idling the main looper lets the fragment transaction
        // finish, so PersonalFragment is attached with a view.
        activity.binding.rbMine.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single()
        return PersonalFragmentBinding.bind(fragment.requireView())
    }

    private fun startedClass(): String = shadowOf(activity).nextStartedActivity.component!!.className

    /** The statistics cards, after the three full-width rows (title, report, customise). */
    private fun PersonalFragmentBinding.cards(): List<List<String>> = recyclerView2.rows().drop(3).map { texts(it) }

    /**
     * Moves the current time back daysAgo days and converts it to the app's dateline key; 3 gives
     * the key for three days before today.
     */
    private fun dayKey(daysAgo: Int): Int =
        DateUtils.toDateline(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -daysAgo) }.time).toInt()

    private fun saveDay(daysAgo: Int, fill: State.() -> Unit) {
        val day = dayKey(daysAgo)
        // The State's dateline is set to the same key it is created with, so the row reads back
        // under that day. fill then sets the fields.
        DbNormalUtils.getInstance().modify(State(0, day.toLong()).apply { dateline = day; fill() })
    }

    @Test
    fun j38HeaderShowsTheAccountAndOpensSettingsAndMessages() {
        val account = signInTourist()
        val me = openMe()
        // The cached user info has no avatar, so it is fetched from the server.
        waitUntil { PrefsUtil.getUserInfo() != null }
        // A signed-in account that is not a visitor shows the login group and hides the visitor
        // group.
        assertEquals(View.VISIBLE, me.groupLogin.visibility)
        assertEquals(View.GONE, me.groupVisitor.visibility)
        // The groups show the name and hide "Log in", whose chooser would put a tourist in place.
        assertEquals(View.GONE, me.button.visibility)
        assertEquals(View.VISIBLE, me.textView3.visibility)
        // The ID line shows the appUid of the account that signInTourist returned.
        assertEquals("ID: ${account.appUid}", me.textView6.text.toString())

        // imageView8 opens settings. imageView5 opens the message list, which is passed to
        // CommonActivity as a fragment class.
        me.imageView8.performClick()
        assertEquals(SettingActivity::class.java.name, startedClass())
        me.imageView5.performClick()
        val messages = shadowOf(activity).nextStartedActivity
        assertEquals(CommonActivity::class.java.name, messages.component!!.className)
        assertEquals(MessageListFragment::class.java, messages.getSerializableExtra(CommonActivity.KEY_CLAZZ))
        // The family tip is shown once.
        assertTrue(PrefsUtil.getFamilyModelTipShowed())
    }

    @Test
    fun j38VisitorIsOfferedTheLogin() {
        signInTourist()
        // Visitor mode swaps the groups and shows the login button.
        PrefsUtil.setVisitor(true)
        val me = openMe()
        assertEquals(View.VISIBLE, me.groupVisitor.visibility)
        assertEquals(View.GONE, me.groupLogin.visibility)
        assertTrue(me.button.isShown)
        me.button.performClick()
        assertEquals(LoginMainActivity::class.java.name, startedClass())
    }

    @Test
    fun j23CardsShowTheNewestDayHavingEachFieldInTheStoredOrder() {
        signInTourist()
        // Three days ago has weight 52300 and mood 1, and today has only mood 4. Each card takes
        // the newest day that has its field, so weight comes from three days ago and mood from
        // today.
        saveDay(3) { weight = 52300; mood = 1 }
        saveDay(0) { mood = 4 }
        // Only weight and mood are ticked, so two cards follow the three fixed rows, in this
        // list's order; water is left out.
        PrefsUtil.setPersonalStatisticsSort(listOf(
            RecordsSortEntity(128, "weight", true), RecordsSortEntity(48, "mood", true), RecordsSortEntity(144, "water", false)
        ))
        val me = openMe()
        val cards = me.cards()
        assertEquals(2, cards.size)
        // Weight from the day three days ago, in kilograms; mood from today's record.
        assertEquals(listOf(app.getString(R.string.mine_word10), "3天前 更新", "52.3 公斤"), cards[0])
        assertEquals(listOf(app.getString(R.string.mine_word), "今天更新", "最近：" + app.getString(RecordsBuilder.getMoodTitleRes(4))), cards[1])

        // With no periods a report card opens the empty-period screen.
        me.recyclerView2.rows()[4].performClick()
        assertEquals(PeriodEmptyActivity::class.java.name, startedClass())
    }

    @Test
    fun j23CustomiseDialogChangesTheCardsOnlyOnConfirm() {
        signInTourist()
        val me = openMe()
        // With no stored order set, eight cards show.
        assertEquals(8, me.cards().size)

        fun dialog(): CommonSortDialogFragment {
            // The customise row is row 2, and its iv_title opens the dialog as a child of
            // PersonalFragment. The dialog is therefore looked up anew on each call.
            me.recyclerView2.rows()[2].findViewById<View>(R.id.iv_title).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return activity.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single()
                .childFragmentManager.fragments.filterIsInstance<CommonSortDialogFragment>().single()
        }
        // Clicking a row toggles it. Starting from all eight ticked, this leaves none ticked.
        fun CommonSortDialogFragment.untickAll() =
            requireView().findViewById<RecyclerView>(R.id.recycler_view_4).rows().forEach { it.performClick() }

        // Closing drops the changes.
        dialog().apply { untickAll() }.requireView().findViewById<View>(R.id.image_view_2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(8, me.cards().size)

        // Confirming stores them; with nothing ticked a placeholder stands in for the cards.
        dialog().apply { untickAll() }.requireView().findViewById<BottomBlurButtonView>(R.id.blur_button_view).binding.button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrefsUtil.getPersonalStatisticsSort().none { it.isSelected })
        // The item count is the three fixed rows plus one placeholder, and the placeholder is view
        // type 4 at position 3.
        assertEquals(1, me.recyclerView2.adapter!!.itemCount - 3)
        assertEquals(4, me.recyclerView2.adapter!!.getItemViewType(3))
    }

    @Test
    fun j41AvatarFromTheAlbumIsUploadedAndSaved() {
        signInTourist()
        // The permissions are granted up front so choosing from the album does not stop at a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val me = openMe()
        // Waits until the user info is stored, as the header case does, before tapping the avatar.
        waitUntil { PrefsUtil.getUserInfo() != null }
        me.circleImageView2.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PersonalFragment>().single()
        // The avatar tap shows the photo dialog under the tag TakePhotoDialog, and firstOption
        // starts the album picker.
        val dialog = fragment.childFragmentManager.findFragmentByTag("TakePhotoDialog")!!
        dialog.requireView().findViewById<View>(R.id.firstOption).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The picker answers with one image, as PictureSelector does.
        val picker = shadowOf(activity).nextStartedActivity
        // A real 600 × 600 PNG is written to the cache directory so the upload has a file to read;
        // path and realPath both point at it.
        val file = File(app.cacheDir, "avatar.png")
        android.graphics.Bitmap.createBitmap(600, 600, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, file.outputStream())
        val media = LocalMedia().apply { path = file.path; realPath = file.path }
        // Delivers the picker's result to the activity in the intent form that PictureSelector
        // itself builds.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))

        // The stored avatar becomes non-empty only after the upload and the save of the user info.
        waitUntil { PrefsUtil.getUserInfo()!!.avatar!!.isNotEmpty() }
        val url = PrefsUtil.getUserInfo()!!.avatar!!
        var server: UserInfo? = null
        // Reads the user back from the server and waits for onNext, so the stored URL is compared
        // with what the server keeps.
        TServerImpl.getUserInfo(app).subscribe(object : ErrorHandlingObserver<UserInfo>() {
            override fun onNext(t: UserInfo) {
                server = t
            }
        })
        waitUntil { server != null }
        assertEquals(url, server!!.avatar)
        assertTrue(url.contains("avatar"))
    }
}
