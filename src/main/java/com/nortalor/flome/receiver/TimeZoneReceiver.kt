/*
 * Handles a time zone change: it reschedules alarms, resets the JVM and Joda default zones to the
 * new system zone, posts refresh events over EventBus and recalculates period parameters from the
 * stored user in the background.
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
import org.joda.time.DateTimeZone
import java.util.TimeZone

class TimeZoneReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        if (Intent.ACTION_TIMEZONE_CHANGED == intent.action) {
            AlarmUtil.initAlarms()
            // Clearing the JVM default makes the next getDefault read the system zone again, so
            // Joda must be set after this line; in the other order Joda would copy the old zone.
            TimeZone.setDefault(null)
            DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()))
            EventBus.getDefault().post(HomeDecorateEvent())
            EventBus.getDefault().post(NotificationEvent(0))

            DbNormalUtils.getInstance().run {
                val user = queryUser()
                BackgroundTaskHelper.runInBackground {
                    PeriodManager.updateCalcParam(user.param)
                }
            }
        }
    }
}
