/*
 * Shows today's cycle status on a simpler widget that has no record icons and no status colouring.
 * onUpdate checks the stored access token, computes a PeriodStatus on an io thread (or uses type 0
 * when there is no token), and on the main thread builds one RemoteViews that it applies to every
 * widget id. buildViews picks text, icon and day-count visibility by status type and adds tap
 * targets only for a signed-in user who has agreed to the policy. requestUpdate triggers the same
 * path from elsewhere through an update broadcast.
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
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDate
import status.PeriodStatus

/**
 * Implementation of App Widget functionality.
 */
class AppWidget4 : AppWidgetProvider() {
    /**
     * Resets the "added" flag so the widget-type event is sent again the next time this widget is
     * placed.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        PrefsUtil.setAddAppWidget4(false)
    }

    /**
     * The token check inside just() runs on the calling thread; only loadStatus in map moves to
     * Schedulers.io.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Perform this loop procedure for each App Widget that belongs to this provider
        Observable
            .just(PrefsUtil.getAccessToken().isEmpty())
            .map {
                // Type 0 falls to the else branch of buildViews, giving the "no records" view
                // without touching the database.
                if (it) PeriodStatus(0)
                else loadStatus()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : ErrorHandlingObserver<PeriodStatus>() {
                    // Delivered on the main thread; the single RemoteViews built here is pushed to
                    // each id in the loop below.
                    override fun onNext(t: PeriodStatus) {
                        super.onNext(t)
                        val status = t
                        val views = buildViews(context, status)

                        for (appWidgetId in appWidgetIds) {
                            appWidgetManager.updateAppWidget(appWidgetId, views)
                        }
                    }
                }
            )
        // The analytics event fires only while the flag is false, that is, once per placement.
        if (!PrefsUtil.getAddAppWidget4()){
            AnalyticsUtil.reportEvent("widget_type", "way", "No.4")
            PrefsUtil.setAddAppWidget4(true)
        }
    }

    /**
     * Blocking read of today's status; if the period calculator has no periods, it is first seeded
     * from the stored user's parameters.
     */
    private fun loadStatus(): PeriodStatus {
        // tDayNumber comes from the start of today (Joda LocalDate), todayNumber from
        // DateUtils.currentTimeMillis(); both are passed to getStatusInTimestamp.
        val tDay = LocalDate.now().toDate()
        val tDayNumber = DateUtils.toDateline(tDay)
        val todayNumber =
            DateUtils.toDateline(java.sql.Date(DateUtils.currentTimeMillis()))
        if (PeriodManager.isPeriodListEmpty()) {
            PeriodManager.updateCalcParam(
                DbNormalUtils.getInstance().queryUser().param
            )
        }
        return PeriodManager.getStatusInTimestamp(tDayNumber, todayNumber)
    }

    /**
     * Same status mapping as the record-icon widget, but it uses the _widget drawables and leaves
     * the text colours from the layout.
     */
    private fun buildViews(
        context: Context,
        status: PeriodStatus
    ): RemoteViews {
        val appWidgetLayout = RemoteViews(context.packageName, R.layout.app_widget_4)
        // tvDays and tvDayUnit are shown for counted states, set INVISIBLE on the ovulation day so
        // the row keeps its space, and GONE in the fallback.
        when (status.type) {
            // period
            1 -> {
                appWidgetLayout.setTextViewText(R.id.tvStatus, "月经期")
                appWidgetLayout.setImageViewResource(R.id.ivStatus, R.drawable.ic_period_widget)
                appWidgetLayout.setTextViewText(R.id.tvDesc, "月经周期第")
                appWidgetLayout.setTextViewText(R.id.tvDays, "${status.days}")
                appWidgetLayout.setViewVisibility(R.id.tvDays, View.VISIBLE)
                appWidgetLayout.setViewVisibility(R.id.tvDayUnit, View.VISIBLE)
            }
            // follicular (2) or luteal (6) phase
            2,
            6 -> {
                if (status.type == 2) {
                    appWidgetLayout.setTextViewText(R.id.tvStatus, "卵泡期")
                } else {
                    appWidgetLayout.setTextViewText(R.id.tvStatus, "黄体期")
                }
                appWidgetLayout.setImageViewResource(R.id.ivStatus, R.drawable.ic_egg_widget)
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
                appWidgetLayout.setImageViewResource(R.id.ivStatus, R.drawable.ic_sperm_widget)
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
                appWidgetLayout.setImageViewResource(R.id.ivStatus, R.drawable.ic_sperm_widget)
                appWidgetLayout.setTextViewText(R.id.tvDesc, "排卵日")
                appWidgetLayout.setViewVisibility(R.id.tvDays, View.INVISIBLE)
                appWidgetLayout.setViewVisibility(R.id.tvDayUnit, View.INVISIBLE)
            }
            // period is late
            13 -> {
                appWidgetLayout.setTextViewText(R.id.tvStatus, "月经延迟")
                appWidgetLayout.setImageViewResource(R.id.ivStatus, R.drawable.ic_no_records_widget)
                appWidgetLayout.setTextViewText(R.id.tvDesc, "月经延迟第")
                appWidgetLayout.setTextViewText(R.id.tvDays, "${status.days}")
                appWidgetLayout.setViewVisibility(R.id.tvDays, View.VISIBLE)
                appWidgetLayout.setViewVisibility(R.id.tvDayUnit, View.VISIBLE)
            }
            else -> {
                appWidgetLayout.setTextViewText(R.id.tvStatus, "暂无记录")
                appWidgetLayout.setImageViewResource(R.id.ivStatus, R.drawable.ic_no_records_widget)
                appWidgetLayout.setTextViewText(R.id.tvDesc, "记录你最近一次月经吧")
                appWidgetLayout.setViewVisibility(R.id.tvDays, View.GONE)
                appWidgetLayout.setViewVisibility(R.id.tvDayUnit, View.GONE)
            }
        }


        // Both checks must pass for any tap target to exist; otherwise the rebuilt views carry no
        // click intents.
        if (PrefsUtil.getAgreePolicy() && PrefsUtil.getAccessToken().isNotEmpty()) {
            val intent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            // FLAG_MUTABLE is added on S and later, where a mutability flag is mandatory;
            // FLAG_UPDATE_CURRENT refreshes extras of a matching PendingIntent.
            val pendingIntent = PendingIntent.getActivity(
                context, 68, intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else PendingIntent.FLAG_UPDATE_CURRENT
            )
            appWidgetLayout.setOnClickPendingIntent(R.id.aw3root, pendingIntent)

            // Unlike the add-record target of the other widget, these extras open the calendar in
            // edit mode and pass no selected date.
            val recordIntent = Intent(context, CalendarActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("ShowEditModelOnly", true)
                putExtra("ShowAddRecordOnly", false)
            }
            // This request code differs from the one above, so the two tap targets stay separate
            // PendingIntents.
            val recordPendingIntent = PendingIntent.getActivity(
                context, 1092, recordIntent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                } else PendingIntent.FLAG_UPDATE_CURRENT
            )
            appWidgetLayout.setOnClickPendingIntent(R.id.llRecord, recordPendingIntent)
        }
        return appWidgetLayout
    }

    companion object {
        /**
         * Broadcasts ACTION_APPWIDGET_UPDATE to this provider with all of its current widget ids,
         * so each one is rebuilt through onUpdate.
         */
        fun requestUpdate(context: Context) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val ids = appWidgetManager.getAppWidgetIds(
                ComponentName(context, AppWidget4::class.java)
            )
            Intent(context, AppWidget4::class.java).apply {
                action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
                context.sendBroadcast(this)
            }
        }
    }
}
