/*
 * Runs a screen that logs in, or binds an account, with either a phone number or an email address,
 * depending on two boolean intent extras. doBusiness sets the labels, hint and keyboard from those
 * flags. In phone mode it also starts an environment check with PhoneNumberAuthHelper, whose
 * listener sets oneKeyAvailable and the button label. Pressing Next either fetches a one-key login
 * token, which is handed to the view model, or asks the server for a verification code and then
 * opens the code-entry screen. Login results come back through LiveData, which observeLiveData
 * turns into a handled login or an error toast.
 */
package com.nortalor.flome.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.evnotra.lib.utilandview.dialog.areacodepicker.AreaCodeSelectorFragment
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.LoginOrBindActivityBinding
import com.nortalor.flome.entity.LoginBean
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.showToastResource as showToastRes
import com.nortalor.flome.extension.showToastText
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.login.viewmodel.PhoneVerificationCodeViewModel
import com.nortalor.flome.utils.DialogUtil
import com.nortalor.flome.utils.LoginResultHandler
import com.nortalor.flome.utils.StatusResult
import com.nortalor.flome.wiget.DefaultProgressDialog
import com.google.gson.JsonElement
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import io.reactivex.Observable

class LoginOrBindActivity : BaseViewBindingActivity<LoginOrBindActivityBinding>() {
    /**
     * Starts false and only becomes true when the phone-mode environment check succeeds. Any
     * failure of the check or of a token fetch resets it to false, so Next falls back to
     * requesting a code. In email mode it stays false.
     */
    private var oneKeyAvailable = false
    /**
     * Only initialised in phone mode. fetchLoginToken is reached only when oneKeyAvailable is
     * true, and only the phone-mode listener ever sets that flag.
     */
    private lateinit var phoneNumberAuthHelper: PhoneNumberAuthHelper
    /**
     * Both flags are read lazily from the extras that Launcher writes. A missing extra reads as
     * false, which means email login.
     */
    private val isPhone by lazy { intent.getBooleanExtra("key_is_phone", false) }
    private val isBindModel by lazy { intent.getBooleanExtra("key_is_Bind_Model", false) }
    private val viewModel by lazy { ViewModelProvider(this).get(PhoneVerificationCodeViewModel::class.java) }
    private val progressDialog: DefaultProgressDialog? by lazy { DialogUtil.createProgressDialog(this) }

    companion object Launcher {
        /**
         * Puts the same extras as start, but the caller gets a result back under requestCode.
         */
        fun startForResult(activity: Activity, requestCode: Int, isPhone: Boolean, isBindModel: Boolean) {
            val intent = Intent(activity, LoginOrBindActivity::class.java)
            intent.putExtra("key_is_phone", isPhone)
            intent.putExtra("key_is_Bind_Model", isBindModel)
            activity.startActivityForResult(intent, requestCode)
        }

        fun start(context: Context, isPhone: Boolean = false, isBindModel: Boolean = false) {
            val intent = Intent(context, LoginOrBindActivity::class.java)
            intent.putExtra("key_is_phone", isPhone)
            intent.putExtra("key_is_Bind_Model", isBindModel)
            context.startActivity(intent)
        }
    }

