/*
 * Runs the login screen, which offers third-party, phone, email and tourist sign-in and records
 * which channel was used. doBusiness wires the tourist entry, the policy checkbox text and the
 * click handlers, in that order. Except for tourist login, each entry point is gated by the
 * privacy checkbox. ShareSDK and Google results come back through an observer from
 * createLoginCallback, which passes the LoginResult and a channel number to LoginResultHandler.
 * The Google result arrives via onActivityResult. PrefsUtil holds the shared state: tokens, the
 * visitor flag, the uid and the last login channel, which updateLastLoginHint reads back.
 */
package com.nortalor.flome.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import app.util.ToastUtils
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.LoginMainActivityBinding
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.entity.TouristLoginResult
import com.nortalor.flome.extension.showToastText
import com.nortalor.flome.helper.auth.GoogleAuthHelper
import com.nortalor.flome.helper.auth.ShareSDKAuthHelper
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.SyncActivity
import com.nortalor.flome.ui.init.InitUserInfoActivity
import com.nortalor.flome.ui.splash.HelpDialogFragment
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.LoginResultHandler
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.PrivacyPolicyTipHelper
import com.nortalor.flome.utils.Tools
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient

class LoginMainActivity : BaseViewBindingActivity<LoginMainActivityBinding>() {
    companion object {
        @JvmStatic
        fun start(context: Context, isHiddenNotSign: Boolean = false) {
            context.startActivity(Intent(context, LoginMainActivity::class.java).apply {
                //隐藏游客登录入口
                putExtra("KEY_HIDDEN_NOT_SIGN_IN", isHiddenNotSign)
                // 如果不是由 Activity 启动的 Context 则加上这个 Flag
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }

        /**
         * 方法：清空任务栈并启动
         */
        fun startClearTop(context: Context?) {
            context?.startActivity(Intent(context, LoginMainActivity::class.java).apply {
                // CLEAR_TASK only takes effect together with NEW_TASK; the existing task is
                // emptied so this screen becomes its root.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }

    override fun doBusiness() {
        setupTouristButton()
        initPrivacyPolicyText()
        setupClickListeners()
    }

    /**
     * Lazy, so the client is only built the first time googleLogin or onActivityResult needs it.
     */
    private val googleSignInClient: GoogleSignInClient by lazy {
        GoogleSignIn.getClient(this, GoogleAuthHelper.buildSignInOptions())
    }

    private fun initPrivacyPolicyText() {
        binding.cbAgree.apply {
            text = PrivacyPolicyTipHelper.buildPolicyTip(
                context, R.string.common_agree_service_and_privacy
            )
            highlightColor = ContextCompat.getColor(context, R.color.transparent)
            // Without LinkMovementMethod the link spans in the policy text would not react to
            // taps; the transparent highlight removes the tap background.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun setupTouristButton() {
        binding.tvUseYudouqi.apply {
            val isHiddenVisitor = intent.getBooleanExtra("KEY_HIDDEN_NOT_SIGN_IN", false)
            // Hidden if the user is already a visitor or the caller asked, e.g. start(ctx, true)
            // hides it even for a non-visitor.
            visibility = if (PrefsUtil.isVisitor() || isHiddenVisitor) {
                View.GONE
            } else {
                View.VISIBLE
            }
            setOnClickListener { touristLogin() }
        }
    }

    //隐私政策未勾选时提示并返回 true
    private fun checkPrivacyAgreed(): Boolean {
        val agreeService = binding.cbAgree.isChecked
        if (!agreeService) {
            ToastUtils.postShortToastById(R.string.common_no_agree_service_and_privacy)
            val shake = AnimationUtils.loadAnimation(this, R.anim.anim_shake)
            shake.interpolator = AccelerateDecelerateInterpolator()
            // repeatCount 3 means the shake plays four times: one run plus three repeats.
            shake.repeatCount = 3
            binding.cbAgree.startAnimation(shake)
        }
        // Inverted result: callers write "if (checkPrivacyAgreed()) return", so they abort when
        // the box is unchecked.
        return !agreeService
    }

    private fun touristLogin() {
        val prefs = PrefsUtil
        // Only the first tourist login calls the server; later ones reuse the stored tourist token
        // and go straight to SyncActivity.
        if (TextUtils.isEmpty(prefs.getTouristAccessToken())) {
            TServerImpl.postTourist(this, 0).subscribe(object : ErrorHandlingObserver<TouristLoginResult>() {
                override fun onNext(t: TouristLoginResult) {
                    super.onNext(t)
                    Tools.clearUserData()
                    prefs.setAccessToken(t.accessToken)
                    prefs.setTouristAccessToken(t.accessToken)
                    prefs.setVisitor(true)
                    prefs.setUid(t.appUid)
                    // Channel 8 marks a tourist login; updateLastLoginHint has no branch for 8, so
                    // no hint is shown afterwards.
                    prefs.setLoginChannel(8)
                    InitUserInfoActivity.start(this@LoginMainActivity, true)
                }
            })
        } else {
            Tools.clearUserData()
            // The stored tourist token becomes the active access token again; the uid is not
            // rewritten on this path.
            prefs.setAccessToken(prefs.getTouristAccessToken())
            prefs.setVisitor(true)
            SyncActivity.start(this)
        }
    }

    //更新当前登录的记录提示
    private fun updateLastLoginHint() {
        // Values 1, 2, 4 and 7 match those passed to shareSdkLogin and createLoginCallback below.
        // E.g. after a channel 1 login the QQ button is checked and the panel is opened. Values 5
        // and 8, or none, leave the layout as it is.
        when (PrefsUtil.getLoginChannel()) {
            1 -> { //QQ登录
                binding.thirdAuthYudouControl.isChecked = true
                binding.layoutThirdAuth.visibility = View.VISIBLE
            }

            2 -> { //新浪微博登录
                binding.thirdAuthWeibo.isChecked = true
                binding.layoutThirdAuth.visibility = View.VISIBLE
            }

            3 -> { //邮箱登录
                binding.thirdAuthInfo.isChecked = true
                binding.layoutThirdAuth.visibility = View.VISIBLE
            }

            4 -> { //google登录
                binding.thirdAuthApple.isChecked = true
                binding.layoutThirdAuth.visibility = View.VISIBLE
            }
            6 -> { //手机号登录
                binding.tvCancellationStatement.visibility = View.VISIBLE
                binding.layoutThirdAuth.visibility = View.GONE
            }
            7 -> { //微信登录
                binding.tvBindingState.visibility = View.VISIBLE
                binding.layoutThirdAuth.visibility = View.GONE
            }
            else -> {}
        }
    }

    private fun showHelpDialog() {
        Tools.showDialog(this, HelpDialogFragment.newInstance(), "helpDialog")
    }

    private fun shareSdkLogin(whichPlatform: String, loginChannelType: Int) {
        if (checkPrivacyAgreed()) return
        ShareSDKAuthHelper
            .authorize(
                this,
                0,
                whichPlatform,
                createLoginCallback(loginChannelType)
            )
    }

    private fun googleLogin() {
        if (checkPrivacyAgreed()) return
        GoogleAuthHelper.startSignIn(this, googleSignInClient)
    }

    private fun createLoginCallback(loginResultType: Int) =
        object : ErrorHandlingObserver<LoginResult>() {
            override fun logError(code: Int, message: String?) {
                buildErrorMessage(code, message)?.let { showToastText(this@LoginMainActivity, it) }
            }

            override fun onNext(loginResult: LoginResult) {
                // The handler runs before super.onNext, so the result is acted on before the base
                // observer's own handling.
                LoginResultHandler.handleLoginResult(this@LoginMainActivity, loginResultType, loginResult)
                super.onNext(loginResult)
            }
        }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every activity result is handed over, whatever its requestCode, with a channel 4
        // callback, so a Google login flows through the same handler as the others.
        GoogleAuthHelper.handleActivityResult(
            this, 2, createLoginCallback(4), requestCode, data
        )
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupClickListeners() {
        binding.apply {
            tvOrThirdLogin.setOnClickListener {
                // Toggles the third-party panel; it starts in whatever state updateLastLoginHint
                // left it.
                layoutThirdAuth.visibility =
                    if (layoutThirdAuth.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            // Runs once at setup, so the panel and checked button reflect the channel stored
            // before this screen opened.
            updateLastLoginHint()
            accountLoginBtn.setOnClickListener { showHelpDialog() }
            userLoginBtn.setOnClickListener {
                // The event is reported even when shareSdkLogin returned early because the box was
                // unchecked.
                shareSdkLogin(Wechat.NAME, 7)
                AnalyticsUtil.reportEvent("bind_account", "way", "WeChat")
            }
            llyPhone.setOnClickListener {
                // The phone and email handlers check inline and return before reporting, so they
                // log only attempts that proceed.
                if (checkPrivacyAgreed()) return@setOnClickListener
                LoginOrBindActivity.start(this@LoginMainActivity, true)
                AnalyticsUtil.reportEvent("bind_account", "way", "Phone")
            }
            thirdAuthYudouControl.setOnClickListener {
                shareSdkLogin(QQ.NAME, 1)
                AnalyticsUtil.reportEvent("bind_account", "way", "QQ")
            }
            thirdAuthWeibo.setOnClickListener {
                shareSdkLogin(SinaWeibo.NAME, 2)
                AnalyticsUtil.reportEvent("bind_account", "way", "Weibo")
            }
            thirdAuthInfo.setOnClickListener {
                if (checkPrivacyAgreed()) return@setOnClickListener
                // The flag passed to LoginOrBindActivity is false here and true for the phone
                // entry; it is the only difference between the two paths.
                LoginOrBindActivity.start(this@LoginMainActivity, false)
                AnalyticsUtil.reportEvent("bind_account", "way", "Email")
            }
            thirdAuthApple.setOnClickListener {
                googleLogin()
                AnalyticsUtil.reportEvent("bind_account", "way", "Google")
            }
        }
    }
}
