/*
 * Handles a change of the system clock: it reschedules alarms, posts EventBus events so the home
 * view and notifications refresh, and recalculates period parameters from the stored user.
 */
package com.nortalor.flome.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.model.HomeDecorateEvent
import app.model.NotificationEvent
import app.task.BackgroundTaskHelper
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.PeriodManager
import org.greenrobot.eventbus.EventBus

class DateTimeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        if (Intent.ACTION_TIME_CHANGED == intent.action) {
            AlarmUtil.initAlarms()
            EventBus.getDefault().post(HomeDecorateEvent())
            EventBus.getDefault().post(NotificationEvent(0))

            // The user is read on the receiving thread, and only the period recalculation is moved
            // to a background task.
            DbNormalUtils.getInstance().run {
                val user = queryUser()
                BackgroundTaskHelper.runInBackground {
                    PeriodManager.updateCalcParam(user.param)
                }
            }
        }
    }
}
