/*
 * Tests the home tab inside MainActivity, opened through openMain and reached with homeOf. Some
 * server state is set directly through TServerImpl before the screen opens, such as the chosen
 * illustration or the app config, and the rest the fragment loads itself. Assertions read the
 * views, the intents the activity started (taken one by one from its shadow), the fragment's
 * bottom cards and what PrefsUtil stored. Cards are scrolled into view and the main looper idled
 * before a tap, so their holders exist.
 */
package com.nortalor.flome.ui.home

import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.request.SingleRequest
import com.nortalor.flome.R
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.Config
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.MainScreenTest
import com.nortalor.flome.ui.bottomItems
import com.nortalor.flome.ui.calendar.CalendarActivity
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.home.activity.TodayKnowledgeActivity
import com.nortalor.flome.ui.personal.PersonalFragment
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import com.google.gson.JsonElement
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The home tab: cycle card, shortcuts, bottom cards and banner. */
class NewHomeFragmentTest : MainScreenTest() {

    /**
     * Searches only the home fragment's view tree.
     */
    private fun MainActivity.view(id: Int): View = homeOf(this).requireView().findViewById(id)

    /**
     * Pops the activity's next started intent, so each call uses up one.
     */
    private fun MainActivity.next(): Intent = shadowOf(this).nextStartedActivity

