/*
 * Email step of login. It enables Next only while the field has text, validates the address,
 * requests a verification code from the server and opens VerificationCodeActivity on success. It
 * also tracks whether the page is being left on purpose, so onPause can show the
 * entered-background toast only when the app went to the background some other way. userLeft is
 * set by Back, Next, the back key and the recent-apps broadcast, and accessCodeOpen by an EventBus
 * event. The broadcast receiver is registered in onResume and unregistered in onPause. The
 * EventBus registration made in doBusiness is released in onDestroy.
 */
package com.nortalor.flome.ui.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.ActivityLoginBinding
import app.model.AccessCodeEvent as OpenAccessCodeEvent
import com.nortalor.flome.extension.isValidEmail
import com.nortalor.flome.extension.addTextChangeListener as setTextChangedListener
import com.nortalor.flome.extension.showToastResource
import com.nortalor.flome.https.DialogTransformer
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.Tools
import com.google.gson.JsonElement
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class LoginActivity : BaseViewBindingActivity<ActivityLoginBinding>() {


    /**
     * Reset to false on every onResume. True means the user caused the next pause, so no
     * background toast is shown.
     */
    private var userLeft = false
    /**
     * One-shot flag: onPause clears it and skips the background check once.
     */
    private var accessCodeOpen = false
    /**
     * Taken from the "extra_type" extra, -1 when absent. It is sent with the code request and
     * passed on to the verification screen.
     */
    private var loginType = -1
    override fun doBusiness() {
        EventBus.getDefault().register(this)
        binding.etEmail.setTextChangedListener(
            onTextChanged = { s, _, _, _ ->
                binding.btnNext.isEnabled = !(s.isNullOrEmpty())
            })


        //返回
        binding.btnBack.setOnClickListener {
            userLeft = true
            finish()
        }
        //下一步
        binding.btnNext.setOnClickListener {
            userLeft = true
            requestVerificationCode()
        }
    }

    /**
     * 请求验证码
     */
    private fun requestVerificationCode() {
        AnalyticsUtil.reportEvent("fill_in_verification_code", "code", "Obtain")
        val email = binding.etEmail.text.toString()
        if (email.isValidEmail()) {
            // Blocks repeat taps during the request. onFinish restores it whether the request
            // succeeds or fails.
            binding.btnNext.isClickable = false
            // The DialogTransformer wraps the request, and the observer forwards its result to the
            // overrides below.
            TServerImpl.sendVerificationInLogin(this, loginType, email)
                .compose(DialogTransformer(this))
                .subscribe(object : ErrorHandlingObserver<JsonElement>() {
                    override fun onNext(t: JsonElement) {
                        VerificationCodeActivity.start(this@LoginActivity, email, loginType)
                        super.onNext(t)
                    }

                    // A message is shown only when buildErrorMessage yields a non-null value.
                    override fun logError(code: Int, message: String?) {
                        val s = buildErrorMessage(code, message)
                        s?.let {
                            //显示错误信息（自动隐藏）
                            binding.errorView.setText(it)
                            binding.errorView.showAutoHide()
                        }
                    }

                    override fun onFinish() {
                        super.onFinish()
                        binding.btnNext.isClickable = true
                    }

                })
        } else {
            // Invalid address: no request is sent and the button stays clickable.
            binding.errorView.setText(getString(R.string.please_enter_a_valid_email_address))
            //显示错误信息（自动隐藏）
            binding.errorView.showAutoHide()
            binding.btnNext.isClickable = true
        }
    }


    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        loginType = intent.getIntExtra("extra_type", -1)
    }


    override fun onBackPressed() {
        super.onBackPressed()
        userLeft = true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Paired with registerReceiver in onResume, so the receiver is registered only while the
        // activity is resumed.
        unregisterReceiver(recentAppsReceiver)
        //打开访问码页面时不提示进入后台
        if (accessCodeOpen) {
            accessCodeOpen = false
            return
        }

        // Shows the toast only when the app is no longer in the foreground and no intentional exit
        // was flagged since the last resume.
        if (!Tools.isAppForeground(this) && !userLeft) {
            showToastResource(R.string.flome_entered_the_background)
        }
    }


    override fun onResume() {
        super.onResume()
        userLeft = false
        registerReceiver(recentAppsReceiver, IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
    }

    private val recentAppsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when {
                intent?.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> {
                    val reason = intent.getStringExtra("reason")
                    // A null reason is treated as empty, so only the "recentapps" reason marks the
                    // exit as intentional.
                    if ("recentapps".contentEquals(reason ?: "")) {
                        userLeft = true
                    }
                }
            }
        }
    }

    /**
     * 访问码页面打开事件
     */
    @Subscribe
    fun openAccessCodeEvent(openAccessCodeEvent: OpenAccessCodeEvent) {
        FloMeApplication.topActivity?.let {
            // Flags only when this screen is on top, so the pause that follows opening the access
            // code page is not reported as going to the background.
            if (it is LoginActivity) {
                accessCodeOpen = true
            }
        }
    }

    companion object {
        /**
         * A null context starts nothing. type reaches loginType through handleIntent.
         */
        fun start(context: Context?, type: Int) {
            context?.also {
                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("extra_type", type)
                it.startActivity(intent)
            }
        }
    }

}
