package com.nortalor.flome.ui.more.report

import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.Blood
import com.nortalor.flome.entity.Cycle
import com.nortalor.flome.entity.PeriodInfo
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import org.joda.time.LocalDate
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList

/** The day key (seconds at local midnight) under which the app keeps a day's row. */
internal fun dayKey(date: LocalDate) = DateUtils.toDateline(date.toDate())

/** Stores the day's state row as the calendar writes it. */
internal fun record(date: LocalDate, fill: State.() -> Unit) =
    DbNormalUtils.getInstance().modify(State(0, dayKey(date)).apply { dateline = dayKey(date).toInt(); fill() })

/**
 * The periods that the hidden period script computes from the marked days, put where
 * PeriodManager.updateCalcParam keeps the script's answer: the script is not in this build (it ends
 * in a LuaException), so a test that needs cycles states them itself. Each entry is
 * (first day, period days, cycle days), oldest first.
 */
internal fun holdPeriods(vararg periods: Triple<LocalDate, Int, Int>) {
    val list = periods.map { (start, days, cycle) ->
        val s = dayKey(start)
        PeriodInfo(
            Cycle(s, dayKey(start.plusDays(cycle - 1)), cycle, 0, 0),
            Blood(s, dayKey(start.plusDays(days - 1)), days, 0, days), null, null
        )
    }
    @Suppress("UNCHECKED_CAST")
    val cache = PeriodManager::class.java.getDeclaredField("periodInfoCache")
        .apply { isAccessible = true }.get(null) as MutableMap<Int, MutableList<PeriodInfo>>
    cache[0] = CopyOnWriteArrayList(list)
}

/**
 * What the manifest's InitializationProvider does at a real start: Robolectric starts no library
 * providers, and SyncService.start needs WorkManager.
 */
internal fun startWorkManager() {
    WorkManagerImpl.setDelegate(null)
    WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().setExecutor { it.run() }.build())
}
