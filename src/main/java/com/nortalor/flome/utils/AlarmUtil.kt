/*
 * Schedules and shows local reminder notifications: period start, fertility start and end,
 * ovulation, contraception and drinking water. setAlarm asks computeNextAlarmTime for the next
 * trigger in epoch milliseconds, where 0 means no alarm. That time comes from PeriodManager
 * predictions passed through adjustToSchedule, from the contraception schedule helpers, or from
 * the daily water window. setAlarm then registers a one-shot broadcast PendingIntent with
 * AlarmManager and caches it in alarmIntents so cancelAlarm can find it. showNotification posts
 * the reminder and calls setAlarm again, so each firing arms the next occurrence.
 */
package com.nortalor.flome.utils

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.SparseArray
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.entity.AlarmEntity
import com.nortalor.flome.receiver.AlarmReceiver
import com.nortalor.flome.ui.splash.SplashActivity
import com.nortalor.flome.R
import app.util.GsonUtil
import java.sql.Date
import java.util.Calendar
import java.util.TimeZone
import kotlin.math.ceil

/**
 * Alarm util
 *
 * 通知提醒：
 * 经期开始
 * 排卵期开始
 * 排卵期结束
 * 排卵日
 * 喝水
 * 避孕
 */
object AlarmUtil {

    /**
     * Each constant gives a distinct notification id and a preference key. initAlarms walks
     * values() in declaration order, so TYPE_CONTRACEPTION is stored before createDefaultEntity
     * builds TYPE_CONTRACEPTION_NEW from it.
     */
    enum class AlarmType {
        TYPE_PERIOD_START {
            override fun getNotificationId(): Int {
                return 1001
            }

            override fun getKey(): String {
                return "PeriodStart"
            }
        },

        TYPE_FERTILITY_START {
            override fun getNotificationId(): Int {
                return 1003
            }

            override fun getKey(): String {
                return "FertilityStart"
            }
        },

        TYPE_FERTILITY_END {
            override fun getNotificationId(): Int {
                return 1004
            }

            override fun getKey(): String {
                return "FertilityEnd"
            }
        },

        TYPE_OVULATION {
            override fun getNotificationId(): Int {
                return 1005
            }

            override fun getKey(): String {
                return "Ovulation"
            }
        },

        TYPE_CONTRACEPTION {
            override fun getNotificationId(): Int {
                return 1006
            }

            override fun getKey(): String {
                return "Contraception"
            }
        },

        TYPE_WATER {
            override fun getNotificationId(): Int {
                return 1007
            }

            override fun getKey(): String {
                return "DrinkWater"
            }
        },

        TYPE_CONTRACEPTION_NEW {
            override fun getNotificationId(): Int {
                return 1008
            }

            override fun getKey(): String {
                return "NewContraception"
            }
        };

        /**
         * Used as the PendingIntent request code, the alarmIntents key and the notification id, so
         * two constants must never share a value.
         */
        abstract fun getNotificationId(): Int

        /**
         * Preference key under which PrefsUtil stores this type's AlarmEntity; setAlarm also
         * receives it as the title passed to the receiver.
         */
        abstract fun getKey(): String
    }

    /**
     * Holds only PendingIntents built since the process started, keyed by request code. append on
     * an existing key replaces the entry, so each id keeps its latest intent.
     */
    private val alarmIntents = SparseArray<PendingIntent>()

    /**
     * Turns a predicted day (time in ms) into the wall-clock reminder time. The day is read in UTC
     * and moved forward one day when the default raw offset is zero or positive, then back by
     * schedule days. Hour and minute are then set after switching to the default zone. Example:
     * offset +8h, schedule 2, hour 9 with isAM false gives a net one day earlier at 21:00. Seconds
     * are zeroed and milliseconds are left as they were.
     */
    private fun adjustToSchedule(
        alarmEntity: AlarmEntity,
        time: Long
    ): Long {
        val zone = TimeZone.getDefault().rawOffset

        val instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

        instance.timeInMillis = time

        // A PM hour is shifted by 12, so with isAM false an hour of 7 becomes 19.
        val timeHour = alarmEntity.hour + 12

        val hour = if (alarmEntity.isAM) alarmEntity.hour else timeHour

        if (zone >= 0) {
            instance.add(Calendar.DATE, 1)
        }

        instance.add(Calendar.DATE, -alarmEntity.schedule)

        instance.timeZone = TimeZone.getDefault()

        instance.set(Calendar.HOUR_OF_DAY, hour)

        instance.set(Calendar.MINUTE, alarmEntity.minute)

        instance.set(Calendar.SECOND, 0)

        return instance.timeInMillis
    }

