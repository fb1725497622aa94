/*
 * Shows a progress screen after setup. It takes the User passed in the key_user extra and saves
 * one state per period day, plus the user, to the database. It then counts a label and progress
 * bar from 1% to 100% and opens MainActivity. The work starts from a post on the progress bar, so
 * the views are laid out and their widths are known first. The counter subscription is disposed in
 * onDestroy.
 */
package com.nortalor.flome.ui.init

import android.content.Context
import android.content.Intent
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.InitPredictingActivityBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PrefsUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.max
import app.util.DisposableUtil

class InitPredictingActivity : BaseViewBindingActivity<InitPredictingActivityBinding>() {

    companion object {
        fun start(context: Context?, user: User?) {
            context?.also {
                it.startActivity(Intent(it, InitPredictingActivity::class.java).putExtra("key_user", user))
            }
        }
    }

    lateinit var disposable: Disposable
    private var user: User? = null

    private fun startPredict() {
        user?.also {
            if (it.last_period_start != 0) {
                // One bleeding-day state per day of the period, starting at the last period start
                val states = ArrayList<State>()
                // For blood_days = 5, this writes the start day and the four following days, each
                // 86400 seconds apart; 1000L turns the seconds into milliseconds as a Long.
                for (i in 0 until it.blood_days) {
                    val dayIndex = DateUtils.toDateline(Date((it.last_period_start + i * 86400) * 1000L))
                    State(0, dayIndex).apply {
                        dateline = dayIndex.toInt()
                        status = 1
                    }.also { state -> states.add(state) }
                }
                DbNormalUtils.getInstance().modify(states)
            }
            PrefsUtil.setVisitor(it.is_tourist == 1)
        }
        DbNormalUtils.getInstance().modify(user)

        val processWidth = binding.progressBar.width
        val textWidth = binding.textView.width

        // Emits 1 to 100 every 25 ms, about 2.5 seconds in all. doFinally runs on completion,
        // error or disposal, so MainActivity starts in each case.
        disposable = Observable.intervalRange(1, 100, 0, 25, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { MainActivity.start(this) }
            .subscribe {
                binding.textView.text = "$it%"
                // Keeps the label's right edge at the end of the fill. With widths 400 and 60, 50%
                // gives 200 - 60 = 140 px of padding, while 10% gives -20, which is clamped to 0.
                val offset = max(((it.toFloat() * processWidth / 100).toInt() - textWidth), 0)
                binding.textView.setPadding(offset, 0, 0, 0)
                binding.progressBar.progress = it.toInt()
            }
    }

    override fun doBusiness() {
        binding.progressBar.post { startPredict() }
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        intent.getSerializableExtra("key_user")?.also { user = it as User }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::disposable.isInitialized) DisposableUtil.disposeAll(disposable)
    }
}