    override fun doBusiness() {
        binding.tvTitle.setText(
            if (isPhone) {
                if (isBindModel) R.string.bind_phone else R.string.login_with_phone
            } else {
                if (isBindModel) R.string.bind_email else R.string.login_with_email
            }
        )
        binding.tvLoginBindCancel.setText(if (isPhone) R.string.phone_link_desc else R.string.email_link_desc)
        binding.etUserCode.setHint(if (isPhone) R.string.phone_hint else R.string.email_hint)
        // Email mode combines the text class with the email-address variation through a bitwise
        // or.
        binding.etUserCode.setInputType(if (isPhone) InputType.TYPE_CLASS_PHONE else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        binding.tvAuthCode.isVisible = isPhone
        if (isPhone) {
            initOneKeyAuth()
            binding.tvLoginBindCancel.isGone = true
        }
        binding.ivIcon.setOnClick { finish() }
        // The title view is passed to the area-code selector. requestVerificationCode later reads
        // this view's text as the area code.
        binding.tvAuthCode.setOnClick(::showAreaCodeSelector)
        binding.btnNext.setOnClick {
            val inputText = binding.etUserCode.text.toString()

            // Only empty input is rejected here. The format is not checked.
            if (inputText.isEmpty()) {
                if (isPhone) showToastRes(R.string.please_input_phone) else showToastRes(R.string.please_input_email)
            } else {
                if (oneKeyAvailable) fetchLoginToken(inputText)
                else requestVerificationCode(inputText)
            }
        }

        observeLiveData()
    }

    /**
     * 获取登录的密钥
     */
    private fun fetchLoginToken(phone: String) {
        // This replaces the listener before requesting a token. Each callback then clears the
        // listener, so it handles a single result.
        phoneNumberAuthHelper.setAuthListener(object : TokenResultListener {
            override fun onTokenSuccess(s: String?) {
                // The parsed token, the SDK version, the typed number and the bind flag go to
                // viewModel.login. The outcome arrives through codeLoginResult.
                val tokenRet = TokenRet.fromJson(s)
                viewModel.login(
                    PhoneNumberAuthHelper.getVersion(), tokenRet.token, phone, isBindModel
                )
                phoneNumberAuthHelper.setAuthListener(null)
            }


            override fun onTokenFailed(s: String?) {
                // Clearing the flag makes the next Next press take the verification-code path.
                oneKeyAvailable = false
                showToastText(this@LoginOrBindActivity, "一键登录失败，请使用验证码登录")
                binding.btnNext.text = "获取验证码"
                phoneNumberAuthHelper.setAuthListener(null)
            }
        })
        // Passes 5000 as the timeout. The result is delivered to the listener set just above.
        phoneNumberAuthHelper.getVerifyToken(5000)
    }

    private fun initOneKeyAuth() {
        phoneNumberAuthHelper =
            PhoneNumberAuthHelper.getInstance(this, object : TokenResultListener {
                override fun onTokenSuccess(s: String?) {
                    oneKeyAvailable = true //环境检测成功，支持一键登录
                    binding.btnNext.text = "一键登录"
                    phoneNumberAuthHelper.setAuthListener(null)
                }

                override fun onTokenFailed(s: String?) {
                    oneKeyAvailable = false
                    binding.btnNext.text = "获取验证码"
                    phoneNumberAuthHelper.setAuthListener(null)
                }
            })
        //关闭sdk调试日志
        phoneNumberAuthHelper.reporter.setLoggerEnable(false)
        //设置sdk的秘钥信息
        phoneNumberAuthHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO")
        //检测一键登录环境是否可用
        phoneNumberAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_AUTH)
    }

    /**
     * 请求验证码
     */
    private fun requestVerificationCode(phone: String) {
        // Strips the plus sign from the area code, so "+86" becomes "86".
        val areaCode = binding.tvAuthCode.text.toString().replace("+", "")
        // flatMap picks the server call from isPhone. Phone mode passes !isBindModel, which is
        // true for login. Email mode passes 5 when binding and 2 otherwise.
        Observable.just(isPhone).flatMap {
            if (isPhone)
                TServerImpl.getVerifySms(this, areaCode, phone, !isBindModel)
            else
                TServerImpl.sendVerificationInLogin(this, if (isBindModel) 5 else 2, phone)
        }.subscribe(object : ErrorHandlingObserver<JsonElement>() {
            override fun onNext(t: JsonElement) {
                super.onNext(t)
                // Runs only after a successful response. It forwards the input, the area code and
                // the mode to the matching code-entry screen.
                if (isPhone) PhoneVerificationCodeActivity.start(this@LoginOrBindActivity, phone, areaCode, isBindModel)
                else EmailVerificationCodeActivity.start(this@LoginOrBindActivity, phone, isBindModel)
            }
        })
    }

    private fun observeLiveData() {
        // The view model's loading flag shows or dismisses the shared progress dialog.
        viewModel.getLoading.observe(this, Observer { showProgress: Boolean ->
            if (showProgress) {
                DialogUtil.showDialog(progressDialog)
            } else {
                DialogUtil.dismissDialog(progressDialog)
            }
        })
        viewModel.codeLoginResult.observe(this, Observer { sr: StatusResult ->
            when (sr.status) {
                StatusResult.Status.SUCCESS -> {
                    // A SUCCESS status must carry a LoginBean. A null value throws on the !!
                    // operator, and any other type throws on the cast.
                    val loginBean = sr.data!! as LoginBean
                    LoginResultHandler.handleLoginResult(this@LoginOrBindActivity, 6, loginBean)
                }

                // A toast appears only when an error message is present. Statuses other than
                // SUCCESS and ERROR are ignored.
                StatusResult.Status.ERROR -> sr.errorMsg?.also { showToastText(this, it) }
                else -> {}
            }
        })
    }

    private fun showAreaCodeSelector(view: TextView) {
        // The view it receives is handed to the selector fragment together with the fixed argument
        // 0.
        AreaCodeSelectorFragment.show(supportFragmentManager, 0, view)
    }
}
