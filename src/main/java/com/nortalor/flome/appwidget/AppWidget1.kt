/*
 * Shows today's period status on a home-screen widget. onUpdate checks the stored access token,
 * then gets a status on an IO thread: from loadStatus, or a PeriodStatus built from 0 when no
 * token exists. It builds one RemoteViews with buildViews on the main thread and pushes it to
 * every widget id. buildViews maps status.type to a title, icon, label and day count, and adds a
 * tap target only when the policy is agreed and a token exists. requestUpdate triggers the same
 * path by broadcast, and a preferences flag limits the analytics event to once until a widget is
 * deleted.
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
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.LocalDate
import status.PeriodStatus

class AppWidget1 : AppWidgetProvider() {

    private fun loadStatus(): PeriodStatus {
        // When PeriodManager holds no periods, the calculation parameters are first reloaded from
        // the stored user, so the status below is not computed against an empty list; this
        // database read is why onUpdate calls it on the IO scheduler.
        if (PeriodManager.isPeriodListEmpty()) {
            PeriodManager.updateCalcParam(DbNormalUtils.getInstance().queryUser().param)
        }
        // Both arguments are datelines from DateUtils.toDateline: the first is built from Joda's
        // today, the second from DateUtils.currentTimeMillis.
        return PeriodManager.getStatusInTimestamp(
            DateUtils.toDateline(LocalDate.now().toDate()),
            DateUtils.toDateline(java.sql.Date(DateUtils.currentTimeMillis()))
        )
    }

    /**
     * update layout
     * update text and image according to the period status
     *
     * @param context
     * @return  the widget views
     */
    fun buildViews(context: Context, status: PeriodStatus): RemoteViews {
        // A fresh RemoteViews is built on each call, so each branch below sets every text, icon
        // and visibility it needs rather than relying on an earlier update.
        val views = RemoteViews(
            context.packageName,
            R.layout.app_widget_1
        )
        when (status.type) {
            1 -> {
                views.setTextViewText(
                    R.id.app_widget_1_big_title,
                    "月经期"
                )
                views.setImageViewResource(
                    R.id.app_widget_1_icon,
                    R.drawable.ic_app_widget_1_period
                )
                views.setTextViewText(R.id.app_widget_1_small_title, "月经周期第")
                views.setTextViewText(R.id.app_widget_1_day, status.days.toString())
                views.setViewVisibility(R.id.app_widget_1_day, View.VISIBLE)
                views.setViewVisibility(R.id.app_widget_1_day_hint, View.VISIBLE)
            }

            // Types 2 and 6 share the icon and day count, and differ only in the title and label
            // text picked by the type check.
            2, 6 -> {
                if (status.type == 2) {
                    views.setTextViewText(R.id.app_widget_1_big_title, "卵泡期")
                } else {
                    views.setTextViewText(R.id.app_widget_1_big_title, "黄体期")
                }
                views.setImageViewResource(
                    R.id.app_widget_1_icon,
                    R.drawable.ic_app_widget_1_folicular
                )
                views.setTextViewText(
                    R.id.app_widget_1_small_title,
                    if (status.type == 2) "离排卵日剩" else "离下次月经剩"
                )
                views.setTextViewText(R.id.app_widget_1_day, status.days.toString())
                views.setViewVisibility(R.id.app_widget_1_day, View.VISIBLE)
                views.setViewVisibility(R.id.app_widget_1_day_hint, View.VISIBLE)
            }

            // Types 3 and 5 share title and icon; type 3 takes the first label text, type 5 the
            // second.
            3, 5 -> {
                views.setTextViewText(R.id.app_widget_1_big_title, "排卵期")
                views.setImageViewResource(
                    R.id.app_widget_1_icon,
                    R.drawable.ic_app_widget_1_circled
                )
                views.setTextViewText(
                    R.id.app_widget_1_small_title,
                    if (status.type == 3) "离排卵日剩" else "离下次月经剩"
                )
                views.setTextViewText(R.id.app_widget_1_day, status.days.toString())
                views.setViewVisibility(R.id.app_widget_1_day, View.VISIBLE)
                views.setViewVisibility(R.id.app_widget_1_day_hint, View.VISIBLE)
            }

            // No number is shown here: the day views are INVISIBLE rather than GONE, so they keep
            // their space in the layout while hidden.
            4 -> {
                views.setTextViewText(R.id.app_widget_1_big_title, "排卵期")
                views.setImageViewResource(
                    R.id.app_widget_1_icon,
                    R.drawable.ic_app_widget_1_circled
                )
                views.setTextViewText(R.id.app_widget_1_small_title, "排卵日")
                views.setViewVisibility(R.id.app_widget_1_day, View.INVISIBLE)
                views.setViewVisibility(R.id.app_widget_1_day_hint, View.INVISIBLE)
            }

            13 -> {
                views.setTextViewText(
                    R.id.app_widget_1_big_title,
                    "月经延迟"
                )
                views.setImageViewResource(
                    R.id.app_widget_1_icon,
                    R.drawable.ic_app_widget_1_defer
                )
                views.setTextViewText(R.id.app_widget_1_small_title, "月经延迟第")
                views.setTextViewText(R.id.app_widget_1_day, status.days.toString())
                views.setViewVisibility(R.id.app_widget_1_day, View.VISIBLE)
                views.setViewVisibility(R.id.app_widget_1_day_hint, View.VISIBLE)
            }

            else -> {
                // Any type not matched above lands here, and GONE removes both day views from the
                // layout.
                views.setTextViewText(R.id.app_widget_1_big_title, "暂无记录")
                views.setImageViewResource(
                    R.id.app_widget_1_icon,
                    R.drawable.ic_app_widget_1_defer
                )
                views.setTextViewText(R.id.app_widget_1_small_title, "记录你最近一次月经吧")
                views.setViewVisibility(R.id.app_widget_1_day, View.GONE)
                views.setViewVisibility(R.id.app_widget_1_day_hint, View.GONE)
            }
        }

        /**
         * set pendingIntent for the item
         */
        if (PrefsUtil.getAgreePolicy() && PrefsUtil.getAccessToken().isNotEmpty()) {
            // start MainActivity after clicked
            views.setOnClickPendingIntent(
                R.id.app_widget_1,
                PendingIntent.getActivity(
                    context, 0x11, Intent(context, MainActivity::class.java).apply {
                        // The two activity flags are distinct bits, so adding them equals OR-ing
                        // them; FLAG_ACTIVITY_CLEAR_TASK only takes effect together with
                        // FLAG_ACTIVITY_NEW_TASK. From Android 12 a PendingIntent must declare its
                        // mutability, hence the version check on the flags below.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK
                    },
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_MUTABLE
                    else
                        PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }
        return views
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // The token check runs on the calling thread; the map step, which may read the database,
        // runs on Schedulers.io(), and the status reaches onNext on the main thread after onUpdate
        // has already returned.
        Observable.just(PrefsUtil.getAccessToken().isEmpty())
            .map { if (it) PeriodStatus(0) else loadStatus() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<PeriodStatus>() {
                override fun onNext(status: PeriodStatus) {
                    super.onNext(status)
                    // One RemoteViews is shared by all ids in this batch.
                    val views = buildViews(context, status)
                    for (appWidgetId in appWidgetIds) {
                        appWidgetManager.updateAppWidget(appWidgetId, views)
                    }
                }
            })
        // Runs at once, whatever the outcome of the status load; the flag makes the event fire
        // only on the first update after it was cleared.
        if (!PrefsUtil.getAddAppWidget1()) {
            AnalyticsUtil.reportEvent("widget_type", "way", "No.1")
            PrefsUtil.setAddAppWidget1(true)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // Cleared when any instance is deleted, even if others remain, so the next onUpdate
        // reports the event again.
        PrefsUtil.setAddAppWidget1(false)
    }

    companion object {
        /**
         * Broadcasts ACTION_APPWIDGET_UPDATE with every placed id of this provider;
         * AppWidgetProvider.onReceive passes them to onUpdate and skips the call when the array is
         * empty.
         */
        fun requestUpdate(context: Context) {
            val manager = AppWidgetManager.getInstance(context)
            //find the specific widget
            val componentName = ComponentName(context, AppWidget1::class.java)
            val appWidgetIds = manager.getAppWidgetIds(componentName)
            //update process
            val update = Intent(context, AppWidget1::class.java)
            update.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
            context.sendBroadcast(update)
        }
    }
}