    /**
     * Runs pending main-thread work such as layout passes and posted toasts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun withoutMarkedDaysTheCardShowsNoDataOverTheChosenIllustration() {
        var selected: JsonElement? = null
        // Illustration 2 is chosen on the server first, and the home then loads its pictures.
        TServerImpl.selectIllustration(app, 2).subscribe { selected = it }
        waitUntil { selected != null }

        val activity = openMain().get()
        // The model can only be read once Glide has put its request on the view.
        waitUntil { glideModel(activity.view(R.id.round_image_2) as ImageView) != null }
        assertEquals(activity.getString(R.string.cycle_status_none), (activity.view(R.id.text_view_3) as TextView).text.toString())
        assertEquals(activity.getString(R.string.no_data_left), (activity.view(R.id.text_view2) as TextView).text.toString())
        // No data takes the illustration's fourth picture, and its text sits where it says (top right).
        assertTrue(glideModel(activity.view(R.id.round_image_2) as ImageView).toString().endsWith("/img/cfd8ea.png"))
        assertEquals(Gravity.END, (activity.view(R.id.linear_layout_5) as LinearLayout).gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
        // The chosen illustration is also kept in prefs.
        assertEquals(2, PrefsUtil.getLastDecorateData()!!.id)
    }

    @Test
    fun shortcutsOpenTheCalendarTheRecordPanelMeAndTheDecorations() {
        val activity = openMain().get()
        activity.view(R.id.image_view2).performClick()
        val calendar = activity.next()
        assertEquals(CalendarActivity::class.java.name, calendar.component!!.className)
        // The calendar shortcut opens the full calendar, not edit mode.
        assertFalse(calendar.getBooleanExtra("ShowEditModelOnly", false))

        activity.view(R.id.button_3).performClick()
        // button_3 opens the calendar in edit mode only.
        assertTrue(activity.next().getBooleanExtra("ShowEditModelOnly", false))

        activity.view(R.id.image_view4).performClick()
        // The Me shortcut opens PersonalFragment inside CommonActivity, named by its class extra.
        assertEquals(PersonalFragment::class.java, activity.next().getSerializableExtra(CommonActivity.KEY_CLAZZ))

        // Today's record card opens the panel that adds a record for that day.
        val list = activity.view(R.id.recycler_view_3) as RecyclerView
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val record = activity.next()
        assertTrue(record.getBooleanExtra("ShowAddRecordOnly", false))
        assertEquals(LocalDate.now(), record.getSerializableExtra("selectedDate"))

        // A tap on the picture slides in the decoration ribbon, which opens the theme chooser.
        activity.view(R.id.round_image_2).performClick()
        // isShown is true only once the ribbon and all its parents are visible.
        assertTrue(activity.view(R.id.image_view3).isShown)
        activity.view(R.id.image_view3).performClick()
        val themes = activity.next()
        assertEquals(ThemeChooseActivity::class.java.name, themes.component!!.className)
        assertTrue(themes.getBooleanExtra("key_show_custom_img", false))
    }

    @Test
    fun bottomCardsShowTheDayTheLetterAMatchingArticleActivitiesAndKnowledgeAndKeepWhatWasRead() {
        var config: Config? = null
        TServerImpl.getAppConfig(null).subscribe { config = it }
        waitUntil { config != null }
        // The config from the server goes into prefs, so the letter card has a URL to open.
        PrefsUtil.setConfig(config!!)
        val today = DateUtils.toDateline(LocalDate.now().toDate()).toInt()
        // A row for today with dysmenorrhea 2 is what makes the article card pick the period-pain
        // article, id 2.
        DbNormalUtils.getInstance().modify(State(0, today.toLong()).apply { dateline = today; dysmenorrhea = 2 })

        val controller = openMain()
        val activity = controller.get()
        val home = homeOf(activity)
        val items = home.bottomItems()!!
        // Card 0 is the day card, with today's records.
        assertTrue((items[0] as RecordItemUiState).records!!.isNotEmpty())
        val normal = items.drop(1).map { it as NormalItemUiState }
        // Positions 1 to 4 hold the letter (type 1), the article (2), activities (4) and knowledge
        // (3), as the taps below confirm.
        assertEquals(listOf(1, 2, 4, 3), normal.map { it.type })
        assertEquals(2, normal[1].id) // the article about period pain, matching the day's record
        assertTrue(normal.none { it.hasReaded })

        val list = activity.view(R.id.recycler_view_3) as RecyclerView
        // Scrolls, idles so the holder gets laid out, taps, and returns the intent that the tap
        // started.
        fun open(position: Int): Intent {
            list.scrollToPosition(position)
            idle()
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            return activity.next()
        }
        assertEquals(config!!.newLetter.url, open(1).getStringExtra(CommonActivity.KEY_URL))
        val article = open(2)
        assertEquals(ApiUrls.pgcUrl + 2, article.getStringExtra(CommonActivity.KEY_URL))
        assertTrue(article.getBooleanExtra(CommonActivity.KEY_HIDE_SHARE_BTN, false))
        // Only the read mark that the activity card leaves is checked.
        open(3)
        val knowledge = open(4)
        assertEquals(TodayKnowledgeActivity::class.java.name, knowledge.component!!.className)

        // Each tap above leaves its read state in prefs.
        assertTrue(PrefsUtil.getNewLetterChecked())
        assertEquals(listOf(2), PrefsUtil.getHasReadArticleIds())
        assertEquals(listOf(1), PrefsUtil.getHasReadActivityIds())
        assertTrue(PrefsUtil.checkTodayKnowledge(LocalDate.now().toString()))
        // Back on the home the cards load again (a reload the main screen's sync started may land
        // after the taps) and show what was read.
        controller.pause().resume()
        waitUntil { home.bottomItems()!!.drop(1).all { (it as NormalItemUiState).hasReaded } }
    }

    @Test
    fun aFailedRequestKeepsTheOtherCardsAndShowsTheError() {
        val controller = openMain()
        val home = homeOf(controller.get())
        // Requests from now on go to a port on this machine that nothing answers, so the reload
        // started next fails.
        ApiUrls.server = "http://localhost:1/"
        // Pausing and resuming starts the reload.
        controller.pause().resume()
        // The test waits until the knowledge card, type 3, is gone.
        waitUntil { home.bottomItems()!!.none { it is NormalItemUiState && it.type == 3 } }
        // The day card stays, the activities come from the last good answer, the knowledge is gone.
        assertTrue(home.bottomItems()!![0] is RecordItemUiState)
        assertTrue(home.bottomItems()!!.any { it is NormalItemUiState && it.type == 4 })
        // The error toast is posted to the main looper, so the looper is run first.
        idle()
        assertTrue(ShadowToast.getTextOfLatestToast().isNotEmpty())
    }

    @Test
    fun bannerShowsTheServersHomeAdAndOpensItsLink() {
        val activity = openMain().get()
        val banner = activity.view(R.id.ad_displayer)
        // The banner shows once the server's ad has loaded.
        waitUntil { banner.isShown }
        val pager = banner.findViewById<ViewPager>(R.id.view_pager_2)
        pager.getChildAt(0).performClick()
        // The ad's link opens as an article URL, pgcUrl followed by id 2.
        assertEquals(ApiUrls.pgcUrl + 2, activity.next().getStringExtra(CommonActivity.KEY_URL))
    }

    /**
     * Reads what Glide was asked to load. It takes the request Glide keeps in the view's tag and
     * reads its private model field by reflection. The result is null while no request is set.
     */
    private fun glideModel(view: ImageView): Any? =
        (view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? SingleRequest<*>)?.let { request ->
            SingleRequest::class.java.getDeclaredField("model").apply { isAccessible = true }.get(request)
        }
}
