/*
 * Shows a screen where the user types a code sent to an email address, then logs in or registers
 * with it. handleIntent stores the email and an integer type. When the code view reports a
 * complete entry, type 1 registers and any other type logs in. Both requests go through
 * TServerImpl wrapped in DialogTransformer, and success leads to handleLoginResult, which either
 * opens MainActivity (type 3) or saves the credentials and opens SyncActivity. isExitRequested is
 * kept up to date by the recent-apps broadcast receiver (registered in onResume, unregistered in
 * onPause), the back and close actions, and code submission. An EventBus subscription sets
 * isAccessCodeOpen.
 */
package com.nortalor.flome.ui.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.model.AccessCodeEvent
import app.model.RefreshWebEvent
import app.util.ResourceHelper
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.VerificationCodeActivityBinding
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.extension.showToastResource
import com.nortalor.flome.https.DialogTransformer
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.SyncActivity
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.AppStateChecker
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.Tools
import com.nortalor.flome.wiget.VerificationCodeView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class VerificationCodeActivity : BaseViewBindingActivity<VerificationCodeActivityBinding>() {

    companion object {
        /**
         * A null context returns without starting anything.
         */
        fun start(context: Context?, email: String, type: Int) {
            context ?: return
            val intent = Intent(context, VerificationCodeActivity::class.java)
            intent.putExtra("key_email", email)
            intent.putExtra("extra_type", type)
            context.startActivity(intent)
        }
    }

    /**
     * Reset to false in every onResume; set to true on back, close, code submission or a
     * recent-apps broadcast.
     */
    private var isExitRequested = false
    private var isAccessCodeOpen = false

    /**
     * Only an ACTION_CLOSE_SYSTEM_DIALOGS broadcast whose "reason" is exactly "recentapps" sets
     * the flag; a null reason is compared as "".
     */
    private val recentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                val reason = intent.getStringExtra("reason")
                if ("recentapps".contentEquals(reason ?: "")) {
                    isExitRequested = true
                }
            }
        }
    }
    private var email: String = ""
    /**
     * Stays -1 when the extra is missing; that value is not 1, so onComplete takes the login path.
     */
    private var type: Int = -1

    private fun verifyAndLogin(email: String, code: String) {
        TServerImpl.login(this, type, email, code)
            .compose(DialogTransformer(this))
            .subscribe(object : ErrorHandlingObserver<LoginResult>() {
                override fun logError(code: Int, msg: String?) {
                    // The error is shown only when buildErrorMessage returns non-null, and it
                    // shows the raw msg; showError swaps a null or empty msg for the code_error
                    // string.
                    if (buildErrorMessage(code, msg) != null) {
                        showError(msg)
                    }
                }

                override fun onNext(data: LoginResult) {
                    // For type 2, local user data is cleared and a RefreshWebEvent is posted
                    // before handleLoginResult saves the new credentials.
                    if (type == 2) {
                        Tools.clearUserData()
                        EventBus.getDefault().post(RefreshWebEvent())
                    }
                    handleLoginResult(data)
                    super.onNext(data)
                }
            })
    }

    private fun verifyAndRegister(email: String, code: String) {
        // The register call sends purpose, blood_days, cycle_days and birthday taken from the user
        // row stored in the local database.
        val user = DbNormalUtils.getInstance().queryUser()
        TServerImpl.register(
            this,
            type,
            email,
            code,
            user.purpose,
            user.blood_days,
            user.cycle_days,
            user.birthday
        )
            .compose(DialogTransformer(this))
            .subscribe(object : ErrorHandlingObserver<LoginResult>() {
                override fun logError(code: Int, msg: String?) {
                    if (buildErrorMessage(code, msg) != null) {
                        showError(msg)
                    }
                }

                override fun onNext(t: LoginResult) {
                    PrefsUtil.setRegister(true)
                    handleLoginResult(t)
                    super.onNext(t)
                }
            })
    }

    private fun showError(errorMessage: String?) {
        binding.errorTextView.let {
            // A null or "" message becomes code_error, while "bad code" is shown as given; the
            // code view is then cleared so a fresh code can be typed.
            it.text = errorMessage?.takeIf { it.isNotEmpty() } ?: getString(R.string.code_error)
            it.showAutoHide()
            binding.codeView.clear()
        }
    }

    private fun handleLoginResult(loginResult: LoginResult) {
        // Type 3 only removes the stored access code and opens MainActivity; no token, uid or user
        // info is saved on this path.
        if (type == 3) {
            PrefsUtil.removeAccessCode()
            MainActivity.start(this)
        } else {
            PrefsUtil.setAccessToken(loginResult.accessToken)
            PrefsUtil.setVisitor(false)
            PrefsUtil.setUid(loginResult.appUid.toInt())
            PrefsUtil.setUserInfo(UserInfo(
                loginResult.appUid,
                loginResult.avatar,
                loginResult.email,
                loginResult.username,
                loginResult.registerType
            ))
            SyncActivity.start(this)
        }
        // The analytics event is reported on both paths, once for each successful result.
        AnalyticsUtil.reportEvent("fill_in_verification_code", "code", "Enter")
    }

    override fun doBusiness() {
        // Registered here and unregistered in onDestroy, so openAccessCodeEvent receives events
        // for the whole life of the screen.
        EventBus.getDefault().register(this)

        binding.firstText.text =
            ResourceHelper.getFormattedString(this, R.string.first_text, email)

        // 全部输入完成的回调
        binding.codeView.onCodeFinishListener = object : VerificationCodeView.OnCodeFinishListener {
            override fun onComplete(content: String) {
                // Set before the request is made, whichever of register or login follows.
                isExitRequested = true
                if (type == 1) {
                    verifyAndRegister(email, content)
                } else {
                    verifyAndLogin(email, content)
                }
            }
        }
        binding.imageView.setOnClickListener {
            isExitRequested = true
            finish()
        }
        AppStateChecker.addLambdaCallback(this) {
            showToastResource(R.string.incorrect_verification_code)
        }
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        email = intent.getStringExtra("key_email") ?: ""
        // email and type come only from these extras; the callbacks read them later through the
        // fields.
        type = intent.getIntExtra("extra_type", -1)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        isExitRequested = true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Unregistered on every pause to match the registration made in every onResume.
        unregisterReceiver(recentReceiver)
        if (isAccessCodeOpen) {
            isAccessCodeOpen = false
        }
    }

    override fun onResume() {
        super.onResume()
        isExitRequested = false
        // From TIRAMISU on, the overload with flags is used so the receiver is registered as not
        // exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                recentReceiver,
                IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
                RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(recentReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        }
    }

    /**
     * The flag is set only when the application's top activity is this screen; onPause clears it
     * again.
     */
    @Subscribe
    fun openAccessCodeEvent(openAccessCodeEvent: AccessCodeEvent) {
        FloMeApplication.topActivity.let {
            if (it is VerificationCodeActivity) {
                isAccessCodeOpen = true
            }
        }
    }
}
