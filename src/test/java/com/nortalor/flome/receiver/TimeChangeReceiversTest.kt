/*
 * Drives DateTimeReceiver and TimeZoneReceiver directly with their broadcast intents. It checks
 * their effects through Robolectric's AlarmManager shadow, a HomeDecorateEvent subscriber on the
 * default EventBus, and the JVM and Joda default time zones. The first test stores one open water
 * reminder, so it expects exactly one alarm after the clock change. The second saves a marked day
 * and waits for the recompute's failure to show up in uncaught.
 */
package com.nortalor.flome.receiver

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import app.model.HomeDecorateEvent
import com.nortalor.flome.AppTest
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.AlarmEntity
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.keplerproject.luajava.LuaException
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.TimeZone

/** A clock or time-zone change sets the reminders again and recomputes the periods. */
class TimeChangeReceiversTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each read returns the shadow's alarm list as it is
     * after the receivers have run.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms

    /**
     * Counts HomeDecorateEvent posts. The counts asserted after each receiver call (1, then 2)
     * show one refresh per broadcast.
     */
    class Home {
        var refreshed = 0

        @Subscribe
        fun on(event: HomeDecorateEvent) {
            refreshed++
        }
    }

    @Test
    fun j37ClockChangeSetsTheRemindersAgainAndRefreshesHome() {
        PrefsUtil.setAlarm(AlarmUtil.AlarmType.TYPE_WATER.getKey(), AlarmEntity(AlarmUtil.AlarmType.TYPE_WATER, isOpen = true))
        val home = Home().also { EventBus.getDefault().register(it) }

        DateTimeReceiver().onReceive(app, Intent(Intent.ACTION_TIME_CHANGED))
        // One reminder was stored as open, so one scheduled alarm is expected after the clock
        // change.
        assertEquals(1, alarms.size)
        assertEquals(1, home.refreshed)

        val system = TimeZone.getDefault()
        // Moves the JVM default to a zone that differs from the current one, whichever that is, so
        // the receiver has a change to undo.
        TimeZone.setDefault(TimeZone.getTimeZone(if (system.id == "Asia/Tokyo") "Europe/Paris" else "Asia/Tokyo"))
        TimeZoneReceiver().onReceive(app, Intent(Intent.ACTION_TIMEZONE_CHANGED))
        // After the broadcast, both the java.util default and Joda's default must equal the zone
        // read before the switch.
        assertEquals(system.id, TimeZone.getDefault().id)
        assertEquals(DateTimeZone.forTimeZone(system), DateTimeZone.getDefault())
        assertEquals(2, home.refreshed)
    }

    @Test
    fun j37RecomputeOfMarkedDaysEndsAtTheHiddenPeriodScript() {
        val today = DateUtils.toDateline(java.sql.Date(DateUtils.currentTimeMillis())).toInt()
        // A row for today with status 1, which the test name treats as a marked day, gives the
        // clock change a period recompute to run.
        DbNormalUtils.getInstance().modify(State(0, today.toLong()).apply { dateline = today; status = 1 })

        DateTimeReceiver().onReceive(app, Intent(Intent.ACTION_TIME_CHANGED))
        // The recompute fails away from the calling thread, so the test waits until uncaught fills
        // and then expects a single LuaException there.
        waitUntil { uncaught.isNotEmpty() }
        assertTrue(uncaught.single() is LuaException)
    }
}
