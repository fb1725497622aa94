/*
 * Shows a screen where the user types the verification code sent to a phone number with its area
 * code. The companion start puts the number, area code and bind flag into the intent, and the lazy
 * fields read them back. doBusiness sets up the views and sends each completed code to the view
 * model. The LiveData observers in observeViewModel toggle a progress dialog and reset the resend
 * button when sending fails. They also route two result streams: codeLoginResult goes to
 * LoginResultHandler, and loginResult clears the visitor state and finishes the screen.
 */
package com.nortalor.flome.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.PhoneVerificationCodeActivityBinding
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.LoginBean
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.showToastResource
import com.nortalor.flome.extension.showToastText
import com.nortalor.flome.ui.login.viewmodel.PhoneVerificationCodeViewModel
import com.nortalor.flome.ui.splash.HelpDialogFragment
import com.nortalor.flome.utils.AppStateChecker
import com.nortalor.flome.utils.DialogUtil
import com.nortalor.flome.utils.LoginResultHandler
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.StatusResult.Status
import com.nortalor.flome.utils.Tools
import com.nortalor.flome.wiget.VerificationCodeView

class PhoneVerificationCodeActivity : BaseViewBindingActivity<PhoneVerificationCodeActivityBinding>() {

    companion object {
        fun start(context: Context, phoneNum: String, areaCode: String, isBindModel: Boolean) {
            val intent = Intent(context, PhoneVerificationCodeActivity::class.java)
            intent.putExtra("key_phone_num", phoneNum)
            intent.putExtra("key_area_code", areaCode)
            intent.putExtra("key_is_Bind_Model", isBindModel)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so the view model is looked up on first use, once the activity exists.
     */
    private val viewModel by lazy { ViewModelProvider(this)[PhoneVerificationCodeViewModel::class.java] }
    private val progressDialog by lazy { DialogUtil.createProgressDialog(this) }
    /**
     * A missing extra becomes "" rather than null, so the label and sendCode get empty text.
     */
    private val phoneNum by lazy { intent.getStringExtra("key_phone_num") ?: "" }
    private val areaCode by lazy { intent.getStringExtra("key_area_code") ?: "" }
    private val isBindModel by lazy { intent.getBooleanExtra("key_is_Bind_Model", false) }

    /**
     * The button enters countdown before the request goes out; if sending fails, the getSendFailed
     * observer puts it back to normal.
     */
    private fun requestVerificationCode() {
        binding.getVerifyButton.setToCountDownState()
        viewModel.sendCode(areaCode, phoneNum, isBindModel)
    }

    private fun observeViewModel() {
        viewModel.getLoading.observe(this) { if (it) DialogUtil.showDialog(progressDialog) else DialogUtil.dismissDialog(progressDialog) }
        viewModel.getSendFailed.observe(this) { if (it) binding.getVerifyButton.setToNormalState() }
        viewModel.codeLoginResult.observe(this) { response ->
            when (response.status) {
                // On SUCCESS the data is cast to LoginBean, so this stream must carry that type.
                Status.SUCCESS -> LoginResultHandler.handleLoginResult(this, 6, response.data as LoginBean)
                // An ERROR with a null message shows nothing, and any other status is ignored.
                Status.ERROR -> response.errorMsg?.let { showToastText(this, it) }
                else -> {}
            }
        }
        viewModel.loginResult.observe(this) { response ->
            when (response.status) {
                Status.SUCCESS -> handleLoginResult(response.data as LoginResult)
                Status.ERROR -> response.errorMsg?.let { showToastText(this, it) }
                else -> {}
            }
        }
    }

    /**
     * isVisitor is read before setVisitor(false); in the other order, the tourist token and the
     * stored user's is_tourist flag would never be cleared.
     */
    private fun handleLoginResult(loginResult: LoginResult) {
        if (PrefsUtil.isVisitor()) {
            PrefsUtil.setTouristAccessToken("")
            val user = DbNormalUtils.getInstance().queryUser()
            user.is_tourist = 0
            DbNormalUtils.getInstance().modify(user)
        }
        PrefsUtil.setVisitor(false)
        // RESULT_OK is set before finish so it goes out with the closing screen.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun showHelpDialog() {
        Tools.showDialog(this, HelpDialogFragment.newInstance(), "helpDialog")
    }

    override fun doBusiness() {
        // For example, areaCode "44" and phoneNum "7700900123" are passed into the string as "+44
        // 7700900123".
        binding.textView3.text = getString(R.string.verify_code_send_to, "+$areaCode $phoneNum")
        // The countdown starts on entry without a sendCode call here; only a later button tap
        // calls requestVerificationCode.
        binding.getVerifyButton.setToCountDownState()
        binding.imageView.setOnClick { finish() }
        binding.getVerifyButton.setOnClick { requestVerificationCode() }
        binding.textView1.setOnClick { showHelpDialog() }
        binding.verificationCodeView.onCodeFinishListener = object : VerificationCodeView.OnCodeFinishListener {
            override fun onComplete(content: String) {
                // The entered code is passed as given, together with the same number, area code
                // and bind flag used for sending.
                viewModel.verifyCode(areaCode, phoneNum, content, isBindModel)
            }
        }
        observeViewModel()
        // The incorrect-code toast appears only when the callback receives true.
        AppStateChecker.addLambdaCallback(this) { if (it) showToastResource(R.string.incorrect_verification_code) }
    }
}
