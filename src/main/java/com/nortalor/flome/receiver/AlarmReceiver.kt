/*
 * Handles the alarm broadcast: it reads a JSON alarm entity, a title and a task id from the intent
 * extras, parses the JSON with Gson and passes all three to AlarmUtil to show a notification.
 */
package com.nortalor.flome.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util.GsonUtil
import com.nortalor.flome.entity.AlarmEntity
import com.nortalor.flome.utils.AlarmUtil

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return
        if (ACTION == intent.action) {
            val content = intent.getStringExtra(EXTRA_CONTENT)
            content?.let {
                val title = intent.getStringExtra(EXTRA_TITLE) ?: ""
                // If Gson cannot parse the JSON into an AlarmEntity, the method returns without a
                // notification; a missing title becomes empty text and a missing task id becomes
                // 0.
                val alarmEntity = GsonUtil.fromJson(content, AlarmEntity::class.java) ?: return
                val taskId = intent.getIntExtra(EXTRA_TASK_ID, 0)
                AlarmUtil.showNotification(context, title, alarmEntity, taskId)
            }
        }
    }

    companion object {
        const val ACTION = "com.nortalor.flome.alarm.action"

        const val EXTRA_CONTENT = "extra_content"
        const val EXTRA_TITLE = "extra_title"
        const val EXTRA_TASK_ID = "extra_task_id"
    }
}