    /**
     * Dispatches on contraceptionType: 0 and 2 use the reminding/non-reminding day cycle, 1 uses
     * the two-phase remind logic, and 3 to 5 repeat every interval units. Any other value returns
     * 0, so no alarm is set. Type 4 gets only its main interval here; setAlarm schedules its
     * second reminder itself.
     */
    private fun computeContraceptionAlarm(alarmEntity: AlarmEntity): Long {
        return when (alarmEntity.contraceptionType) {
            0, 2 -> {
                computePeriodCycleTime(alarmEntity)
            }

            1 -> {
                computeContraceptionRemind(alarmEntity)
            }

            3, 4, 5 -> {
                nextIntervalTime(
                    alarmEntity.startTime, alarmEntity.interval.toInt(), alarmEntity.intervalUnit
                )
            }

            else -> 0
        }
    }

    /**
     * Counts whole cycles whose end is at or before now, re-adding (count + 1) * cycle to
     * startTime on each pass. Because each pass starts again from startTime, month-end clamping
     * does not build up. Example: start on 1 January, cycle 3 months, now 15 May: 1 April is not
     * after now, so count becomes 1; 1 July is after now, so the result is 1. cycle must be
     * positive, or the loop never ends.
     */
    private fun elapsedCycles(startTime: Long, cycle: Int, unit: Int): Int {
        val field = when (unit) {
            1 -> Calendar.YEAR
            2 -> Calendar.MONTH
            4 -> Calendar.WEEK_OF_MONTH
            5 -> Calendar.DATE
            else -> return 0
        }
        val cal = Calendar.getInstance()
        val now = System.currentTimeMillis()
        var count = 0
        while (true) {
            cal.timeInMillis = startTime
            cal.add(field, (count + 1) * cycle)
            if (cal.timeInMillis > now) break
            count++
        }
        return count
    }

    /**
     * Picks the earlier of the main and sub reminder, and also sets remindText, which setAlarm
     * serialises into the intent. If content or subContent is null, the text comes from the
     * default string resource. Ties go to the main reminder.
     */
    private fun computeContraceptionRemind(alarmEntity: AlarmEntity): Long {
        return when (alarmEntity.contraceptionType) {

            1 -> {

                // Type 1 runs an interval phase followed by a sub-interval phase, and the whole
                // cycle is totalInterval long. intervalCycleCount counts whole cycles elapsed,
                // measured in the interval unit. It is 0 before startTime, and also when
                // totalInterval is 0, which avoids an endless count.
                val totalInterval = alarmEntity.interval.toInt() + alarmEntity.subInterval

                val intervalCycleCount = if (System.currentTimeMillis() > alarmEntity.startTime
                        && totalInterval != 0
                    ) {
                        elapsedCycles(alarmEntity.startTime, totalInterval, alarmEntity.intervalUnit)
                    } else {
                        0
                    }


                // Next occurrence of a full cycle boundary. Example in days: interval 21,
                // subInterval 7, so totalInterval is 28. With now on day 15 this gives day 28.
                val intervalAlarmTime = nextIntervalTime(
                    alarmEntity.startTime, totalInterval, alarmEntity.intervalUnit,
                )

                // Next occurrence of the end of the main phase in the current cycle. In the day-15
                // example this gives day 21, which is earlier than day 28, so the sub reminder
                // text is used.
                val remindAlarmTime = nextIntervalTime(
                    alarmEntity.startTime, alarmEntity.interval.toInt() +
                            intervalCycleCount * totalInterval, alarmEntity.subIntervalUnit,
                )

                if (intervalAlarmTime <= remindAlarmTime) {
                    // getString throws for the -1 returned by the resource mapping, and the catch
                    // turns that into empty text.
                    alarmEntity.remindText = alarmEntity.content ?: try {
                        FloMeApplication.mContext
                            .getString(getContraceptionStringRes(alarmEntity.contraceptionType))
                    } catch (e: Exception) {
                        ""
                    }

                    intervalAlarmTime
                } else {

                    alarmEntity.remindText = alarmEntity.subContent ?: try {
                        FloMeApplication.mContext
                            .getString(getSubContraceptionStringRes(alarmEntity.contraceptionType))
                    } catch (e: Exception) {
                        ""
                    }

                    remindAlarmTime
                }

            }

            // Here the two reminders repeat on their own, each counted from startTime with its own
            // interval and unit.
            4 -> {

                val intervalAlarmTime = nextIntervalTime(
                    alarmEntity.startTime, alarmEntity.interval.toInt(), alarmEntity.intervalUnit,
                )

                val remindAlarmTime = nextIntervalTime(
                    alarmEntity.startTime, alarmEntity.subInterval, alarmEntity.subIntervalUnit,
                )

                if (intervalAlarmTime <= remindAlarmTime) {
                    alarmEntity.remindText = alarmEntity.content ?: try {
                        FloMeApplication.mContext
                            .getString(getContraceptionStringRes(alarmEntity.contraceptionType))
                    } catch (e: Exception) {
                        ""
                    }

                    intervalAlarmTime
                } else {

                    alarmEntity.remindText = alarmEntity.subContent ?: try {
                        FloMeApplication.mContext
                            .getString(getSubContraceptionStringRes(alarmEntity.contraceptionType))
                    } catch (e: Exception) {
                        ""
                    }

                    remindAlarmTime
                }

            }

            else -> 0
        }
    }

