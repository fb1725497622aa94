/*
 * Drives the app's widget providers through Robolectric's AppWidgetManager shadow: each test
 * places widgets, runs the main looper until the app's background refresh has written their text,
 * then checks visibility and the activity a tap starts. Signing in and the test server come first
 * where a widget needs a user, while the policy flag, the network capabilities and the day's State
 * in the database decide what a widget shows.
 */
package com.nortalor.flome.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import calendar.records.RecordsBuilder
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.TodayKnowledgeEntity
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.calendar.CalendarActivity
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.home.activity.TodayKnowledgeActivity
import com.nortalor.flome.ui.more.reminder.signInWithUserInfo
import com.nortalor.flome.ui.more.widgethelper.WidgetHelperFragment
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The seven home-screen widgets, placed as a launcher places them and refreshed by the app. */
class AppWidgetsTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Creates widget ids for a provider and keeps each widget's view, which the tests read after
     * the app has pushed its updates.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    /** Places a widget: the launcher binds an id and sends the provider its first update. */
    private fun place(provider: Class<out AppWidgetProvider>, layout: Int): View =
        widgets.getViewFor(widgets.createWidget(provider, layout))

    /**
     * Reads the TextView with this id; an id missing from the layout ends in a null error.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The activity a tap on [id] starts, or null when the view has no tap action. */
    private fun View.tap(id: Int): Intent? {
        // nextStartedActivity removes and gives the oldest intent started since the last call, so
        // a tap that starts nothing gives null.
        findViewById<View>(id).performClick()
        return shadowOf(app).nextStartedActivity
    }

    /**
     * Today as the dateline DateUtils makes of it, the value each State here is stored and looked
     * up by.
     */
    private fun today() = DateUtils.toDateline(LocalDate.now().toDate()).toInt()

    @Test
    fun j79StatusWidgetsShowNoRecordsAndOnlyOpenTheAppForASignedInUser() {
        // A visitor who has not signed in: no status is computed and a tap does nothing.
        PrefsUtil.setAgreePolicy(true)
        // Before sign-in the first update shows the no-records title with the day count hidden and
        // gives no tap action, while placing the widget still sets the widget 1 flag.
        val first = place(AppWidget1::class.java, R.layout.app_widget_1)
        waitUntil { first.text(R.id.app_widget_1_big_title) == "暂无记录" }
        assertEquals(View.GONE, first.findViewById<View>(R.id.app_widget_1_day).visibility)
        assertNull(first.tap(R.id.app_widget_1))
        assertTrue(PrefsUtil.getAddAppWidget1())

        // From here a signed-in user exists, so widgets placed again get tap actions.
        TestServer.use()
        signInWithUserInfo()
        // Widgets 1 to 5, each paired with the view holding its title; widget 5 shows its status
        // in tvInfo.
        val views = listOf(
            place(AppWidget1::class.java, R.layout.app_widget_1) to R.id.app_widget_1_big_title,
            place(AppWidget2::class.java, R.layout.appwidget_2_layout) to R.id.app_widget_1_big_title,
            place(AppWidget3::class.java, R.layout.app_widget_3) to R.id.tvStatus,
            place(AppWidget4::class.java, R.layout.app_widget_4) to R.id.tvStatus,
            place(AppWidget5::class.java, R.layout.app_widget_5) to R.id.tvInfo
        )
        // No period marked yet: the status asks for the first one.
        waitUntil { views.all { (view, title) -> view.text(title) == "暂无记录" } }
        // Widget 5's stage line holds the prompt to mark a period.
        assertEquals("记录你最近一次月经吧", views[4].first.text(R.id.tvStage))
        // Widgets 1 and 5 open MainActivity; widget 3's quick record and widget 4's record tap
        // carry flags that limit the calendar to adding or to editing.
        assertEquals(MainActivity::class.java.name, views[0].first.tap(R.id.app_widget_1)!!.component!!.className)
        assertEquals(MainActivity::class.java.name, views[4].first.tap(R.id.llWidgetContainer)!!.component!!.className)
        val add = views[2].first.tap(R.id.llQuickRecord)!!
        assertEquals(CalendarActivity::class.java.name, add.component!!.className)
        assertTrue(add.getBooleanExtra("ShowAddRecordOnly", false))
        val edit = views[3].first.tap(R.id.llRecord)!!
        assertTrue(edit.getBooleanExtra("ShowEditModelOnly", false))
        assertTrue(PrefsUtil.getAddAppWidget5())
    }

    @Test
    fun j79TodaysRecordsFillTheSlotsAndTheRestIsCounted() {
        TestServer.use()
        signInWithUserInfo()
        // Mood 0xFFFF sets all sixteen low bits; the test only relies on buildRecords making more
        // than four records of the same State, so both widgets have records left over.
        val state = State(0, today().toLong()).apply { dateline = today(); mood = 0xFFFF }
        DbNormalUtils.getInstance().modify(state)
        val count = RecordsBuilder.buildRecords(state).size
        assertTrue(count > 4)

        // Both widgets fill their slots from today's State and count the rest as +n; if count were
        // 16, widget 2 would show +14 and widget 3 +13.
        val two = place(AppWidget2::class.java, R.layout.appwidget_2_layout)
        val three = place(AppWidget3::class.java, R.layout.app_widget_3)
        // Widget 2 shows two icons and counts the rest; widget 3 shows three.
        waitUntil { two.text(R.id.text_extra_count) == "+${count - 2}" && three.text(R.id.tvEtc) == "+${count - 3}" }
        // The slot after the last one used is hidden: frame 3 on widget 2, quick record 4 on
        // widget 3.
        assertEquals(View.VISIBLE, two.findViewById<View>(R.id.frame_record_2).visibility)
        assertEquals(View.GONE, two.findViewById<View>(R.id.frame_record_3).visibility)
        assertEquals(View.VISIBLE, three.findViewById<View>(R.id.vQuickRecord3).visibility)
        assertEquals(View.GONE, three.findViewById<View>(R.id.vQuickRecord4).visibility)
    }

    @Test
    fun j79GoingToTheBackgroundRefreshesTheWidgetsAndAMarkedPeriodEndsAtTheHiddenScript() {
        TestServer.use()
        signInWithUserInfo()
        PrefsUtil.setAgreePolicy(true)
        // The first refresh finds no period marked and shows the no-records title.
        val view = place(AppWidget1::class.java, R.layout.app_widget_1)
        waitUntil { view.text(R.id.app_widget_1_big_title) == "暂无记录" }

        // The status of a marked period comes from the hidden period script, which is missing:
        // the refresh fails there and the widget keeps what it showed.
        DbNormalUtils.getInstance().modify(State(0, today().toLong()).apply { dateline = today(); status = 1 })
        // Opening the widget helper screen and then pausing and stopping it sends the app to the
        // background, which starts a widget refresh.
        val screen = Robolectric.buildActivity(CommonActivity::class.java,
            Intent(app, CommonActivity::class.java).putExtra(CommonActivity.KEY_CLAZZ, WidgetHelperFragment::class.java)).setup()
        screen.pause().stop()
        // The error toast shows the refresh ran and failed; the title check after it shows nothing
        // reached the widget.
        waitUntil { ShadowToast.getTextOfLatestToast() == "未知错误" }
        assertEquals("暂无记录", view.text(R.id.app_widget_1_big_title))
    }

    @Test
    fun j79KnowledgeWidgetsShowTodaysKnowledgeAndOpenIt() {
        TestServer.use()
        signInWithUserInfo()
        PrefsUtil.setAgreePolicy(true)
        // A device on a network with internet access.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The active network gets internet capability, so the knowledge widgets count as online
        // and fetch today's knowledge from the test server.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val six = place(AppWidget6::class.java, R.layout.app_widget_6)
        val seven = place(AppWidget7::class.java, R.layout.app_widget_7)
        // The built-in tip shown offline; waiting for text that is neither empty nor this tip
        // waits for the fetched knowledge.
        val fallback = "正常的月经频率是21-35天，月经的持续时间为3-7天。"
        waitUntil { six.text(R.id.tvKnowledge).let { it.isNotEmpty() && it != fallback } }
        val title = six.text(R.id.tvKnowledge)
        // Widget 7 gets the same knowledge title as widget 6.
        waitUntil { seven.text(R.id.tvKnowledge) == title }
        // The tap passes the whole knowledge entity as the data extra, so TodayKnowledgeActivity
        // opens the same item.
        val open = six.tap(R.id.llWidgetContainer)!!
        assertEquals(TodayKnowledgeActivity::class.java.name, open.component!!.className)
        assertEquals(title, (open.getSerializableExtra("data") as TodayKnowledgeEntity).data.title)
    }

    @Test
    fun j79KnowledgeWidgetShowsTheBuiltInTipOffline() {
        TestServer.use()
        signInWithUserInfo()
        PrefsUtil.setAgreePolicy(true)
        // With no network the widget shows the built-in tip, still fills in the date, and its tap
        // opens MainActivity instead of the knowledge page.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).clearAllNetworks()
        val six = place(AppWidget6::class.java, R.layout.app_widget_6)
        waitUntil { six.text(R.id.tvKnowledge) == "正常的月经频率是21-35天，月经的持续时间为3-7天。" }
        assertFalse(six.text(R.id.tvDate).isEmpty())
        assertEquals(MainActivity::class.java.name, six.tap(R.id.llWidgetContainer)!!.component!!.className)
    }
}
