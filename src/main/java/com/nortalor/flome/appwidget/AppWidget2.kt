/*
 * Shows today's period status on a home-screen widget, together with icons for today's saved
 * records. onUpdate checks the stored access token, then on an IO thread either builds a map
 * holding only a status made from 0 or calls loadData. loadData always puts a "status" entry and
 * adds "records" only when a state row exists for today. On the main thread the map is unpacked
 * into buildViews, which sets the status texts and fills up to three record slots or an overflow
 * counter. When the policy is agreed and a token exists, it also wires a tap on the widget to
 * MainActivity and a tap on the add button to CalendarActivity. requestUpdate triggers the same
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
import status.PeriodStatus
import calendar.records.RecordsBuilder

/**
 * Implementation of App Widget functionality.
 */
class AppWidget2 : AppWidgetProvider() {


    /**
     * Runs on the IO scheduler; when PeriodManager holds no periods, the calculation parameters
     * are first reloaded from the stored user so the status is not computed against an empty list.
     */
    private fun loadData(): HashMap<String, Any> {
        if (PeriodManager.isPeriodListEmpty()) {
            PeriodManager.updateCalcParam(DbNormalUtils.getInstance().queryUser().param)
        }
        // dayNumber is used twice: as the first argument of the status query and, narrowed to Int,
        // as the key for today's saved state.
        val dayNumber = DateUtils.toDateline(LocalDate.now().toDate())
        val status = PeriodManager.getStatusInTimestamp(
            dayNumber,
            DateUtils.toDateline(java.sql.Date(DateUtils.currentTimeMillis()))
        )
        // Keys are read back by name in onUpdate: "status" is always present and "records" only
        // when a state row is found, so a missing row reaches buildViews as a null list.
        val data = hashMapOf<String, Any>("status" to status)
        DbNormalUtils.getInstance().queryStateByDateline(dayNumber.toInt())?.let {
            data["records"] = RecordsBuilder.buildRecords(it)
        }
        return data
    }

