/*
 * Shows today's cycle status on a home-screen widget, with up to four icons for the day's logged
 * records and two tap targets. onUpdate decides from the stored access token whether to read real
 * data (loadStatusMap, on an io thread) or fall back to a type-0 PeriodStatus. It then hands the
 * resulting map to buildViews on the main thread and pushes one RemoteViews to every widget id.
 * The "status" key is always present in that map, while "records" appears only when the database
 * holds a state row for today. requestUpdate lets other code trigger the same path by broadcasting
 * an update to this provider.
 */
package com.nortalor.flome.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.nortalor.flome.R
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.calendar.CalendarActivity
import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDate
import calendar.records.RecordsBuilder
import status.PeriodStatus
import app.util.ResourceHelper

class AppWidget3 : AppWidgetProvider() {
    /**
     * Clears the "added" flag so that the analytics event in onUpdate is reported again if the
     * widget is placed anew.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        PrefsUtil.setAddAppWidget3(false)
    }

    /**
     * The argument to just() is evaluated right here on the calling thread, so the token check is
     * not on the io thread; only the map step runs on Schedulers.io.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Perform this loop procedure for each App Widget that belongs to this provider
        Observable
            .just(PrefsUtil.getAccessToken().isEmpty())
            .map {
                // With no token there is no user data to read, so only a type-0 status goes out;
                // type 0 matches no branch in buildViews and shows the "no records" layout.
                if (it) hashMapOf<String, Any?>(
                    Pair("status", PeriodStatus(0))
                ) else loadStatusMap()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : ErrorHandlingObserver<HashMap<String, Any?>>() {
                    // Runs on the main thread because of observeOn, so the RemoteViews is built
                    // and applied there.
                    override fun onNext(t: HashMap<String, Any?>) {
                        super.onNext(t)
                        // Safe to cast without a null check: both branches of the map put a
                        // "status" entry.
                        val status = t["status"] as PeriodStatus
                        @Suppress("UNCHECKED_CAST")
                        val records = t["records"] as ArrayList<RecordsDataEntity>?
                        val views = buildViews(context, status, records)

                        // One RemoteViews is built and reused for all ids, so every instance of
                        // this widget shows the same content.
                        for (appWidgetId in appWidgetIds) {
                            appWidgetManager.updateAppWidget(appWidgetId, views)
                        }
                    }
                }
            )
        // Reports the widget type at most once per placement; the flag stays true until onDeleted
        // clears it.
        if (!PrefsUtil.getAddAppWidget3()){
            AnalyticsUtil.reportEvent("widget_type", "way", "No.3")
            PrefsUtil.setAddAppWidget3(true)
        }
    }

    /**
     * Returns a map with "status" computed for today and, if a state row exists for today's
     * dateline, "records" built from it; it blocks and is meant to run off the main thread.
     */
    private fun loadStatusMap(): HashMap<String, Any?> {
        // LocalDate.toDate() gives the start of today in the default zone; the second dateline
        // comes from DateUtils.currentTimeMillis(), and both feed getStatusInTimestamp.
        val tDay = LocalDate.now().toDate()
        val tDayNumber = DateUtils.toDateline(tDay)
        val todayNumber =
            DateUtils.toDateline(java.sql.Date(DateUtils.currentTimeMillis()))
        // Seeds the period calculator from the stored user's parameters when it has no periods
        // loaded, so that the status query below has data to work from.
        if (PeriodManager.isPeriodListEmpty()) {
            PeriodManager.updateCalcParam(
                DbNormalUtils.getInstance().queryUser().param
            )
        }
        val status = PeriodManager.getStatusInTimestamp(tDayNumber, todayNumber)
        val result = hashMapOf<String, Any?>(
            Pair("status", status)
        )
        // When no row exists for today, "records" is left out and buildViews receives null, which
        // hides every quick-record icon.
        DbNormalUtils.getInstance().queryStateByDateline(tDayNumber.toInt())?.let {
            result["records"] = RecordsBuilder.buildRecords(it)
        }
        return result
    }