    /**
     * Returns the first time after now that falls on startTime plus a whole number of intervals,
     * at startTime's local time of day. When startTime is still ahead, timeDelta is 0 and
     * startTime's own date is returned. An unknown unit leaves the date as startTime. Example in
     * days: start on day 0 at 10:00, interval 1, now on day 7 at 12:00. count is 7, which gives
     * day 7 at 10:00; that is not after now, so the result is day 8 at 10:00.
     */
    private fun nextIntervalTime(
        startTime: Long,
        interval: Int,
        intervalUnit: Int
    ): Long {
        val currCal = Calendar.getInstance()
        val startTimeCal = Calendar.getInstance().apply { timeInMillis = startTime }

        val timeDelta = if (currCal.timeInMillis > startTime) {
            currCal.timeInMillis - startTime
        } else {
            0L
        }
        currCal.timeInMillis = startTime

        // interval units: 1 = year, 2 = month, 4 = week, 5 = day
        when (intervalUnit) {
            // Years, weeks and days use a fixed length, a year being 364 days, and months come
            // from the calendar fields. Partial units are dropped, so count can fall one step
            // short. The check that follows adds one more interval whenever the result is not
            // after now.
            1 -> {
                val oneInterval = 364 * 24 * 3600 * 1000L
                val count = ceil((timeDelta / oneInterval).toDouble() / interval).toInt()
                currCal.add(Calendar.YEAR, count * interval)

                if (System.currentTimeMillis() >= currCal.timeInMillis) {
                    currCal.add(Calendar.YEAR, interval)
                }
            }

            // Months count only the year and month fields, ignoring the day. So count can land
            // earlier the same month, and the check below then adds one interval.
            2 -> {
                val nowCal = Calendar.getInstance().apply { timeInMillis = startTime + timeDelta }
                val months = (nowCal.get(Calendar.YEAR) - startTimeCal.get(Calendar.YEAR)) * 12 +
                        nowCal.get(Calendar.MONTH) - startTimeCal.get(Calendar.MONTH)
                val count = ceil(months.toDouble() / interval).toInt()
                currCal.add(Calendar.MONTH, count * interval)

                if (System.currentTimeMillis() >= currCal.timeInMillis) {
                    currCal.add(Calendar.MONTH, interval)
                }
            }

            4 -> {
                val oneInterval = 7 * 24 * 3600 * 1000L
                val count = ceil((timeDelta / oneInterval).toDouble() / interval).toInt()
                // Adding WEEK_OF_MONTH moves the date by whole weeks, the same as adding seven
                // days per step.
                currCal.add(Calendar.WEEK_OF_MONTH, count * interval)

                if (System.currentTimeMillis() >= currCal.timeInMillis) {
                    currCal.add(Calendar.WEEK_OF_MONTH, interval)
                }
            }

            5 -> {
                val oneInterval = 24 * 3600 * 1000L

                val count = ceil((timeDelta / oneInterval).toDouble() / interval).toInt()
                currCal.add(Calendar.DATE, count * interval)

                if (System.currentTimeMillis() >= currCal.timeInMillis) {
                    currCal.add(Calendar.DATE, interval)
                }
            }
        }

        // set the correct time of day
        currCal.set(Calendar.HOUR_OF_DAY, startTimeCal.get(Calendar.HOUR_OF_DAY))
        currCal.set(Calendar.MINUTE, startTimeCal.get(Calendar.MINUTE))
        currCal.set(Calendar.SECOND, startTimeCal.get(Calendar.SECOND))
        currCal.set(Calendar.MILLISECOND, startTimeCal.get(Calendar.MILLISECOND))

        return currCal.timeInMillis
    }

