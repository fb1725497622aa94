package com.nortalor.flome.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.nortalor.flome.service.SyncService

/**
 * The sync on Android 12 and later, where SyncService.start enqueues this work instead of
 * starting the service itself (a worker in the background may not start a service there): the
 * work runs SyncService's sync with the application context.
 */
class SyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        SyncService().sync(applicationContext)
        return Result.success()
    }
}
