/*
 * Saves the incoming user's last period to the database as one state per bleeding day and stores
 * the user and the visitor flag. It then plays a 1–100% progress animation and opens MainActivity
 * when the animation ends. The user arrives through handleIntent. The work starts in a post to
 * progressBar so that its width is already measured, and the subscription is kept in disposable
 * for onDestroy.
 */
package com.nortalor.flome.ui.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.ActivitySplashPredictingBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.utils.AppStartHelper
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PrefsUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max
import app.util.DisposableUtil

class SplashPredictingActivity : BaseViewBindingActivity<ActivitySplashPredictingBinding>() {

    companion object {
        fun start(context: Context?, user: User?) {
            context?.run {
                Intent(this, SplashPredictingActivity::class.java).apply {
                    putExtra("key_user", user)
                }.also { startActivity(it) }
            }
        }
    }

    private var user: User? = null
    lateinit var disposable: Disposable

    @SuppressLint("SetTextI18n")
    private fun showPredictingProgress() {
        user?.apply {
            // last_period_start is in seconds: each day adds 86400 before the value is turned into
            // milliseconds. For example, blood_days 3 yields states for the start day and the two
            // days after, each with status 1, while a zero start writes no states.
            if (last_period_start != 0) {
                val states = mutableListOf<State>()
                if (blood_days > 0) {
                    for (i in 0 until blood_days) {
                        val dateline = DateUtils.toDateline(Date((last_period_start + i * 86400) * 1000L))
                        states += State().apply {
                            pk = dateline
                            this.dateline = dateline.toInt()
                            status = 1
                        }
                    }
                }
                DbNormalUtils.getInstance().modify(states)
            }
            PrefsUtil.setVisitor(is_tourist == 1)
        }
        DbNormalUtils.getInstance().modify(user)
        AppStartHelper.refresh()

        val progressWidth = binding.progressBar.width
        val percentWidth = binding.tvPercent.width

        // Emits 1 to 100 every 25 ms starting at once, so the last value arrives after 2475 ms;
        // doFinally opens MainActivity on completion and also when the subscription is disposed.
        disposable = Observable.intervalRange(1, 100, 0, 25, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { MainActivity.startClearTop(this) }
            .subscribe { angle ->
                binding.tvPercent.text = "$angle%"
                // Aligns the label's right edge with the filled end of the bar. With width 600,
                // label 80 and 50%, the padding is 300 − 80 = 220 px, while 10% gives −20, which
                // is clamped to 0.
                val padding = max((progressWidth * angle.toFloat() / 100).toInt() - percentWidth, 0)
                binding.tvPercent.setPadding(padding, 0, 0, 0)
                binding.progressBar.progress = angle.toInt()
            }
    }

    override fun doBusiness() {
        binding.progressBar.post {
            showPredictingProgress()
        }
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        intent.getSerializableExtra("key_user")?.let { user = it as User }
    }

    override fun onDestroy() {
        super.onDestroy()
        // disposable is assigned only inside the posted call, so this check avoids reading it if
        // the activity closes first.
        if (::disposable.isInitialized) DisposableUtil.disposeAll(disposable)
    }
}