    /**
     * Moves from startTime to the next reminding day of the remindDays/notRemindDays cycle with
     * advanceCalendarByCycle. If the result is still not after now, it advances once more,
     * measured from that result. It then restores startTime's time of day.
     */
    private fun computePeriodCycleTime(alarmEntity: AlarmEntity): Long {

        val startTimeCal = Calendar.getInstance().apply { timeInMillis = alarmEntity.startTime }

        val currCal = Calendar.getInstance()

        var timeDelta = 0L

        if (currCal.timeInMillis > alarmEntity.startTime) {
            timeDelta = currCal.timeInMillis - alarmEntity.startTime
        }

        currCal.timeInMillis = alarmEntity.startTime

        advanceCalendarByCycle(
            currCal,
            timeDelta,
            alarmEntity.remindDays,
            alarmEntity.notRemindDays,
            alarmEntity.interval.toInt()
        )

        if (System.currentTimeMillis() >= currCal.timeInMillis) {
            advanceCalendarByCycle(
                currCal,
                System.currentTimeMillis() - currCal.timeInMillis,
                alarmEntity.remindDays,
                alarmEntity.notRemindDays,
                alarmEntity.interval.toInt()
            )
        }

        currCal.set(Calendar.HOUR_OF_DAY, startTimeCal.get(Calendar.HOUR_OF_DAY))
        currCal.set(Calendar.MINUTE, startTimeCal.get(Calendar.MINUTE))
        currCal.set(Calendar.SECOND, startTimeCal.get(Calendar.SECOND))
        currCal.set(Calendar.MILLISECOND, startTimeCal.get(Calendar.MILLISECOND))

        return currCal.timeInMillis
    }

