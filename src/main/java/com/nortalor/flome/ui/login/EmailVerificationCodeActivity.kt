/*
 * Screen where the user enters the code emailed to them, either to log in or to bind the email to
 * the current account, as chosen by the isBindModel extra. When the code view reports a complete
 * code, it goes to the ViewModel. Results come back through LiveData observed in observeViewModel.
 * A login success is handed to LoginResultHandler. A bind success turns a visitor account into a
 * regular one and finishes with RESULT_OK. The resend button starts its countdown before
 * requesting a new code, and a send failure puts it back to normal.
 */
package com.nortalor.flome.ui.login

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.EmailVerificationCodeActivityBinding
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.LoginBean
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.extension.showToastResource
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.showToastText
import com.nortalor.flome.ui.login.viewmodel.EmailVerificationCodeViewModel
import com.nortalor.flome.ui.splash.HelpDialogFragment
import com.nortalor.flome.utils.AppStateChecker
import com.nortalor.flome.utils.DialogUtil
import com.nortalor.flome.utils.LoginResultHandler
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.StatusResult.Status
import com.nortalor.flome.utils.Tools
import com.nortalor.flome.wiget.VerificationCodeView

class EmailVerificationCodeActivity : BaseViewBindingActivity<EmailVerificationCodeActivityBinding>() {

    /**
     * Built lazily through ViewModelProvider, so it is scoped to this activity and outlives
     * configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this)[EmailVerificationCodeViewModel::class.java] }

    private val progressDialog by lazy { DialogUtil.createProgressDialog(this) }
    /**
     * 邮箱地址
     */
    private val email by lazy {
        // A missing extra gives an empty address, which is still shown and sent as is.
        intent.getStringExtra(KEY_EMAIL) ?: ""
    }

    private val isBindModel by lazy {

        // Defaults to false, which selects the login path rather than binding.
        intent.getBooleanExtra(KEY_IS_BIND_MODEL, false)
    }

    companion object Launcher {
        private const val KEY_EMAIL = "key_email"
        private const val KEY_IS_BIND_MODEL = "key_is_Bind_Model"
        fun start(context: Context, email: String, isBindModel: Boolean) {
            val intent = Intent(context, EmailVerificationCodeActivity::class.java)
            intent.putExtra(KEY_EMAIL, email)
            intent.putExtra(KEY_IS_BIND_MODEL, isBindModel)
            context.startActivity(intent)
        }
    }

    /**
     * 验证码：发到email
     */
    private fun requestVerificationCode() {
        // The countdown starts before the request; getSendFailed resets it if sending fails.
        binding.getVerifyButton.setToCountDownState()
        viewModel.sendCode(email, isBindModel)
    }

    /**
     * 监听ViewModel中的数据
     */
    private fun observeViewModel() {
        viewModel.getLoading.observe(this, Observer {
            // The loading flag drives the shared progress dialog in both directions.
            if (it) DialogUtil.showDialog(progressDialog) else DialogUtil.dismissDialog(progressDialog)
        })

        viewModel.getSendFailed.observe(this, Observer {
            if (it) {
                binding.getVerifyButton.setToNormalState()
            }
        })

        viewModel.loginResult.observe(this, Observer { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    // The SUCCESS data must be a LoginBean for this cast to hold.
                    LoginResultHandler.handleLoginResult(
                        this,
                        3,
                        result.data as LoginBean
                    )
                }

                // An error without a message shows nothing, and loading or other statuses are
                // ignored.
                Status.ERROR -> result.errorMsg?.let { showToastText(this, it) }

                else -> {}
            }
        })

        viewModel.bindResult.observe(this, Observer { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    onLoginSuccess(result.data as LoginResult)
                }

                Status.ERROR -> result.errorMsg?.let { showToastText(this, it) }

                else -> {}
            }
        })
    }

    /**
     * 绑定成功后的处理
     */
    private fun onLoginSuccess(loginResult: LoginResult) {
        // Only a visitor has its tourist token cleared and its stored user marked as not a
        // tourist; the visitor flag is set to false in every case.
        if (PrefsUtil.isVisitor()) {
            PrefsUtil.setTouristAccessToken("")
            val loginBeanUser = DbNormalUtils.getInstance().queryUser()
            loginBeanUser.is_tourist = 0
            DbNormalUtils.getInstance().modify(loginBeanUser)
        }
        PrefsUtil.setVisitor(false)
        // Gives a caller that started this screen for a result the OK signal before it closes.
        setResult(RESULT_OK)

        finish()
    }

    /**
     * 帮助弹窗
     */
    private fun showHelpDialog() = Tools.showDialog(this, HelpDialogFragment.newInstance(), "helpDialog")

    override fun doBusiness() {
        binding.textView3.text = getString(R.string.verification_sent_to, email)
        // The screen opens in countdown state without sending a code from here.
        binding.getVerifyButton.setToCountDownState()

        binding.imageView.setOnClick { finish() }
        binding.getVerifyButton.setOnClick { requestVerificationCode() }
        binding.textView1.setOnClick { showHelpDialog() }

        binding.verificationCodeView.onCodeFinishListener = object : VerificationCodeView.OnCodeFinishListener {
            override fun onComplete(content: String) {
                // The full entered code is sent together with the email and the mode.
                viewModel.verifyCode(email, content, isBindModel)
            }
        }

        observeViewModel()

        AppStateChecker.addLambdaCallback(this) {
            // The toast appears only when the callback argument is true.
            if (it) {
                showToastResource(R.string.email_title)
            }
        }

    }
}
