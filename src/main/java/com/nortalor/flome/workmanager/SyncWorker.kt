package com.nortalor.flome.workmanager

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.nortalor.flome.service.SyncService

/**
 * The sync on Android 12 and later, where SyncService.start enqueues this work instead of
 * starting the service itself: the work starts SyncService, which syncs.
 */
class SyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        applicationContext.startService(Intent(applicationContext, SyncService::class.java))
        return Result.success()
    }
}