    /**
     * Period-based types return prediction timestamps in seconds, which adjustToSchedule turns
     * into milliseconds. The contraception and water branches return milliseconds directly and
     * skip adjustToSchedule. TYPE_CONTRACEPTION and any missing prediction give 0, meaning no
     * alarm.
     */
    private fun computeNextAlarmTime(alarmEntity: AlarmEntity): Long {
        val currentTime =
            DateUtils.toDateline(Date(DateUtils.currentTimeMillis()))

        val current = PeriodManager.findPeriodAt(timestamp = currentTime)

        // next is null whenever no period record exists for today.
        val next = current?.let {
            PeriodManager.predictNextPeriod(
                current.cycle?.end ?: 0,
                current
            )
        }

        val nextTime: Long = when (alarmEntity.type) {

            AlarmType.TYPE_PERIOD_START -> {
                // schedule 0 reminds on the day itself. While the cycle's delay is 1 and today's
                // reminder time is still ahead, it reminds today. Otherwise it uses the current
                // bleeding start if that start is not yet past, and if neither holds, the next
                // predicted period.
                if (alarmEntity.schedule == 0) {
                    val blood = current?.blood

                    if (current == null || blood == null) {
                        0
                    } else {
                        if (current.cycle?.delay == 1 && adjustToSchedule(
                                alarmEntity, currentTime * 1000
                            ) > System.currentTimeMillis()
                        ) {
                            currentTime

                        } else if (currentTime <= blood.start && adjustToSchedule(
                                alarmEntity, blood.start * 1000
                            ) > System.currentTimeMillis()
                        ) {
                            blood.start
                        } else {
                            next?.blood?.start ?: 0
                        }
                    }
                } else {
                    // With days set ahead, it looks at the next predicted period. If that reminder
                    // time has already passed, it predicts one period further; this inner next
                    // shadows the outer one.
                    if (next == null) {
                        0
                    } else {
                        val blood = next.blood
                        if (blood == null) {
                            0
                        } else {
                            if (currentTime <= blood.start && adjustToSchedule(
                                    alarmEntity, blood.start * 1000
                                ) > System.currentTimeMillis()
                            ) {
                                blood.start
                            } else {
                                val next =
                                    PeriodManager.predictNextPeriod(
                                        next.cycle?.end ?: 0,
                                        next
                                    )
                                next?.blood?.start ?: 0
                            }
                        }
                    }
                }
            }

            // Each ovulation-based branch uses the current period's date only while both that date
            // and its scheduled reminder time are still ahead, and otherwise the next period's
            // date.
            AlarmType.TYPE_FERTILITY_START -> {

                if (current == null) {
                    0L

                } else {

                    val ovulation = current.ovulation
                    if (ovulation == null) {
                        0
                    } else {

                        if (currentTime <= ovulation.start && adjustToSchedule(
                                alarmEntity, ovulation.start * 1000
                            ) > System.currentTimeMillis()
                        ) {
                            ovulation.start

                        } else {
                            next?.ovulation?.start ?: 0
                        }
                    }
                }

            }

            AlarmType.TYPE_FERTILITY_END -> {
                if (current == null) {
                    0L

                } else {

                    val ovulation = current.ovulation
                    if (ovulation == null) {
                        0
                    } else {

                        if (currentTime <= ovulation.end && adjustToSchedule(
                                alarmEntity, ovulation.end * 1000
                            ) > System.currentTimeMillis()
                        ) {
                            ovulation.end

                        } else {
                            next?.ovulation?.end ?: 0
                        }
                    }
                }

            }

            AlarmType.TYPE_OVULATION -> {
                if (current == null) {
                    0
                } else {

                    val ovulation = current.ovulation

                    if (ovulation == null) {
                        0
                    } else {

                        if (currentTime <= ovulation.day && adjustToSchedule(
                                alarmEntity, ovulation.day * 1000
                            ) > System.currentTimeMillis()
                        ) {
                            ovulation.day

                        } else {
                            next?.ovulation?.day ?: 0
                        }
                    }
                }

            }

            AlarmType.TYPE_CONTRACEPTION_NEW -> {
                return computeContraceptionAlarm(alarmEntity)
            }

            AlarmType.TYPE_WATER -> {
                return computeWaterAlarmTime(alarmEntity)
            }

            else -> 0L

        }


        return if (nextTime == 0L) 0L else adjustToSchedule(
            alarmEntity, nextTime * 1000
        )
    }

    /**
     * fromTime and toTime must split into at least three integer parts, "hour:minute:flag", where
     * flag 1 adds 12 hours; otherwise the index or toInt throws. interval is hours, converted to
     * minutes. Before the window it returns today's start. After the window it returns tomorrow's
     * start. Inside the window it returns the next slot counted from the start.
     */
    private fun computeWaterAlarmTime(alarmEntity: AlarmEntity): Long {
        val start = Calendar.getInstance()

        val end = Calendar.getInstance()

        val fromTimes = alarmEntity.fromTime.split(":")

        var fromHour = fromTimes[0].toInt()

        val fromMin = fromTimes[1].toInt()

        if (1 == fromTimes[2].toInt()) {
            fromHour += 12
        }

        start.set(Calendar.HOUR_OF_DAY, fromHour)

        start.set(Calendar.MINUTE, fromMin)

        start.set(Calendar.SECOND, 0)

        val toTimes = alarmEntity.toTime.split(":")

        var toHour = toTimes[0].toInt()

        val toMin = toTimes[1].toInt()

        if (1 == toTimes[2].toInt()) {
            toHour += 12
        }

        end.set(Calendar.HOUR_OF_DAY, toHour)

        end.set(Calendar.MINUTE, toMin)

        end.set(Calendar.SECOND, 0)

        val interval = alarmEntity.interval * 60

        val now = System.currentTimeMillis()

        if (now < start.timeInMillis) {
            return start.timeInMillis
        } else if (now > end.timeInMillis) {
            start.add(Calendar.DATE, 1)
            return start.timeInMillis
        } else {
            // Example: window from 8:00, interval 1.5 gives 90 minutes. At 10:10, 130 minutes have
            // elapsed, ceil(130 / 90) = 2, so the result is 8:00 + 180 minutes = 11:00.
            val d = ceil((now - start.timeInMillis) / 60_000f / interval).toInt()
            start.add(Calendar.MINUTE, d * interval.toInt())
        }

        // A slot that would land after the window end rolls over to tomorrow's start.
        if (start.timeInMillis > end.timeInMillis) {
            val startTimeCal = Calendar.getInstance()
            startTimeCal.set(Calendar.HOUR_OF_DAY, fromHour)
            startTimeCal.set(Calendar.MINUTE, fromMin)
            startTimeCal.set(Calendar.SECOND, 0)
            startTimeCal.add(Calendar.DATE, 1)
            return startTimeCal.timeInMillis
        }

        return start.timeInMillis
    }

