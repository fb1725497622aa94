/*
 * Runs a phone-number sign-in screen that also binds a phone, with the mode set by a boolean extra
 * that both launchers write. Taps on "get code" and "submit" go to the view model. The activity
 * observes four LiveData streams from it: loading, send failure and two kinds of result. A
 * code-login success replaces the stored session and routes on to a sync or purpose screen. The
 * other login result clears any visitor state and returns RESULT_OK to the caller.
 */
package com.nortalor.flome.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.evnotra.lib.utilandview.dialog.areacodepicker.AreaCodeSelectorFragment
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.binding.LoginBinding
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.CodeLoginResult
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.extension.setOnClick as onClick
import com.nortalor.flome.extension.showToast
import com.nortalor.flome.extension.showToastResource as showToastRes
import com.nortalor.flome.ui.SyncActivity
import com.nortalor.flome.ui.common.dialog.CommonConfirmDialogFragment
import com.nortalor.flome.ui.login.viewmodel.PhoneVerificationCodeViewModel
import com.nortalor.flome.ui.splash.SplashPurposeActivity
import com.nortalor.flome.utils.AppStateChecker
import com.nortalor.flome.utils.DialogUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.StatusResult
import com.nortalor.flome.utils.Tools
import com.nortalor.flome.wiget.DefaultProgressDialog

/**
 * 手机号登录或绑定页
 */