    /**
     * Maps status.type onto a label, colour, icon and day count, fills the quick-record icons, and
     * attaches click intents only for a signed-in user who has agreed to the policy.
     */
    private fun buildViews(
        context: Context,
        status: PeriodStatus,
        records: ArrayList<RecordsDataEntity>?
    ): RemoteViews {
        val appWidgetLayout = RemoteViews(context.packageName, R.layout.app_widget_3)

        // Each branch sets tvStatus, its colour, ivStatus and tvDesc, and decides whether tvDays
        // and tvDayUnit show; type 4 keeps their space (INVISIBLE) while the fallback removes it
        // (GONE).
        when (status.type) {
            // period
            1 -> {
                appWidgetLayout.setTextViewText(R.id.tvStatus, "月经期")
                appWidgetLayout.setTextColor(
                    R.id.tvStatus,
                    ResourceHelper.getColor(context, R.color.status_period)
                )
                appWidgetLayout.setImageViewResource(R.id.ivStatus, R.drawable.ic_period)
                appWidgetLayout.setTextViewText(R.id.tvDesc, "月经周期第")
                appWidgetLayout.setTextViewText(R.id.tvDays, "${status.days}")
                appWidgetLayout.setViewVisibility(R.id.tvDays, View.VISIBLE)
                appWidgetLayout.setViewVisibility(R.id.tvDayUnit, View.VISIBLE)
            }
            // follicular (2) or luteal (6) phase
            2,
            6 -> {
                // Types 2 and 6 share icon and colour; only the status label and the countdown
                // description differ.
                if (status.type == 2) {
                    appWidgetLayout.setTextViewText(R.id.tvStatus, "卵泡期")
                } else {
                    appWidgetLayout.setTextViewText(R.id.tvStatus, "黄体期")
                }
                appWidgetLayout.setTextColor(
                    R.id.tvStatus,
                    ResourceHelper.getColor(context, R.color.status_ovulation)
                )
                appWidgetLayout.setImageViewResource(R.id.ivStatus, R.drawable.ic_egg)
                appWidgetLayout.setTextViewText(
                    R.id.tvDesc,
                    if (status.type == 2) "离排卵日剩" else "离下次月经剩"
                )
                appWidgetLayout.setTextViewText(R.id.tvDays, "${status.days}")
                appWidgetLayout.setViewVisibility(R.id.tvDays, View.VISIBLE)
                appWidgetLayout.setViewVisibility(R.id.tvDayUnit, View.VISIBLE)
            }
            // ovulation phase, before (3) or after (5) the ovulation day
            3,
            5 -> {
                appWidgetLayout.setTextViewText(R.id.tvStatus, "排卵期")
                appWidgetLayout.setTextColor(
                    R.id.tvStatus,
                    ResourceHelper.getColor(context, R.color.status_safe)
                )
                appWidgetLayout.setImageViewResource(R.id.ivStatus, R.drawable.ic_sperm)
                appWidgetLayout.setTextViewText(
                    R.id.tvDesc,
                    if (status.type == 3) "离排卵日剩" else "离下次月经剩"
                )
                appWidgetLayout.setTextViewText(R.id.tvDays, "${status.days}")
                appWidgetLayout.setViewVisibility(R.id.tvDays, View.VISIBLE)
                appWidgetLayout.setViewVisibility(R.id.tvDayUnit, View.VISIBLE)
            }
            // ovulation day
            4 -> {
                appWidgetLayout.setTextViewText(R.id.tvStatus, "排卵期")
                appWidgetLayout.setTextColor(
                    R.id.tvStatus,
                    ResourceHelper.getColor(context, R.color.status_safe)
                )
                appWidgetLayout.setImageViewResource(R.id.ivStatus, R.drawable.ic_sperm)
                appWidgetLayout.setTextViewText(R.id.tvDesc, "排卵日")
                appWidgetLayout.setViewVisibility(R.id.tvDays, View.INVISIBLE)
                appWidgetLayout.setViewVisibility(R.id.tvDayUnit, View.INVISIBLE)
            }
            // period is late
            13 -> {
                appWidgetLayout.setTextViewText(R.id.tvStatus, "月经延迟")
                appWidgetLayout.setTextColor(
                    R.id.tvStatus,
                    ResourceHelper.getColor(context, R.color.status_default)
                )
                appWidgetLayout.setImageViewResource(R.id.ivStatus, R.drawable.ic_no_records)
                appWidgetLayout.setTextViewText(R.id.tvDesc, "月经延迟第")
                appWidgetLayout.setTextViewText(R.id.tvDays, "${status.days}")
                appWidgetLayout.setViewVisibility(R.id.tvDays, View.VISIBLE)
                appWidgetLayout.setViewVisibility(R.id.tvDayUnit, View.VISIBLE)
            }
            else -> {
                // Reached for type 0 (no token) and for every type not listed above.
                appWidgetLayout.setTextViewText(R.id.tvStatus, "暂无记录")
                appWidgetLayout.setTextColor(
                    R.id.tvStatus,
                    ResourceHelper.getColor(context, R.color.status_default)
                )
                appWidgetLayout.setImageViewResource(R.id.ivStatus, R.drawable.ic_no_records)
                appWidgetLayout.setTextViewText(R.id.tvDesc, "记录你最近一次月经吧")
                appWidgetLayout.setViewVisibility(R.id.tvDays, View.GONE)
                appWidgetLayout.setViewVisibility(R.id.tvDayUnit, View.GONE)
            }
        }

        // Hides all slots first so that what shows depends only on the records list and not on the
        // layout's default visibility.
        appWidgetLayout.setViewVisibility(R.id.vQuickRecord1, View.GONE)
        appWidgetLayout.setViewVisibility(R.id.vQuickRecord2, View.GONE)
        appWidgetLayout.setViewVisibility(R.id.vQuickRecord3, View.GONE)
        appWidgetLayout.setViewVisibility(R.id.vQuickRecord4, View.GONE)
        appWidgetLayout.setViewVisibility(R.id.tvEtc, View.GONE)
        records?.apply {
            if (size > 0) {
                appWidgetLayout.setImageViewResource(R.id.ivQuickRecord1, this[0].iconRes)
                appWidgetLayout.setViewVisibility(R.id.vQuickRecord1, View.VISIBLE)
            }
            if (size > 1) {
                appWidgetLayout.setImageViewResource(R.id.ivQuickRecord2, this[1].iconRes)
                appWidgetLayout.setViewVisibility(R.id.vQuickRecord2, View.VISIBLE)
            }
            if (size > 2) {
                appWidgetLayout.setImageViewResource(R.id.ivQuickRecord3, this[2].iconRes)
                appWidgetLayout.setViewVisibility(R.id.vQuickRecord3, View.VISIBLE)
            }
            // Exactly four records fill all four slots; with more than four, the fourth slot stays
            // hidden and tvEtc counts the rest.
            if (size == 4) {
                appWidgetLayout.setImageViewResource(R.id.ivQuickRecord4, this[3].iconRes)
                appWidgetLayout.setViewVisibility(R.id.vQuickRecord4, View.VISIBLE)
            }
            // For example, 6 records show icons 0 to 2 and the text "+3" (6 - 3).
            if (size > 4) {
                appWidgetLayout.setViewVisibility(R.id.tvEtc, View.VISIBLE)
                appWidgetLayout.setTextViewText(R.id.tvEtc, "+${this.size - 3}")
            }
        }


        // Without both conditions no click intents are attached, and since updateAppWidget
        // replaces the whole view tree, taps then do nothing.
        if (PrefsUtil.getAgreePolicy() && PrefsUtil.getAccessToken().isNotEmpty()) {
            val intent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            // Different request codes keep this PendingIntent and the add-record one from matching
            // each other; FLAG_UPDATE_CURRENT replaces the extras of an existing match on each
            // rebuild.
            val pendingIntent = PendingIntent.getActivity(
                context, 51, intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Android 12 (S) and later require an explicit mutability flag when creating a
                    // PendingIntent.
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else PendingIntent.FLAG_UPDATE_CURRENT
            )
            appWidgetLayout.setOnClickPendingIntent(R.id.aw3root, pendingIntent)

            // The extras open the calendar straight into add-record mode for today's date, as of
            // the last time the views were built.
            val addRecordIntent = Intent(context, CalendarActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("ShowEditModelOnly", false)
                putExtra("ShowAddRecordOnly", true)
                putExtra("selectedDate", LocalDate.now())
            }
            val addRecordPendingIntent = PendingIntent.getActivity(
                context, 819, addRecordIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else PendingIntent.FLAG_UPDATE_CURRENT
            )
            appWidgetLayout.setOnClickPendingIntent(R.id.llQuickRecord, addRecordPendingIntent)
        }
        return appWidgetLayout
    }

    companion object {
        /**
         * Sends ACTION_APPWIDGET_UPDATE with every id currently bound to this provider, which
         * brings the system back through onUpdate to rebuild them all.
         */
        fun requestUpdate(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val ids = appWidgetManager.getAppWidgetIds(
                ComponentName(context, AppWidget3::class.java)
            )
            Intent(context, AppWidget3::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                context.sendBroadcast(this)
            }
        }
    }
}