    /**
     * The request code id keeps alarms with different ids apart. FLAG_UPDATE_CURRENT swaps the
     * extras of an existing intent with the same id. The entity is serialised to JSON when the
     * intent is built, so changing remindText afterwards does not alter an intent already built.
     */
    private fun buildAlarmIntent(
        context: Context, title: String, alarmInfo: AlarmEntity, id: Int
    ): PendingIntent {
        val intent = Intent("com.nortalor.flome.alarm.action")
        intent.setClass(context, AlarmReceiver::class.java)
        intent.putExtra("extra_title", title)
        intent.putExtra("extra_content", GsonUtil.toJson(alarmInfo))
        intent.putExtra("extra_task_id", id)
        intent.flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES

        // From Android 12 (S) a PendingIntent must state its mutability, hence FLAG_MUTABLE on
        // those versions.
        return PendingIntent.getBroadcast(
            context,
            id,
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT
        )

    }

    /**
     * Both branches return false, so every default entity starts closed.
     */
    private fun isDefaultOpen(type: AlarmType): Boolean {
        return when (type) {
            AlarmType.TYPE_WATER -> false
            else -> false
        }
    }

    /**
     * Example: remindDays 21, notRemindDays 7, interval 1, now 10 days and some hours after start.
     * daysDelta is 11, cycleCount is 1 and periodStart is 0. Since 11 is under 21, it adds 11
     * days. On day 24 daysDelta is 25, which is past the reminding days, so it adds 28 to reach
     * the next cycle's start. A daysDelta of 0 adds 0 days.
     */
    private fun advanceCalendarByCycle(
        calendar: Calendar,
        timeDelta: Long,
        remindDays: Int,
        notRemindDays: Int,
        intervalInDays: Int
    ): Calendar {
        val cycle = remindDays + notRemindDays
        val period = remindDays
        val interval = intervalInDays

        // +1 because Calendar.getInstance give 0 difference btw two dates on same day.
        val daysDelta = if (timeDelta != 0L) ((timeDelta / (24 * 3600 * 1000)) + 1) else 0L
        val cycleCount = ceil((daysDelta / cycle.toDouble())).toInt()
        val intervalCount = ceil((daysDelta / interval.toDouble())).toInt()
        val periodStart = (cycleCount - 1) * cycle

        // see if today is in period
        if (daysDelta >= periodStart && daysDelta < periodStart + period) {
            val daysToAdd = interval * intervalCount

            calendar.add(Calendar.DATE, daysToAdd)
        } else {
            val daysToAdd = (cycle * cycleCount)

            calendar.add(Calendar.DATE, daysToAdd)
        }

        return calendar
    }

    /**
     * Only ids cached in alarmIntents by this process can be cancelled; for any other id nothing
     * happens.
     */
    fun cancelAlarm(id: Int) {
        alarmIntents[id]?.run {
            val alarmManager =
                FloMeApplication.mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(this)
        }
    }

    fun cancelAllAlarms() {
        AlarmType.values().forEach {
            cancelAlarm(it.getNotificationId())
        }
        // the second reminder of contraception type 4 is registered under that type
        cancelAlarm(4)
    }

    /**
     * Maps a contraception type to its default reminder string resource. Unknown types get -1,
     * which makes getString throw, and callers catch that.
     */
    @StringRes
    fun getContraceptionStringRes(contraceptionType: Int): Int {
        return when (contraceptionType) {
            0 -> {
                2131952234
            }

            1 -> {
                2131952073
            }

            2 -> {
                2131951898
            }

            3 -> {
                2131952070
            }

            4 -> {
                2131951871
            }

            5 -> {
                2131952057
            }

            else -> -1
        }
    }

    /**
     * Only types 1 and 4 have a second-phase text; every other type gets -1.
     */
    @StringRes
    fun getSubContraceptionStringRes(contraceptionType: Int): Int {
        return when (contraceptionType) {
            1 -> {
                2131952242
            }

            4 -> {
                2131951868
            }

            else -> -1
        }
    }

