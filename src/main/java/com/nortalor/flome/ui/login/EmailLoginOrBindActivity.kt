/*
 * Runs one screen that either signs a user in with an email and a one-time verification code or,
 * when started with the bind flag, attaches an email to the current account. doBusiness picks the
 * title, button text and policy-tip visibility from that flag, wires clicks and text watchers, and
 * subscribes to the view model's LiveData. Sending a code and submitting both go through
 * EmailVerificationCodeViewModel with the same mode flag, and results come back as StatusResult
 * values on loginResult or bindResult. Success in bind mode returns RESULT_OK to the caller, while
 * success in login mode rewrites stored credentials and opens a sync or onboarding screen.
 */
package com.nortalor.flome.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.binding.ActivityEmailLoginOrBindBinding
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.event.LoginSuccessEvent
import com.nortalor.flome.extension.isValidEmail
import com.nortalor.flome.extension.showToastResource as shortToast
import com.nortalor.flome.extension.showToast
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.ui.SyncActivity
import com.nortalor.flome.ui.common.dialog.CommonConfirmDialogFragment
import com.nortalor.flome.ui.login.viewmodel.EmailVerificationCodeViewModel
import com.nortalor.flome.ui.splash.SplashPurposeActivity
import com.nortalor.flome.utils.AppStateChecker
import com.nortalor.flome.utils.PrivacyPolicyTipHelper
import com.nortalor.flome.utils.DialogUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.StatusResult
import com.nortalor.flome.utils.Tools
import com.nortalor.flome.wiget.DefaultProgressDialog
import org.greenrobot.eventbus.EventBus

/**
 * 邮箱登录
 */