    /**
     * update layout
     * update text and image according to the period status and today's records
     *
     * @param context   context
     * @return          the widget views
     */
    private fun buildViews(
        context: Context,
        status: PeriodStatus,
        list: ArrayList<RecordsDataEntity>?
    ): RemoteViews {
        // Each call starts from the bare layout, so every view below, including the record slots,
        // has its visibility set explicitly.
        val views =
            RemoteViews(context.packageName, R.layout.appwidget_2_layout)
        // Each branch sets big title, icon, small title and the day views. Types 2/6 and 3/5 share
        // a branch and split the label text by type. Type 4 hides the day views as INVISIBLE so
        // they keep their space, and any unmatched type shows the empty-record state with them
        // GONE.
        when (status.type) {
            1 -> {
                views.setTextViewText(R.id.app_widget_1_big_title, "月经期")
                views.setImageViewResource(
                    R.id.app_widget_1_icon,
                    R.drawable.ic_app_widget_2_period
                )
                views.setTextViewText(R.id.app_widget_1_small_title, "月经周期第")
                views.setTextViewText(R.id.app_widget_1_day, status.days.toString())
                views.setViewVisibility(R.id.app_widget_1_day, View.VISIBLE)
                views.setViewVisibility(R.id.app_widget_1_day_hint, View.VISIBLE)
            }

            2, 6 -> {
                if (status.type == 2) {
                    views.setTextViewText(R.id.app_widget_1_big_title, "卵泡期")
                } else {
                    views.setTextViewText(R.id.app_widget_1_big_title, "黄体期")
                }
                views.setImageViewResource(
                    R.id.app_widget_1_icon,
                    R.drawable.ic_app_widget_2_folicular
                )
                views.setTextViewText(
                    R.id.app_widget_1_small_title,
                    if (status.type == 2) "离排卵日剩" else "离下次月经剩"
                )
                views.setTextViewText(R.id.app_widget_1_day, status.days.toString())
                views.setViewVisibility(R.id.app_widget_1_day, View.VISIBLE)
                views.setViewVisibility(R.id.app_widget_1_day_hint, View.VISIBLE)
            }

            3, 5 -> {
                views.setTextViewText(R.id.app_widget_1_big_title, "排卵期")
                views.setImageViewResource(
                    R.id.app_widget_1_icon,
                    R.drawable.ic_app_widget_2_circled
                )
                views.setTextViewText(
                    R.id.app_widget_1_small_title,
                    if (status.type == 3) "离排卵日剩" else "离下次月经剩"
                )
                views.setTextViewText(R.id.app_widget_1_day, status.days.toString())
                views.setViewVisibility(R.id.app_widget_1_day, View.VISIBLE)
                views.setViewVisibility(R.id.app_widget_1_day_hint, View.VISIBLE)
            }

            4 -> {
                views.setTextViewText(R.id.app_widget_1_big_title, "排卵期")
                views.setImageViewResource(
                    R.id.app_widget_1_icon,
                    R.drawable.ic_app_widget_2_circled
                )
                views.setTextViewText(R.id.app_widget_1_small_title, "排卵日")
                views.setViewVisibility(R.id.app_widget_1_day, View.INVISIBLE)
                views.setViewVisibility(R.id.app_widget_1_day_hint, View.INVISIBLE)
            }

            13 -> {
                views.setTextViewText(R.id.app_widget_1_big_title, "月经延迟")
                views.setImageViewResource(
                    R.id.app_widget_1_icon,
                    R.drawable.ic_app_widget_2_defer
                )
                views.setTextViewText(R.id.app_widget_1_small_title, "月经延迟第")
                views.setTextViewText(R.id.app_widget_1_day, status.days.toString())
                views.setViewVisibility(R.id.app_widget_1_day, View.VISIBLE)
                views.setViewVisibility(R.id.app_widget_1_day_hint, View.VISIBLE)
            }

            else -> {
                views.setTextViewText(R.id.app_widget_1_big_title, "暂无记录")
                views.setImageViewResource(
                    R.id.app_widget_1_icon,
                    R.drawable.ic_app_widget_2_defer
                )
                views.setTextViewText(R.id.app_widget_1_small_title, "记录你最近一次月经吧")
                views.setViewVisibility(R.id.app_widget_1_day, View.GONE)
                views.setViewVisibility(R.id.app_widget_1_day_hint, View.GONE)
            }
        }

        // All slots and the counter are hidden first, so only the ones chosen below show; a null
        // or empty list leaves them all hidden.
        views.setViewVisibility(R.id.frame_record_1, View.GONE)
        views.setViewVisibility(R.id.frame_record_2, View.GONE)
        views.setViewVisibility(R.id.frame_record_3, View.GONE)
        views.setViewVisibility(R.id.text_extra_count, View.GONE)

        // Worked cases: 1 record shows slot 1; 2 show slots 1 and 2; 3 show all three slots; 4
        // show slots 1 and 2 plus the counter "+2"; 5 show slots 1 and 2 plus "+3". With more than
        // three records slot 3 stays hidden, and the counter counts every record outside the first
        // two slots.
        list?.run {
            if (isNotEmpty()) {
                //至少有一个数据
                views.setImageViewResource(R.id.image_record_1, this[0].iconRes)
                views.setViewVisibility(R.id.frame_record_1, View.VISIBLE)
            }

            if (size > 1) {
                //至少两个数据
                views.setImageViewResource(R.id.image_record_2, this[1].iconRes)
                views.setViewVisibility(R.id.frame_record_2, View.VISIBLE)
            }

            if (size == 3) {
                //恰好三条
                views.setImageViewResource(R.id.image_record_3, this[2].iconRes)
                views.setViewVisibility(R.id.frame_record_3, View.VISIBLE)
            }

            if (size > 3) {
                //超过三条
                views.setViewVisibility(R.id.text_extra_count, View.VISIBLE)
                views.setTextViewText(R.id.text_extra_count, "+${size - 2}")
            }
        }

        /**
         * set pendingIntent for the item
         */
        if (PrefsUtil.getAgreePolicy() && PrefsUtil.getAccessToken().isNotEmpty()) {
            // 点击 widget 区域，进入 App 首页
            views.setOnClickPendingIntent(
                R.id.app_widget_1,
                PendingIntent.getActivity(
                    context, 0x22, Intent(context, MainActivity::class.java).apply {
                        // The two activity flags are distinct bits, so adding them equals OR-ing
                        // them; FLAG_ACTIVITY_CLEAR_TASK only takes effect with
                        // FLAG_ACTIVITY_NEW_TASK. From Android 12 a PendingIntent must declare its
                        // mutability, hence the version check on the flags.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TASK
                    },
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        PendingIntent.FLAG_UPDATE_CURRENT + PendingIntent.FLAG_MUTABLE
                    else
                        PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            // 点击"记录图标"，进入今日记录页面
            views.setOnClickPendingIntent(
                R.id.button_add,
                PendingIntent.getActivity(
                    context, 0x222, Intent(context, CalendarActivity::class.java).apply {
                        // selectedDate goes through the Serializable overload, since Joda's
                        // LocalDate is Serializable. It holds today as of this build and stays
                        // that date until the widget is rebuilt, so a tap after midnight opens the
                        // earlier day.
                        putExtra("ShowEditModelOnly", false)
                        putExtra("ShowAddRecordOnly", true) //仅显示“添加记录”弹窗
                        putExtra("selectedDate", LocalDate.now())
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
        // The token check runs on the calling thread; loadData runs on Schedulers.io(), and the
        // map reaches onNext on the main thread after onUpdate has already returned.
        Observable.just(PrefsUtil.getAccessToken().isEmpty())
            .map { if (it) hashMapOf<String, Any>("status" to PeriodStatus(0)) else loadData() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<HashMap<String, Any>>() {
                override fun onNext(t: HashMap<String, Any>) {
                    super.onNext(t)
                    // The casts rely on the keys set in loadData and in the empty-token map; an
                    // absent "records" entry yields null, which buildViews treats as no records.
                    val views = buildViews(
                        context,
                        t["status"] as PeriodStatus,
                        t["records"] as ArrayList<RecordsDataEntity>?
                    )
                    // One RemoteViews is pushed to every id in this batch.
                    for (appWidgetId in appWidgetIds) {
                        appWidgetManager.updateAppWidget(appWidgetId, views)
                    }
                }
            })
        // Runs at once, whatever the outcome of the data load; the flag makes the event fire only
        // on the first update after it was cleared.
        if (!PrefsUtil.getAddAppWidget2()) {
            AnalyticsUtil.reportEvent("widget_type", "way", "No.2")
            PrefsUtil.setAddAppWidget2(true)
        }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // Cleared when any instance is deleted, even if others remain, so the next onUpdate
        // reports the event again.
        PrefsUtil.setAddAppWidget2(false)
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
            val componentName = ComponentName(context, AppWidget2::class.java)
            val appWidgetIds = manager.getAppWidgetIds(componentName)
            //update process
            val update = Intent(context, AppWidget2::class.java)
            update.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            update.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds)
            context.sendBroadcast(update)
        }
    }
}