    /**
     * Loads each type's stored entity, creating and storing a default one if none exists, and
     * schedules only those marked open.
     */
    fun initAlarms() {

        for (type in AlarmType.values()) {
            val alarmEntity = PrefsUtil.getAlarm(type.getKey()) ?: createDefaultEntity(type).also {
                PrefsUtil.setAlarm(type.getKey(), it)
            }

            if (alarmEntity.isOpen) {
                setAlarm(type.getKey(), alarmEntity)
            }
        }
    }

    /**
     * The new contraception entity takes isOpen and content from the old contraception entity and
     * cancels the old alarm if it was open. The 08:00 set afterwards overrides the migrated hour
     * and minute, so startTime is today at 08:00 local, repeating every 1 interval with type 0.
     */
    fun createDefaultEntity(alarmType: AlarmType): AlarmEntity {
        return when (alarmType) {

            AlarmType.TYPE_CONTRACEPTION_NEW -> {

                val calendar = Calendar.getInstance()

                val oldEntity = PrefsUtil.getAlarm(AlarmType.TYPE_CONTRACEPTION.getKey())

                val entity = AlarmEntity(alarmType)

                oldEntity?.let { oldAlarm ->
                    calendar.set(Calendar.HOUR, oldAlarm.hour)

                    calendar.set(Calendar.MINUTE, oldAlarm.minute)

                    calendar.set(Calendar.SECOND, 0)

                    calendar.set(Calendar.MILLISECOND, 0)

                    calendar.set(Calendar.AM_PM, if (oldAlarm.isAM) 0 else 1)

                    entity.isOpen = oldAlarm.isOpen
                    entity.content = oldAlarm.content
                    if (entity.isOpen) {
                        cancelAlarm(oldAlarm.type.getNotificationId())
                    }
                }

                calendar.set(Calendar.HOUR_OF_DAY, 8)

                calendar.set(Calendar.MINUTE, 0)

                calendar.set(Calendar.SECOND, 0)

                calendar.set(Calendar.MILLISECOND, 0)

                entity.apply {
                    contraceptionType = 0
                    startTime = calendar.timeInMillis
                    interval = 1.0
                }
            }

            else -> {
                // Every other type gets a fresh entity whose isOpen comes from isDefaultOpen.
                AlarmEntity(alarmType).apply {
                    isOpen = isDefaultOpen(alarmType)
                }
            }
        }
    }

    /**
     * Arms the next occurrence of one reminder. A computed time of 0 returns before anything is
     * registered.
     */
    fun setAlarm(title: String, alarmInfo: AlarmEntity) {
        TagLogger.infoTagged("setAlarm", "设置闹钟：title=$title, alarmInfo=$alarmInfo")

        val context = FloMeApplication.mContext

        val id = alarmInfo.type.getNotificationId()

        val time = computeNextAlarmTime(alarmInfo)

        if (time == 0L) {
            return
        }

        TagLogger.infoTagged(
            "setAlarm",
            "time: " + DateFormatUtil.formatTimestamp("yyyy-MM-dd HH:mm:ss", time / 1000)
        )

        if (alarmInfo.type == AlarmType.TYPE_CONTRACEPTION_NEW &&
            alarmInfo.contraceptionType == 4
        ) {
            // The main reminder of type 4 carries content, and the second one below carries
            // subContent. Each text is frozen into its own intent's JSON.
            alarmInfo.remindText = alarmInfo.content
        }

        val pendingIntent = buildAlarmIntent(context, title, alarmInfo, alarmInfo.type.getNotificationId())

        alarmIntents.append(id, pendingIntent)

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // RTC_WAKEUP wakes the device, and the window lets the system deliver up to 100 ms after
        // time.
        alarmManager.setWindow(AlarmManager.RTC_WAKEUP, time, 100, pendingIntent)

        if (alarmInfo.type == AlarmType.TYPE_CONTRACEPTION_NEW &&
            alarmInfo.contraceptionType == 4
        ) {
            // The second reminder uses request code and cache key 4, the contraception type,
            // rather than a notification id.
            val contraceptionId = alarmInfo.contraceptionType

            val timeUID2 =
                nextIntervalTime(
                    alarmInfo.startTime, alarmInfo.subInterval, alarmInfo.subIntervalUnit
                )

            if (timeUID2 == 0L) {
                return
            }

            alarmInfo.remindText = alarmInfo.subContent

            TagLogger.infoTagged(
                "setAlarm/UID2",
                "time: " + DateFormatUtil.formatTimestamp(
                    "yyyy-MM-dd HH:mm:ss", timeUID2 / 1000
                )
            )

            val pendingIntentUID = buildAlarmIntent(
                context, title, alarmInfo, alarmInfo.contraceptionType
            )

            alarmIntents.append(contraceptionId, pendingIntentUID)

            alarmManager.setWindow(
                AlarmManager.RTC_WAKEUP, timeUID2, 100, pendingIntentUID
            )
        }

    }