class LoginOrBindPhoneActivity: BaseViewBindingActivity<LoginBinding>() {
    companion object Launcher {
        /**
         * Has no new-task flag, so the calling activity gets the outcome in onActivityResult under
         * requestCode; handleLoginSuccess sets RESULT_OK.
         */
        fun startForResult(activity: Activity, requestCode: Int, isBindModel: Boolean) {
            val intent = Intent(activity, LoginOrBindPhoneActivity::class.java)
            intent.putExtra("key_is_Bind_Model", isBindModel)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets this launch from a non-Activity context; the default opens
         * login mode rather than bind mode.
         */
        fun start(context: Context, isBindModel: Boolean = false) {
            val intent = Intent(context, LoginOrBindPhoneActivity::class.java)
            intent.putExtra("key_is_Bind_Model", isBindModel)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    /**
     * Created on first use and scoped to this activity, so observers and calls share one instance.
     */
    private val viewModel: PhoneVerificationCodeViewModel by lazy { ViewModelProvider(this)[PhoneVerificationCodeViewModel::class.java] }
    /**
     * Nullable; it is shown and dismissed only through DialogUtil, driven by the loading stream.
     */
    private val progressDialog: DefaultProgressDialog? by lazy { DialogUtil.createProgressDialog(this) }
    /**
     * Reads the key both launchers write, falling back to login mode when the extra is absent.
     */
    private val isBindModel by lazy { intent.getBooleanExtra("key_is_Bind_Model", false) }

    /**
     * Picks the title and button text by mode, then wires clicks, observers and field watchers;
     * the AppStateChecker callback toasts only when it reports true.
     */
    override fun doBusiness() {
        binding.tvTitle.setText(if (isBindModel) R.string.title_bind_phone else R.string.login)
        binding.btnSubmit.setText(if (isBindModel) R.string.btn_commit else R.string.confirm_phone_number)
        binding.ivBack.onClick { finish() }
        binding.tvAreaCode.onClick { showAreaCodePicker(it) }
        binding.btnGetVerify.setEditTextForWatch(binding.etPhone)
        binding.btnGetVerify.onClick { sendVerifyCode() }
        binding.btnSubmit.onClick { submit() }
        binding.tvHelp.onClick { showHelpDialog() }
        observeViewModel()
        AppStateChecker.addLambdaCallback(this) {
            if (it) {
                showToastRes(R.string.app_state_tips)
            }
        }
        bindInputWatchers()
    }

    private fun sendVerifyCode() {
        // The button enters its countdown before the request is sent; if sending fails, the
        // getSendFailed observer puts it back to normal so the user can retry.
        binding.btnGetVerify.setToCountDownState()
        binding.etVerifyCode.requestFocus()
        val phoneNumber = binding.etPhone.text.toString() // 手机号
        // Strips the plus sign from the picker's text, so "+44" is sent as "44".
        val areaCodeText = binding.tvAreaCode.text.toString()
            .replace("+", "") // 国家区号

        // 发送验证码逻辑
        viewModel.sendCode(areaCodeText, phoneNumber, isBindModel)
    }

    private fun submit() {
        val phoneNumber = binding.etPhone.text.toString() // 手机号
        val areaCodeText = binding.tvAreaCode.text.toString()
            .replace("+", "") // 国家区号
        val verificationCode = binding.etVerifyCode.text.toString() // 验证码
        // An empty phone or code shows a toast and returns before the view model is called; the
        // phone check reuses the verify_code_fail message.
        when {
            phoneNumber.isEmpty() -> {
                showToastRes(R.string.verify_code_fail)
                return
            }
            verificationCode.isEmpty() -> {
                showToastRes(R.string.tips_verify_code)
                return
            }
        }
        viewModel.verifyCode(areaCodeText, phoneNumber, verificationCode, isBindModel)
    }

    private fun observeViewModel() {
        // True shows the shared progress dialog and false dismisses it.
        viewModel.getLoading.observe(this) { showProgressDialog ->
            if (showProgressDialog) {
                DialogUtil.showDialog(progressDialog)
            } else {
                DialogUtil.dismissDialog(progressDialog)
            }
        }

        // Only true resets the button; false leaves the countdown running.
        viewModel.getSendFailed.observe(this) { requestError ->
            if (requestError) {
                binding.btnGetVerify.setToNormalState()
            }
        }

        // 验证码登录
        viewModel.codeLoginResult.observe(this) {
            // SUCCESS casts data to CodeLoginResult; ERROR toasts only a non-null message; any
            // other status is ignored.
            when (it.status) {
                StatusResult.Status.SUCCESS -> {
                    handleCodeLoginSuccess(it.data as CodeLoginResult)
                }
                StatusResult.Status.ERROR -> {
                    it.errorMsg?.let { message -> showToast(message) }
                }
                else -> {}
            }
        }

        // Handles the other login stream the same way, but casts data to LoginResult.
        viewModel.loginResult.observe(this) {
            when (it.status) {
                StatusResult.Status.SUCCESS -> {
                    handleLoginSuccess(it.data as LoginResult)
                }
                StatusResult.Status.ERROR -> {
                    it.errorMsg?.let { message -> showToast(message) }
                }
                else -> {}
            }
        }
    }

    /**
     * Null, empty and whitespace-only text all count as not filled.
     */
    private fun isPhoneFilled(phone: String?) = !phone.isNullOrBlank()

    private fun isCodeFilled(code: String?) = !code.isNullOrBlank()

    /**
     * For a visitor, the tourist token is cleared and the stored user's is_tourist flag is set to
     * 0 before the visitor flag is dropped; then the activity returns RESULT_OK and closes.
     */
    private fun handleLoginSuccess(result: LoginResult) {
        if (PrefsUtil.isVisitor()) {
            // 从游客状态变成登录状态
            PrefsUtil.setTouristAccessToken("")
            val user = DbNormalUtils.getInstance().queryUser()
            user.is_tourist = 0
            DbNormalUtils.getInstance().modify(user)
        }
        PrefsUtil.setVisitor(false)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Wipes existing user data first, then stores the token, the uid and a profile tagged with
     * channel and register type 6. Inside run, the setters resolve to PrefsUtil, so the activity
     * must be named explicitly when starting screens.
     */
    private fun handleCodeLoginSuccess(result: CodeLoginResult) {
        Tools.clearUserData()
        PrefsUtil.run {
            setLoginChannel(6)
            setAccessToken(result.accessToken)
            setUid(result.appUid.toInt())
            setUserInfo(
                UserInfo(
                    result.appUid,
                    email = result.email,
                    username = result.username,
                    registerType = 6
                )
            )
            setVisitor(false)

            // With isNew 1 and a token equal to the stored tourist token, the tourist account is
            // upgraded and goes to sync. With isNew 1 and a different token, the user is marked
            // registered and sent to the purpose screen. Any other isNew goes straight to sync.
            if (result.isNew == 1) {
                if (result.accessToken == getTouristAccessToken()) {
                    // 从游客模式升级来的用户，直接走同步页
                    setTouristAccessToken("")
                    val user = DbNormalUtils.getInstance().queryUser()
                    user.is_tourist = 0
                    DbNormalUtils.getInstance().modify(user)
                    SyncActivity.start(this@LoginOrBindPhoneActivity)
                } else {
                    // 说明新登录用户第一次验证码登录
                    setRegister(true)
                    SplashPurposeActivity.start(
                        this@LoginOrBindPhoneActivity,
                        false
                    )
                }
            } else {
                SyncActivity.start(this@LoginOrBindPhoneActivity)
            }
        }
    }

    /**
     * 显示区号选择弹窗
     */
    private fun showAreaCodePicker(view: TextView) {
        val areaCodeType = when (0) {
            0 -> 0
            1 -> 1
            else -> 2
        }
        // Opens the area-code selector in the fragment manager, passing the tapped area-code view.
        AreaCodeSelectorFragment.show(supportFragmentManager, areaCodeType, view)
    }

    /**
     * Each watcher checks both fields, so typing order does not matter. Phone "123" with an empty
     * code keeps submit disabled; typing "4" into the code field enables it.
     */
    private fun bindInputWatchers() {
        // 监听手机号输入框
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // 当手机号或验证码改变时调用
                binding.btnSubmit.isEnabled = isPhoneFilled(s?.toString()) && isCodeFilled(binding.etVerifyCode.text?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // 监听验证码输入框
        binding.etVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // 当手机号或验证码改变时调用
                binding.btnSubmit.isEnabled = isCodeFilled(s?.toString()) && isPhoneFilled(binding.etPhone.text?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Shows a single-button confirm dialog under the tag "helpDialog", whose button runs
     * SupportClickListener.
     */
    private fun showHelpDialog() {
        val helpDialog = CommonConfirmDialogFragment().apply {
            setTitleRes(R.string.block_title_1)
            setMessageRes(R.string.help_tips_content)
            setButton(R.string.get_it, SupportClickListener)
        }
        Tools.showDialogInManager(supportFragmentManager, helpDialog, "helpDialog")
    }

    /**
     * A stateless singleton, so one instance can be handed to every dialog.
     */
    private object SupportClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Uses the clicked view's context to copy the support id and open WeChat.
            Tools.copyAndOpenWechat(v!!.context, "example_support")
        }
    }
}
