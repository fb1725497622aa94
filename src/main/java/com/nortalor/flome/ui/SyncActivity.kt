/*
 * Runs a data sync while animating a percentage bar until the sync is finished. startSyncService
 * launches SyncService and then starts an interval that counts progress up from its current value
 * and moves the percent label along the bar; until a result arrives, the interval stops itself at
 * 90. A SyncResultEvent from EventBus stops the interval. On failure it shows the retry text and
 * resets progress to 1. On success it marks synced, shortens the step to 30 ms and restarts, so
 * the count runs to 100, posts the home events, opens MainActivity and finishes this screen.
 */
package com.nortalor.flome.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.SyncActivityBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.showToastText
import com.nortalor.flome.service.SyncService
import app.model.HomeDecorateEvent
import app.model.NotificationEvent
import app.model.SyncResultEvent
import app.util.DisposableUtil
import app.util.ResourceHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.max
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.ToastUtils

class SyncActivity : BaseViewBindingActivity<SyncActivityBinding>() {

    companion object {
        /**
         * A null context does nothing; the flag travels under the same key that handleIntent reads
         * back.
         */
        fun start(context: Context?, isFromMore: Boolean = false) {
            context?.apply {
                val intent = Intent(this, SyncActivity::class.java)
                intent.putExtra("key_is_from_more", isFromMore)
                startActivity(intent)
            }
        }
    }

    private var syncDisposable: Disposable? = null

    /**
     * Both widths are read at the first tick and cached for the life of the activity.
     */
    private val pWidth by lazy { binding.progressBar.width }

    private val tvPercentWidth by lazy { binding.percentText.width }

    private var fromMore = false  //是否从更多页面跳转过来的

    /**
     * Also the start value of each new interval, so a restart resumes from the last shown percent.
     */
    private var progress = 1L  //进度

    private var progressStep = 100L  //进度更新间隔（毫秒）

    private var synced = false  //是否已同步完接口返回的数据

    private val isProgressFull
        get() = 100L == progress

    private fun updateRetryView(syncFail: Boolean = true) {
        binding.statusText.visibility = if (syncFail) View.VISIBLE else View.GONE
        if (syncFail) {
            ToastUtils.postShortToast(ResourceHelper.getString(this, R.string.lg_couldnt_sync))
        }
    }


    private fun startProgress() {
        // A new interval is created only when none is running, so repeated calls never stack two
        // timers.
        if (syncDisposable == null || syncDisposable?.isDisposed == true) {
            syncDisposable = Observable.intervalRange(progress, 100, 0, progressStep, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding.percentText.text = "$it" + "%"
                    // Keeps the label's right edge on the bar's fill, e.g. bar 600 px, label 60
                    // px, 50% gives 300 - 60 = 240 px; at 5% it gives 30 - 60 = -30, which max
                    // clamps to 0.
                    val percentMarginStartValue = (pWidth.toFloat() * it / 100).toInt() - tvPercentWidth
                    binding.percentText.setPadding(
                        max(percentMarginStartValue, 0), 0, 0, 0
                    )
                    binding.progressBar.progress = it.toInt()
                    progress = it
                    // Without a sync result the animation halts here at 90 and waits; the success
                    // branch in receiveSyncResult restarts it from 90.
                    if (progress >= 90 && !synced) {
                        syncDisposable?.dispose()
                    }
                    // isProgressFull is true only at exactly 100, which is reached only after
                    // synced is set.
                    if (isProgressFull) {
                        syncDisposable?.dispose()

                        if (fromMore) {
                            showToastText(this, getString(R.string.lg_sync_success))
                        }

                        //广播更新HOME界面
                        EventBus.getDefault().post(HomeDecorateEvent())
                        EventBus.getDefault().post(NotificationEvent(0))
                        //启动主界面
                        MainActivity.start(this)
                        //销毁当前界面
                        finish()
                    }
                }
        }
    }

    private fun startSyncService() {
        SyncService.start(this)
        // Posting to the progress bar delays the first tick, and so the first read of the lazily
        // cached widths, until the view's queued work has run.
        binding.progressBar.post {
            startProgress()
        }
    }


    override fun doBusiness() {
        binding.statusText.setOnClick {
            //点击了重试，隐藏提示框
            updateRetryView(false)

            startSyncService()
        }
        startSyncService()
        EventBus.getDefault().register(this)
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        fromMore = intent.getBooleanExtra("key_is_from_more", false)
    }

    override fun onDestroy() {
        super.onDestroy()
        DisposableUtil.disposeAll(syncDisposable)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSyncResult(syncResultEvent: SyncResultEvent) {
        // Stops any running tick before choosing a branch, so the success branch can start a fresh
        // interval with the shorter step.
        syncDisposable?.dispose()
        if (!syncResultEvent.syncResult.syncSuccess) {
            updateRetryView()
            // Reset so that tapping the retry text starts the count again from 1.
            progress = 1L
        } else {
            //设置已同步接口返回的数据的标志
            synced = true
            //缩短进度间隔，快速结束同步动画
            progressStep = 30L
            //结束同步动画
            startProgress()
        }
    }


}