    /**
     * Text priority: remindText, then content, then the type's default string, then title if
     * getString throws. Tapping opens SplashActivity.
     */
    fun showNotification(
        context: Context, title: String, alarmInfo: AlarmEntity, taskId: Int
    ) {

        TagLogger.infoTagged(
            "showNotification",
            "通知：title=$title, alarmInfo=$alarmInfo  taskId=$taskId"
        )

        val text = alarmInfo.remindText ?: alarmInfo.content ?: try {
            context.getString(getTitleStringRes(alarmInfo.type, alarmInfo.contraceptionType))
        } catch (e: Exception) {
            title
        }

        val intent = Intent(context, SplashActivity::class.java)

        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The vibration pattern alternates off and on durations in milliseconds: 0 off, 3000 on,
        // 1000 off, 2000 on.
        val notification =
            NotificationCompat.Builder(context, taskId.toString())

                .setContentTitle(context.getString(R.string.app_name))

                .setContentText(text)

                .setLargeIcon(BitmapFactory.decodeResource(context.resources, 2131755008))

                .setSmallIcon(2131755008)

                .setAutoCancel(true)

                .setVibrate(longArrayOf(0, 3000, 1000, 2000))

                .setContentIntent(pendingIntent)

                .build()

        // Channels are needed from Android 8 (O). Each taskId gets its own channel, and
        // re-creating an existing channel id does not reset the importance the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                taskId.toString(),
                context.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_HIGH
            )

            notificationManager.createNotificationChannel(notificationChannel)
        }

        // A taskId of 0 is replaced by the current milliseconds modulo 1000, so ids from 0 to 999
        // can be used.
        notificationManager.notify(
            if (taskId == 0) (System.currentTimeMillis() % 1000).toInt() else taskId,
            notification
        )

        // Alarms are one-shot, so showing one immediately schedules the next occurrence.
        setAlarm(title, alarmInfo)
    }

    /**
     * Sends the "reminder" analytics event with a "which" label. The old and new contraception
     * types share one label.
     */
    fun reportReminder(type: AlarmType) {
        when (type) {
            AlarmType.TYPE_PERIOD_START -> AnalyticsUtil.reportEvent(
                "reminder", "which", "PeriodStarts"
            )

            AlarmType.TYPE_FERTILITY_START -> AnalyticsUtil.reportEvent(
                "reminder", "which", "FertilityStarts"
            )

            AlarmType.TYPE_FERTILITY_END -> AnalyticsUtil.reportEvent(
                "reminder", "which", "FertilityEnds"
            )

            AlarmType.TYPE_OVULATION -> AnalyticsUtil.reportEvent(
                "reminder", "which", "Ovulation"
            )

            AlarmType.TYPE_CONTRACEPTION_NEW, AlarmType.TYPE_CONTRACEPTION -> AnalyticsUtil.reportEvent(
                "reminder", "which", "Contraception"
            )

            AlarmType.TYPE_WATER -> AnalyticsUtil.reportEvent(
                "reminder", "which", "DrinkWater"
            )
        }
    }

    /**
     * Default reminder text resource per type. Contraception types delegate to the contraception
     * mapping, which is type 0 when no value is passed.
     */
    @StringRes
    fun getTitleStringRes(type: AlarmType, contraceptionType: Int = 0): Int {

        return when (type) {
            AlarmType.TYPE_PERIOD_START -> 2131952238

            AlarmType.TYPE_FERTILITY_START -> 2131952236

            AlarmType.TYPE_FERTILITY_END -> 2131952235

            AlarmType.TYPE_OVULATION -> 2131952237
            AlarmType.TYPE_CONTRACEPTION_NEW, AlarmType.TYPE_CONTRACEPTION -> getContraceptionStringRes(
                contraceptionType = contraceptionType
            )

            AlarmType.TYPE_WATER -> 2131951947
        }
    }

}