class EmailLoginOrBindActivity :
    BaseViewBindingActivity<ActivityEmailLoginOrBindBinding>() {

    /**
     * Created on first access; ViewModelProvider keeps the same instance across configuration
     * changes, so observers added in observeViewModel still receive results of requests started
     * before a rotation.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(EmailVerificationCodeViewModel::class.java)
    }
    /**
     * Both loading states share this single instance, which may be null, and DialogUtil shows or
     * dismisses it.
     */
    private val progressDialog: DefaultProgressDialog? by lazy {
        DialogUtil.createProgressDialog(this)
    }
    /**
     * Read once from the launching intent, and a missing extra means login mode. Both companion
     * starters write this same key.
     */
    private val isBindModel by lazy { intent.getBooleanExtra("key_is_Bind_Model", false) }

    /**
     * Every mode-dependent label is chosen here once, because the mode never changes while the
     * activity lives.
     */
    override fun doBusiness() {
        binding.tvTitle.setText(
            if (isBindMode()) {
                R.string.text_bind_account
            } else {
                R.string.text_email_login
            }
        )
        binding.tvPolicyTip.visibility = if (isBindMode()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.btnSubmit.setText(
            if (isBindMode()) {
                R.string.text_bind
            } else {
                R.string.text_login
            }
        )
        binding.btnBack.setOnClickListener { finish() }
        // LinkMovementMethod lets clickable spans in the policy tip respond to taps, and the
        // transparent highlight colour hides the default tap highlight.
        binding.tvPolicyTip.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPolicyTip.setHighlightColor(this.getColorCompat(R.color.home_transparent))
        binding.tvPolicyTip.text = PrivacyPolicyTipHelper.buildPolicyTip(this, R.string.hint_login_agreement_tip_email)
        // The get-code button watches the email field, and its own widget holds the rules for
        // enabling it.
        binding.btnGetVerify.setEditTextForWatch(binding.etEmail, true)
        binding.btnGetVerify.setOnClickListener { sendVerifyCode() }
        binding.btnSubmit.setOnClickListener { submitLogin() }
        binding.tvHelp.setOnClickListener { showHelpDialog() }
        // Observers are registered before any click can send a request.
        observeViewModel()

        // Shows a time-error toast whenever the checker reports true to this callback.
        AppStateChecker.addLambdaCallback(this) {
            if (it) shortToast(R.string.text_error_time)
        }
        bindTextWatchers()
    }

    /**
     * Both watchers recompute the same condition from both fields, so the field that changes last
     * decides. For example, a valid email with a blank code keeps submit disabled until a
     * non-blank code is typed.
     */
    private fun bindTextWatchers() {
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.btnSubmit.isEnabled = isEmailValid(s?.toString()) and
                        isVerifyCodeValid(binding.etVerifyCode.text?.toString())
            }

        })
        binding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.btnSubmit.isEnabled = isEmailValid(binding.etEmail.text?.toString()) and
                        isVerifyCodeValid(s?.toString())
            }

        })
    }

    /**
     * Only emptiness is checked here, and format is enforced only through the submit button's
     * enabled state. An empty email is reported before an empty code.
     */
    private fun submitLogin() {
        val email = binding.etEmail.text.toString()
        val verifyCode = binding.etVerifyCode.text.toString()
        if (email.isEmpty()) {
            shortToast(R.string.tip_empty_email)
        } else if (verifyCode.isEmpty()) {
            shortToast(R.string.tip_empty_verify_code)
        } else {
            viewModel.verifyCode(email, verifyCode, isBindMode())
        }
    }

    /**
     * Success payloads are cast to LoginResult. An ERROR without a message shows nothing, and
     * statuses other than SUCCESS and ERROR are ignored.
     */
    private fun observeViewModel() {
        viewModel.getLoading.observe(this) { isShow ->
            if (isShow) {
                DialogUtil.showDialog(progressDialog)
            } else {
                DialogUtil.dismissDialog(progressDialog)
            }
        }
        // A failed send resets the get-code button from countdown back to normal so the user can
        // retry.
        viewModel.getSendFailed.observe(this) { requestError ->
            if (requestError) {
                binding.btnGetVerify.setToNormalState()
            }
        }
        viewModel.loginResult.observe(this) {
            when (it.status) {
                StatusResult.Status.SUCCESS -> {
                    onLoginSuccess(it.data as LoginResult)
                }
                StatusResult.Status.ERROR -> {
                    it.errorMsg?.let { it1 -> showToast(it1) }
                }
                else -> {}
            }
        }
        viewModel.bindResult.observe(this) {
            when (it.status) {
                StatusResult.Status.SUCCESS -> {
                    //绑定后需要切换为普通账号
                    onBindSuccess(it.data as LoginResult)
                }
                StatusResult.Status.ERROR -> {
                    it.errorMsg?.let { it1 -> showToast(it1) }
                }
                else -> {}
            }
        }
    }

    /**
     * Null text counts as invalid.
     */
    private fun isEmailValid(email: String?) = email?.isValidEmail() ?: false

    /**
     * Any non-blank string passes, and length and digits are not checked.
     */
    private fun isVerifyCodeValid(verifyCode: String?) = !verifyCode.isNullOrBlank()

    /**
     * The countdown starts before the request returns, and getSendFailed undoes it if the send
     * fails.
     */
    private fun sendVerifyCode() {
        binding.btnGetVerify.setToCountDownState()
        binding.etVerifyCode.requestFocus()
        viewModel.sendCode(binding.etEmail.text.toString(), isBindMode())
    }

    /**
     * For a visitor, the tourist token is cleared and the local user row loses its tourist flag
     * before the visitor flag is turned off. The caller of startForResult then sees RESULT_OK.
     */
    private fun onBindSuccess(it: LoginResult) {
        if (PrefsUtil.isVisitor()) {
            PrefsUtil.setTouristAccessToken("")
            val user = DbNormalUtils.getInstance().queryUser()
            user.is_tourist = 0
            DbNormalUtils.getInstance().modify(user)
        }
        PrefsUtil.setVisitor(false)
        this.setResult(Activity.RESULT_OK)
        this.finish()
    }

    /**
     * Clears prior user data first, then stores token, uid, profile and channel, so later reads
     * see only the new account. A new account whose token equals the stored tourist token converts
     * the tourist row and goes to sync. Any other new account is marked registered and goes to the
     * purpose splash. An existing account posts LoginSuccessEvent and goes to sync. This method
     * does not finish the activity.
     */
    private fun onLoginSuccess(it: LoginResult) {
        Tools.clearUserData()
        PrefsUtil.setLoginChannel(3)
        PrefsUtil.setAccessToken(it.accessToken)
        PrefsUtil.setUid(it.appUid.toInt())
        PrefsUtil.setUserInfo(
            UserInfo(
                it.appUid,
                it.avatar,
                it.email,
                it.username,
                it.registerType
            )
        )
        PrefsUtil.setVisitor(false)
        if (it.isNew == 1) {
            if (it.accessToken == PrefsUtil.getTouristAccessToken()) {
                //----去除游客账号-----
                PrefsUtil.setTouristAccessToken("")
                val user = DbNormalUtils.getInstance().queryUser()
                user.is_tourist = 0
                DbNormalUtils.getInstance().modify(user)
                SyncActivity.start(this)
            } else {
                PrefsUtil.setRegister(true)
                SplashPurposeActivity.start(this, false)
            }
        } else {
            EventBus.getDefault().post(LoginSuccessEvent())
            SyncActivity.start(this)
        }
    }

    private fun isBindMode(): Boolean {
        return isBindModel
    }

    /**
     * A stateless singleton listener, so the dialog holds no reference to this activity. It uses
     * the clicked view's context and hands a fixed contact string to a Tools helper.
     */
    private object HelpContactClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            Tools.copyAndOpenWechat(v.context, "examplesupport")
        }
    }

    /**
     * Shown through a Tools helper in the support fragment manager under the tag helpDialog.
     */
    private fun showHelpDialog() {
        val dialog = CommonConfirmDialogFragment()
        dialog.setTitleRes(R.string.text_contact)
        dialog.setMessageRes(R.string.text_help_contact)
        dialog.setButton(R.string.text_confirm, HelpContactClickListener)
        Tools.showDialogInManager(this.supportFragmentManager, dialog, "helpDialog")
    }

    companion object {

        /**
         * Use this when the caller needs RESULT_OK after a successful bind.
         */
        fun startForResult(context: Activity, requestCode: Int, isBind: Boolean) {
            val intent = Intent(context, EmailLoginOrBindActivity::class.java)
            intent.putExtra("key_is_Bind_Model", isBind)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * A context that is not an activity cannot start an activity without NEW_TASK, so the flag
         * is added only in that case.
         */
        fun start(context: Context, isBind: Boolean = false) {
            val intent = Intent(context, EmailLoginOrBindActivity::class.java)
            intent.putExtra("key_is_Bind_Model", isBind)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
