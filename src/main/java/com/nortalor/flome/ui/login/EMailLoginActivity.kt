/*
 * Collects an email address, checks its format and asks the server to send a login verification
 * code, then opens the code entry screen once the request succeeds. The login type comes from the
 * launch intent and goes with both the request and the next screen. A recents-key broadcast
 * receiver is registered in onResume and unregistered in onPause, so the two calls must stay
 * paired. The EventBus subscription lasts from doBusiness to onDestroy. An AccessCodeEvent can set
 * accessCodeOpened, and the next pause clears it.
 */
package com.nortalor.flome.ui.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import app.model.AccessCodeEvent
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.EmailLoginActivityBinding
import com.nortalor.flome.extension.addTextChangeListener as addTextWatcher
import com.nortalor.flome.extension.showToastResource
import com.nortalor.flome.extension.isValidEmail
import com.nortalor.flome.https.DialogTransformer
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.AppStateChecker
import com.google.gson.JsonElement
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EMailLoginActivity : BaseViewBindingActivity<EmailLoginActivityBinding>() {

    /**
     * Set to true by cancel, back, submit and the recents key, and reset to false on every
     * onResume.
     */
    private var leaving = false
    /**
     * Stays -1 until handleIntent reads the launch extra, and stays -1 if that extra is absent.
     */
    private var loginType = -1
    private var accessCodeOpened = false // true 表示验证界面打开，还没返回

    companion object Launcher {
        /**
         * A null context makes this do nothing.
         */
        fun start(context: Context?, type: Int) {
            context?.apply {
                Intent(this, EMailLoginActivity::class.java).apply {
                    putExtra("extra_type", type)
                }.let {
                    this.startActivity(it)
                }
            }
        }
    }

    override fun doBusiness() {
        EventBus.getDefault().register(this)

        binding.apply {
            // Only emptiness is checked here; the format check waits until submit.
            etEmail.addTextWatcher { s, _, _, _ ->
                button.isEnabled = !s.isNullOrEmpty()
            }

            imageView.setOnClickListener(::onCancelClick)

            button.setOnClickListener(::onSubmitClick)

            AppStateChecker.addLambdaCallback(this@EMailLoginActivity) {
                showToastResource(R.string.email_title)
            }
        }

    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)

        loginType = intent.getIntExtra("extra_type", -1)
    }

    private fun onCancelClick(view: View) {
        leaving = true
        this.finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        leaving = true
    }

    private fun onSubmitClick(view: View) {
        leaving = true
        sendVerificationCode()
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()

        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on onResume having registered it.
        unregisterReceiver(homeKeyReceiver)

        if (accessCodeOpened//如果已经跳外面去了
        ) {
            accessCodeOpened = false
        }

    }

    override fun onResume() {
        super.onResume()
        leaving = false
        // From API 33 the receiver is registered with the RECEIVER_NOT_EXPORTED flag; older
        // versions use the overload without flags.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(
                homeKeyReceiver,
                IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
                RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(
                homeKeyReceiver,
                IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            );
        }
    }

    @Subscribe
    fun openAccessCodeEvent(openAccessCodeEvent: AccessCodeEvent) {
        // The event is counted only while this activity is the top one, so events raised while
        // another screen is in front leave the flag unchanged.
        if (FloMeApplication.topActivity is EMailLoginActivity) {
            accessCodeOpened = true
        }
    }

    /**
     * 监听最近任务键
     */
    private val homeKeyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.apply {
                if (this.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                    this.getStringExtra("reason").also {
                        // A missing reason is compared as an empty string, so it never matches
                        // "recentapps".
                        if ("recentapps".contentEquals(it ?: "")) {
                            // 按下 recents 键
                            leaving = true
                        }
                    }
                }
            }
        }
    }

    /**
     * 发送验证码
     */
    private fun sendVerificationCode() {
        AnalyticsUtil.reportEvent("fill_in_verification_code", "code", "Obtain")
        val email = binding.etEmail.text.toString()
        // An invalid address never reaches the network; the error banner is shown instead.
        if (email.isValidEmail()) {
            // Stops repeated taps while the request runs; onFinish makes the button clickable
            // again.
            binding.button.isClickable = false
            TServerImpl
                .sendVerificationInLogin(this, loginType, email)
                .compose(DialogTransformer(this))
                .subscribe(object : ErrorHandlingObserver<JsonElement>() {
                    override fun onNext(t: JsonElement) {
                        // The next screen gets the same email and loginType that were sent to the
                        // server.
                        VerificationCodeActivity.start(this@EMailLoginActivity, email, loginType)
                        super.onNext(t)
                    }

                    override fun logError(c: Int, m: String?) {
                        // If buildErrorMessage returns null, no banner is shown.
                        buildErrorMessage(c, m)?.also {
                            binding.commonErrorTopTextView.apply {
                                this.text = it
                                showAutoHide()
                            }
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        binding.button.isClickable = true
                    }
                })
        } else {
            binding.commonErrorTopTextView.apply {
                this.text = getString(R.string.email_invalid)
                showAutoHide()
            }
            // Leaves the button clickable so the user can correct the address and retry.
            binding.button.isClickable = true
        }
    }
}
