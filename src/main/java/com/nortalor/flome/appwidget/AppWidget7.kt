/*
 * Displays today's date and a daily knowledge title using the app_widget_7 layout. onUpdate checks
 * connectivity, requests a TodayKnowledgeEntity from TServerImpl, and renders either the entity or
 * null through buildViews for each widget id. A null or unusable result shows a fixed text that
 * links to MainActivity. A valid result shows its title and links to the knowledge screen. A
 * preference flag sent through PrefsUtil limits the first-add analytics event until onDeleted
 * resets it.
 */
package com.nortalor.flome.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import com.evnotra.lib.bznettools.ErrorObserver
import com.nortalor.flome.R
import com.nortalor.flome.entity.TodayKnowledgeEntity
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.home.activity.TodayKnowledgeActivity
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.PrefsUtil
import app.util.DateFormatter
import app.util.NetworkUtils
import io.reactivex.Observable

/**
 * 今日知识——方案七
 */
class AppWidget7 : AppWidgetProvider() {

    companion object {
        /**
         * Sends this provider an update broadcast carrying all its placed ids, which
         * AppWidgetProvider dispatches to onUpdate.
         */
        fun requestUpdate(context: Context) {
            val thisWidget = ComponentName(context, AppWidget7::class.java)
            val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)
            val ids = appWidgetManager.getAppWidgetIds(thisWidget)
            val intent = Intent(context, AppWidget7::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            context.sendBroadcast(intent)
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // The connectivity check happens immediately; flatMap swaps in either the server request
        // or an error, so the no-network case shares the onError path.
        Observable
            .just(NetworkUtils.isNetworkConnected(context))
            .flatMap {
                if (it) {
                    TServerImpl.getTodayKnowledge(context)
                } else {
                    Observable.error(Throwable("not network"))
                }
            }
            .subscribe(object : ErrorObserver<TodayKnowledgeEntity>() {
                override fun onNext(todayKnowledge: TodayKnowledgeEntity) {
                    super.onNext(todayKnowledge)
                    val v = buildViews(context, todayKnowledge)
                    for (ids in appWidgetIds) {
                        appWidgetManager.updateAppWidget(ids, v)
                    }
                }

                // The widget is never left stale on failure; each id gets the fallback views.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    val v = buildViews(context, null)
                    for (ids in appWidgetIds) {
                        appWidgetManager.updateAppWidget(ids, v)
                    }
                }
            })

        // 首次添加小部件上报
        if (!PrefsUtil.getAddAppWidget7()) {
            // Reported synchronously after subscribing, not after the data arrives.
            AnalyticsUtil.reportEvent("widget_type", "way", "No.7")
            PrefsUtil.setAddAppWidget7(true)
        }
    }

    fun buildViews(context: Context, data: TodayKnowledgeEntity?): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.app_widget_7)
        views.setTextViewText(R.id.tvDate, DateFormatter.today().format("YYYY.MM.DD"))
        // The fallback is used when the response, its inner data, or a positive id is missing; for
        // example, id -1 shows the fixed text.
        if (data == null || data.data == null || data.data.id <= 0) {
            views.setTextViewText(R.id.tvKnowledge, "正常的月经频率是21-35天，月经的持续时间为3-7天。")

            // 创建点击了内容的操作意图——需要登录以及同意政策授权
            if (PrefsUtil.getAgreePolicy() && PrefsUtil.getAccessToken().isNotEmpty()) {
                // 创建跳转到APP页面
                val intent0 = Intent(context, MainActivity::class.java)
                intent0.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // Request code 119 is reused in both branches; the PendingIntents stay separate
                // because their target activities differ, and FLAG_UPDATE_CURRENT updates each one
                // in place.
                val pendingIntent0 = PendingIntent.getActivity(
                    context,
                    119,
                    intent0,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                )
                views.setOnClickPendingIntent(R.id.llWidgetContainer, pendingIntent0)
            }
        } else {
            views.setTextViewText(R.id.tvKnowledge, data.data.title)

            if (PrefsUtil.getAgreePolicy() && PrefsUtil.getAccessToken().isNotEmpty()) {
                // 创建跳转到今日知识页面
                val intent2 = Intent(context, TodayKnowledgeActivity::class.java)
                intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                // The knowledge screen receives the complete entity under the "data" key.
                intent2.putExtra("data", data)
                val pendingIntent2 = PendingIntent.getActivity(
                    context,
                    119,
                    intent2,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
                )
                views.setOnClickPendingIntent(R.id.llWidgetContainer, pendingIntent2)
            }
        }
        return views
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // Any removal resets the flag, so the add event is sent again on the next update.
        PrefsUtil.setAddAppWidget7(false)
    }
}
