/*
 * Downloads sync data for all modules in one request, lets each Module apply it in turn and
 * reports the outcome over EventBus. From Android 12, start enqueues SyncWorker. On older versions
 * it starts this IntentService, whose worker thread runs sync on a single-thread scheduler and
 * waits on a latch until the observer finishes. The shared syncResult holds the last module's
 * result. The highest module sync time is stored only after a pass in which no module failed.
 */
package com.nortalor.flome.service

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.model.HomeDecorateEvent
import app.model.NotificationEvent
import app.model.SyncResultEvent
import com.nortalor.flome.R
import com.nortalor.flome.db.sync.base.Module
import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.db.sync.entity.SyncResult
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.LocalRecordsItemEntity
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.TagLogger
import com.nortalor.flome.workmanager.SyncWorker
import io.reactivex.schedulers.Schedulers
import java.util.Collections
import java.util.Date
import java.util.concurrent.CountDownLatch
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate

class SyncService : IntentService(SyncService::class.java.simpleName) {

  /**
   * Starts as a default SyncResult. Each module that runs replaces it with its own result, and
   * logError marks it failed. notifySyncResult posts whatever it holds at the end.
   */
  var syncResult = SyncResult()
  override fun onCreate() {
    super.onCreate()
    // From Android 8.0, a service started with startForegroundService must call startForeground.
    // So a low-importance channel is created first, with vibration and sound turned off.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      //兼容 Android 8.0
      val channel = NotificationChannel("777", "channel_sync", NotificationManager.IMPORTANCE_LOW)
      channel.vibrationPattern = longArrayOf(0)
      val builder = NotificationCompat.Builder(this, "777")
        .setSmallIcon(R.drawable.ic_launcher)
        .setAutoCancel(true)
        .setVibrate(longArrayOf(0))//关闭震动
        .setSound(null)//关闭声音
      val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
      notificationManager?.createNotificationChannel(channel)
      val notification = builder.build()
      startForeground(999, notification)//参数一不能为0
    }
  }

  /**
   * Only onHandleIntent sets this latch. If sync runs without it, the latch stays null and the
   * countDown calls do nothing.
   */
  private var syncLatch: CountDownLatch? = null

  override fun onHandleIntent(intent: Intent?) {
    val latch = CountDownLatch(1)
    syncLatch = latch
    sync(this)
    // sync returns before its work ends, so the worker thread waits here. The service cannot stop
    // until the early return or onFinish counts the latch down.
    latch.await()
  }

  /** The sync itself: the service runs it with itself, SyncWorker with the application context. */
  fun sync(context: Context) {
    // Without an access token, no request is made. Only the status event is posted and the latch
    // released; no SyncResultEvent is sent.
    if (PrefsUtil.getAccessToken().isEmpty()) {
      postStatusEvent()
      syncLatch?.countDown()
      return
    }
    TagLogger.infoTagged("SyncService", "start sync")

    // Gets one sync time for each module that ran, in Module order, including a module that
    // failed.
    val syncTimeList = ArrayList<Int>(Module.values().size)
    // All module names are joined with "|" into one request; for example, modules named a and b
    // give "a|b".
    TServerImpl.getSync(
      context,
      Module.values()
        .map { it.getModuleName() }
        .let { TextUtils.join("|", it) })
      .subscribeOn(Schedulers.single())
      .observeOn(Schedulers.single())
      .subscribe(object : ErrorHandlingObserver<SyncDownloadData>() {
        // Saves the request error in the shared result, so the next notifySyncResult reports a
        // failed sync with that message.
        override fun logError(code: Int, error: String?) {
          syncResult.apply {
            syncSuccess = false
            errMsg = error ?: ""
          }
        }

        override fun onFinish() {
          super.onFinish()
          notifySyncResult(syncResult)
          TagLogger.infoTagged("SyncService", "sync completed")
          syncLatch?.countDown()
        }

        // Applies the module data before the base onNext runs.
        override fun onNext(t: SyncDownloadData) {
          handleDownloadData(t)
          super.onNext(t)
        }

        private fun handleDownloadData(t: SyncDownloadData) {
          // Modules sync in declaration order, and a failure stops the ones after it. So
          // syncResult ends as either the first failure or the last module's success.
          for (module in Module.values()) {
            val syncable = module.getSyncable(context)
            val result = syncable.sync(t)
            syncResult = result
            syncTimeList.add(syncable.getSyncTime())
            if (!result.syncSuccess) {
              break
            }
          }

          if (syncResult.syncSuccess) {
            saveSyncTime(syncTimeList)
          }

          TagLogger.infoTagged("SyncService", "syncDownloadData: $t")
          // These steps run even after a module has failed.
          PrefsUtil.setRegister(false)
          val dbNormalUtils = DbNormalUtils.getInstance()
          val user = dbNormalUtils.queryUser()
          PeriodManager.updateCalcParam(user.param)

          postStatusEvent()
          updateLocalRecords()
        }
      })
  }

  private fun updateLocalRecords() {
    val dbNormalUtils = DbNormalUtils.getInstance()
    val currentTime: Date = LocalDate.now().toDate()
    // Looks up the state for today's local date. If there is none, the stored records item is not
    // changed.
    val state =
      dbNormalUtils.queryStateByDateline(DateUtils.toDateline(currentTime!!).toInt(), 0)
    if (state != null) {
      var recordsItemEntity = PrefsUtil.getLocalRecordsItem()
      if (recordsItemEntity == null) {
        recordsItemEntity = LocalRecordsItemEntity()
      }
      // The insight red point is turned on only when handleRecordsData reports true; the item is
      // saved in either case.
      if (recordsItemEntity.handleRecordsData(state)) {
        PrefsUtil.setInsightRedPointStatus(true)
      }
      PrefsUtil.setLocalRecordsItem(recordsItemEntity)
    }
  }

  private fun postStatusEvent() {
    EventBus.getDefault().post(NotificationEvent(4))
  }

  private fun saveSyncTime(syncTimeList: List<Int>) {
    // Stores the highest time, but only if it is positive. For example, times 0, 1200 and 900
    // store "1200", while times that are all 0 store nothing.
    val setTime = Collections.max(syncTimeList)
    if (setTime > 0) {
      PrefsUtil.setSyncTime(setTime.toString())
    }
  }

  fun notifySyncResult(syncResult: SyncResult) {
    EventBus.getDefault().post(SyncResultEvent(syncResult))
    EventBus.getDefault().post(HomeDecorateEvent())
  }

  companion object {
    /**
     * A null context does nothing. Otherwise the API level decides the path: WorkManager from
     * Android 12, a foreground service from 8.0, and a plain started service below that.
     */
    fun start(context: Context?) {
      if (context != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          val work =
            OneTimeWorkRequest
              .Builder(SyncWorker::class.java)
              .addTag("SYNC_WORKER_TAG").build()
          WorkManager.getInstance(context).enqueue(work)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          context.startForegroundService(Intent(context, SyncService::class.java))
        } else{
          context.startService(Intent(context, SyncService::class.java))
        }
      }
    }
  }
}
