/*
 * Renders a home-screen widget that shows the user's current cycle phase and a day count. onUpdate
 * checks for an access token, then computes a PeriodStatus on the IO scheduler through
 * computeStatus, or uses PeriodStatus(0) when there is no token. On the main thread it builds one
 * RemoteViews with buildViews and applies it to every widget id. requestUpdate lets other code
 * start that same path by broadcasting an update to this provider. A preference flag records
 * whether the first-add analytics event has been sent; onUpdate sets it and onDeleted clears it.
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
import app.util.ResourceHelper

/**
 * 我的月经状态——方案五
 */
class AppWidget5 : AppWidgetProvider() {

    companion object {
        /**
         * Collects every placed instance of this provider and sends ACTION_APPWIDGET_UPDATE with
         * those ids, so AppWidgetProvider.onReceive routes the broadcast to onUpdate; with no
         * widgets placed the id array is empty and onUpdate is not called.
         */
        fun requestUpdate(context: Context) {
            val thisWidget = ComponentName(context, AppWidget5::class.java)
            val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
            val ids = appWidgetManager.getAppWidgetIds(thisWidget)
            val intent = Intent(context, AppWidget5::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
        }
    }

    /**
     * Runs inside the IO-scheduled map, so the database read and the calculation stay off the main
     * thread; the status is asked for with two values, today's date from LocalDate.now() and the
     * current time from DateUtils.currentTimeMillis(), each passed through DateUtils.toDateline.
     */
    private fun computeStatus(): PeriodStatus {
        // Calc params are reloaded from the stored user only when PeriodManager holds no periods;
        // otherwise the status comes from the state PeriodManager already has.
        if (PeriodManager.isPeriodListEmpty()) {
            val user = DbNormalUtils.getInstance().queryUser()
            val params = user.param
            PeriodManager.updateCalcParam(params)
        }
        // 先取得最新状态
        return PeriodManager.getStatusInTimestamp(
            DateUtils.toDateline(LocalDate.now().toDate()),
            DateUtils.toDateline(
                java.sql.Date(
                    DateUtils.currentTimeMillis()
                )
            )
        )
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // The token check runs at once on the calling thread, because just() takes a ready value;
        // only the map body runs on Schedulers.io(), and results come back on the main thread,
        // where the RemoteViews are applied.
        Observable
            .just(PrefsUtil.getAccessToken().isEmpty())
            .map {
                if (it) {
                    // Without a token no status is computed; type 0 matches no branch in
                    // buildViews and falls to the else branch, which shows the prompt to record a
                    // period.
                    PeriodStatus(0)
                } else {
                    computeStatus()
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<PeriodStatus>() {
                override fun onNext(status: PeriodStatus) {
                    super.onNext(status)
                    val v = buildViews(context, status)
                    // One RemoteViews object is built once and applied to each id passed into this
                    // call.
                    for (ids in appWidgetIds) {
                        appWidgetManager.updateAppWidget(ids, v)
                    }
                }
            })

        // 首次添加小部件上报
        if (!PrefsUtil.getAddAppWidget5()) {
            // Runs synchronously right after subscribing, without waiting for the status; the flag
            // keeps this to one report until onDeleted clears it.
            AnalyticsUtil.reportEvent("widget_type", "way", "No.5")
            PrefsUtil.setAddAppWidget5(true)
        }
    }

    fun buildViews(context: Context, status: PeriodStatus): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.app_widget_5)
        // Every branch sets tvDay and tvDayUnit visibility itself, so the shown state depends only
        // on the status type; for example, type 1 with days 4 shows the menstruation label in
        // primaryColor and "4".
        when (status.type) {
            1 -> {
                views.setTextViewText(R.id.tvInfo, "月经期")
                views.setTextColor(
                    R.id.tvInfo,
                    ResourceHelper.getColor(
                        context,
                        R.color.primaryColor
                    )
                )
                views.setTextViewText(R.id.tvStage, "月经周期第")
                views.setTextViewText(R.id.tvDay, status.days.toString())
                views.setViewVisibility(R.id.tvDay, View.VISIBLE)
                views.setViewVisibility(R.id.tvDayUnit, View.VISIBLE)
            }
            // Types 2 and 6 share warningColor and the visible day count; the inner checks pick
            // only the label pair, so type 6 with days 3 shows the luteal label, the countdown to
            // the next period and "3".
            2, 6 -> {
                views.setTextViewText(R.id.tvInfo, if (status.type == 2) "卵泡期" else "黄体期")
                views.setTextColor(R.id.tvInfo, ResourceHelper.getColor(context, R.color.warningColor))
                views.setTextViewText(R.id.tvStage, if (status.type == 2) "离排卵日剩" else "离下次月经剩")
                views.setTextViewText(R.id.tvDay, status.days.toString())
                views.setViewVisibility(R.id.tvDay, View.VISIBLE)
                views.setViewVisibility(R.id.tvDayUnit, View.VISIBLE)
            }
            // Types 3 and 5 both show the ovulation label in developColor; type 3 counts down to
            // the ovulation day and type 5 to the next period.
            3, 5 -> {
                views.setTextViewText(R.id.tvInfo, "排卵期")
                views.setTextColor(
                    R.id.tvInfo,
                    ResourceHelper.getColor(
                        context,
                        R.color.developColor
                    )
                )
                views.setTextViewText(R.id.tvStage, if (status.type == 3) "离排卵日剩" else "离下次月经剩")
                views.setTextViewText(R.id.tvDay, status.days.toString())
                views.setViewVisibility(R.id.tvDay, View.VISIBLE)
                views.setViewVisibility(R.id.tvDayUnit, View.VISIBLE)
            }
            4 -> {
                views.setTextViewText(R.id.tvInfo, "排卵期")
                views.setTextColor(
                    R.id.tvInfo,
                    ResourceHelper.getColor(
                        context,
                        R.color.developColor
                    )
                )
                views.setTextViewText(R.id.tvStage, "排卵日")
                // INVISIBLE keeps the space of the day views, so the layout does not shift, unlike
                // the GONE used in the else branch.
                views.setViewVisibility(R.id.tvDay, View.INVISIBLE)
                views.setViewVisibility(R.id.tvDayUnit, View.INVISIBLE)
            }
            13 -> {
                views.setTextViewText(R.id.tvInfo, "月经延迟")
                views.setTextColor(
                    R.id.tvInfo,
                    ResourceHelper.getColor(
                        context,
                        R.color.textColorHint
                    )
                )
                views.setTextViewText(R.id.tvStage, "月经延迟第")
                views.setTextViewText(R.id.tvDay, status.days.toString())
                views.setViewVisibility(R.id.tvDay, View.VISIBLE)
                views.setViewVisibility(R.id.tvDayUnit, View.VISIBLE)
            }
            else -> {
                views.setTextViewText(R.id.tvInfo, "暂无记录")
                views.setTextColor(
                    R.id.tvInfo,
                    ResourceHelper.getColor(context, R.color.textColorHint)
                )
                views.setTextViewText(R.id.tvStage, "记录你最近一次月经吧")
                // GONE collapses the day views, because the fallback state has no count to show.
                views.setViewVisibility(R.id.tvDay, View.GONE)
                views.setViewVisibility(R.id.tvDayUnit, View.GONE)
            }
        }
        // The click target is attached only when the policy is agreed and a token exists;
        // otherwise the widget has no click action at all.
        if (PrefsUtil.getAgreePolicy() && PrefsUtil.getAccessToken().isNotEmpty()) {
            // 创建跳转到APP页面
            val intent = Intent(context, MainActivity::class.java)
            // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK
            // makes MainActivity the root of a fresh task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Request code 85 with FLAG_UPDATE_CURRENT means each rebuild reuses the same
            // PendingIntent and refreshes it, rather than registering another.
            val pendingIntent = PendingIntent.getActivity(
                context,
                85,
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setOnClickPendingIntent(R.id.llWidgetContainer, pendingIntent)
        }
        return views
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // Clears the first-add flag when any instance is removed, so the next onUpdate reports the
        // add event again.
        PrefsUtil.setAddAppWidget5(false)
    }
}
