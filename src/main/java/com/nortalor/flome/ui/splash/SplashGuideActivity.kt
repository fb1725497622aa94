/*
 * Offers the splash sign-in choices: WeChat, QQ and Weibo through ShareSDKAuthHelper, Google
 * through GoogleAuthHelper, phone and email through LoginOrBindActivity, plus a link to enter as a
 * visitor. doBusiness sets up the visitor link, the privacy checkbox and the click listeners in
 * that order, and the listener setup also shows which channel was used last. Every sign-in path
 * first runs verifyPrivacyChecked and stops while the box is unticked. Third-party and Google
 * results both reach createLoginCallback, whose channel code goes to LoginResultHandler; the
 * Google result comes back through onActivityResult.
 */
package com.nortalor.flome.ui.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import app.util.ToastUtils
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.ActivitySplashGuideBinding
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.entity.TouristLoginResult
import com.nortalor.flome.extension.showToast
import com.nortalor.flome.helper.auth.GoogleAuthHelper
import com.nortalor.flome.helper.auth.ShareSDKAuthHelper
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.SyncActivity
import com.nortalor.flome.ui.init.InitUserInfoActivity
import com.nortalor.flome.ui.login.LoginOrBindActivity
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.LoginResultHandler
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.PrivacyPolicyTipHelper
import com.nortalor.flome.utils.Tools
import com.google.android.gms.auth.api.signin.GoogleSignIn

class SplashGuideActivity : BaseViewBindingActivity<ActivitySplashGuideBinding>() {

    companion object {
        /**
         * Does nothing for a null context; NEW_TASK together with CLEAR_TASK removes the
         * activities already in the task, so this screen is left as the only one.
         */
        fun startNewTask(context: Context?) {
            context?.run {
                Intent(context, SplashGuideActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }.also { startActivity(it) }
            }
        }

        @JvmStatic
        fun start(context: Context, hiddenNotSignIn: Boolean = false) {
            Intent(context, SplashGuideActivity::class.java).apply {
                putExtra(KEY_HIDDEN_NOT_SIGN_IN, hiddenNotSignIn)
                if (context !is Activity) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }.also { context.startActivity(it) }
        }

        /**
         * 是否隐藏 [binding.tvNotSignIn]
         */
        private const val KEY_HIDDEN_NOT_SIGN_IN = "KEY_HIDDEN_NOT_SIGN_IN"
    }

    /**
     * Built on first use, so the Google client is created only when signInWithGoogle first runs.
     */
    private val googleSignInClient by lazy {
        GoogleSignIn.getClient(this, GoogleAuthHelper.buildSignInOptions())
    }

    override fun doBusiness() {
        setupNotSignIn()
        setupPrivacyPolicy()
        bindClickListeners()
    }

    /**
     * Enter the app.
     *
     * 登录 或 游客
     */
    private fun enterApp() {
        // A stored visitor token is reused; only when it is empty does the app ask the server for
        // a new one.
        val accessToken = PrefsUtil.getTouristAccessToken()
        if (TextUtils.isEmpty(accessToken)) {
            TServerImpl.postTourist(this, 0).subscribe(object : ErrorHandlingObserver<TouristLoginResult>() {
                override fun onNext(tourLogin: TouristLoginResult) {
                    super.onNext(tourLogin)
                    // clearUserData runs before the writes below, so the fresh visitor token, uid
                    // and channel 8 are stored after whatever it resets.
                    Tools.clearUserData()
                    // 记录游客登录状态
                    PrefsUtil.setAccessToken(tourLogin.accessToken)
                    PrefsUtil.setTouristAccessToken(tourLogin.accessToken)
                    PrefsUtil.setVisitor(true)
                    PrefsUtil.setUid(tourLogin.appUid)
                    PrefsUtil.setLoginChannel(8)

                    // A new visitor goes on to InitUserInfoActivity, whereas the else branch,
                    // which gets no new account, goes to SyncActivity.
                    InitUserInfoActivity.start(this@SplashGuideActivity, true)
                }
            })
        } else {
            Tools.clearUserData()
            // 记录游客登录状态
            PrefsUtil.setAccessToken(accessToken)
            PrefsUtil.setVisitor(true)

            SyncActivity.start(this)
        }
    }

    /**
     * 展示上次登录提示
     */
    private fun showLastLoginHint() {
        // Codes 1, 2, 4 and 7 are the ones the QQ, Weibo, Google and WeChat paths hand to the
        // login callback. For example, 2 checks btnWeiboLogin and opens the third-party panel,
        // while 7 and 6 show a text hint and close the panel. Any other value, such as the 8
        // written by enterApp, leaves the panel as the layout set it.
        when (PrefsUtil.getLoginChannel()) {
            1 -> {
                binding.btnQqLogin.isChecked = true
                binding.llThirdLogin.visibility = View.VISIBLE
            }

            2 -> {
                binding.btnWeiboLogin.isChecked = true
                binding.llThirdLogin.visibility = View.VISIBLE
            }

            7 -> {
                binding.tvWeChatLastLogin.visibility = View.VISIBLE
                binding.llThirdLogin.visibility = View.GONE
            }

            3 -> {
                binding.btnEmailLogin.isChecked = true
                binding.llThirdLogin.visibility = View.VISIBLE
            }

            6 -> {
                binding.tvPhoneLastLogin.visibility = View.VISIBLE
                binding.llThirdLogin.visibility = View.GONE
            }

            4 -> {
                binding.btnGoogleLogin.isChecked = true
                binding.llThirdLogin.visibility = View.VISIBLE
            }
        }
    }

    private fun showHelpDialog() {
        val dialog = HelpDialogFragment.newInstance()
        // The confirm button copies the contact through Tools.copyContactWechat before dismissing,
        // while cancel only dismisses.
        dialog.setOnCancelClick { dialog.dismiss() }
        dialog.setOnConfirmClick { Tools.copyContactWechat(this); dialog.dismiss() }
        Tools.showDialog(this, dialog, "helpDialog")
    }

    /**
     * Google 登录
     */
    private fun signInWithGoogle() {
        // verifyPrivacyChecked returns true when the box is not ticked, so this return stops the
        // sign-in.
        if (verifyPrivacyChecked()) return
        GoogleAuthHelper.startSignIn(this, googleSignInClient)
    }

    /**
     * 第三方登录
     */
    private fun signInWithThirdParty(platName: String, type: Int) {
        if (verifyPrivacyChecked()) return
        // The type is passed through to LoginResultHandler and uses the same codes as showLastLoginHint.
        ShareSDKAuthHelper.authorize(this, 0, platName, createLoginCallback(type))
    }

    /**
     * A new observer is built for each sign-in and carries the channel code; LoginResultHandler
     * handles the result before the base onNext runs.
     */
    private fun createLoginCallback(type: Int) = object : ErrorHandlingObserver<LoginResult>() {
        override fun onNext(loginResult: LoginResult) {
            LoginResultHandler.handleLoginResult(this@SplashGuideActivity, type, loginResult)
            super.onNext(loginResult)
        }

        override fun logError(code: Int, message: String?) {
            // A null result from buildErrorMessage shows no toast.
            buildErrorMessage(code, message)?.also { e -> this@SplashGuideActivity.showToast(e) }
        }
    }

    private fun bindClickListeners() {
        binding.btnThirdLoginToggle.setOnClickListener {
            // Flips the third-party panel between VISIBLE and GONE; showLastLoginHint, called just
            // below, may already have opened or closed it.
            binding.llThirdLogin.visibility = if (binding.llThirdLogin.visibility == View.VISIBLE) {
                View.GONE
            } else View.VISIBLE
        }
        showLastLoginHint()
        binding.btnHelp.setOnClickListener { showHelpDialog() }
        binding.btnWeChatLogin.setOnClickListener {
            signInWithThirdParty(Wechat.NAME, 7)
            // The event is reported even when the privacy check inside signInWithThirdParty stops
            // the sign-in, unlike the phone and email buttons, which return first.
            AnalyticsUtil.reportEvent("bind_account", "way", "WeChat")
        }
        binding.btnPhoneLogin.setOnClickListener {
            if (verifyPrivacyChecked()) return@setOnClickListener
            LoginOrBindActivity.start(this, true)
            AnalyticsUtil.reportEvent("bind_account", "way", "Phone")
        }
        binding.btnQqLogin.setOnClickListener {
            signInWithThirdParty(QQ.NAME, 1)
            AnalyticsUtil.reportEvent("bind_account", "way", "QQ")
        }
        binding.btnWeiboLogin.setOnClickListener {
            signInWithThirdParty(SinaWeibo.NAME, 2)
            AnalyticsUtil.reportEvent("bind_account", "way", "Weibo")
        }
        binding.btnEmailLogin.setOnClickListener {
            if (verifyPrivacyChecked()) return@setOnClickListener
            LoginOrBindActivity.start(this, false)
            AnalyticsUtil.reportEvent("bind_account", "way", "Email")
        }
        binding.btnGoogleLogin.setOnClickListener {
            signInWithGoogle()
            AnalyticsUtil.reportEvent("bind_account", "way", "Google")
        }
    }

    private fun setupPrivacyPolicy() = binding.run {
        cbPrivacy.apply {
            // LinkMovementMethod lets clickable spans in the policy tip receive taps, and the
            // transparent highlight keeps a tapped link from showing a coloured block.
            text = PrivacyPolicyTipHelper.buildPolicyTip(context, R.string.common_agree_privacy)
            highlightColor = ContextCompat.getColor(context, R.color.transparent)
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun setupNotSignIn() = binding.run {
        val hiddenNotSignIn = intent.getBooleanExtra(KEY_HIDDEN_NOT_SIGN_IN, false)
        // INVISIBLE keeps the link's space in the layout. A visitor gets GONE whatever the extra
        // says; for example, hiddenNotSignIn false with isVisitor true ends as GONE.
        tvNotSignIn.visibility = if (hiddenNotSignIn) View.INVISIBLE else View.VISIBLE
        if (PrefsUtil.isVisitor()) tvNotSignIn.visibility = View.GONE
        tvNotSignIn.setOnClickListener {
            enterApp()
        }
    }

    /**
     * Returns true when the box is unticked, after a toast and a shake that plays four times (one
     * run plus three repeats); callers treat true as a reason to stop.
     */
    private fun verifyPrivacyChecked() = binding.cbPrivacy.run {
        if (!isChecked) {
            ToastUtils.postShortToastById(R.string.common_agree_privacy_tip)
            val anim = AnimationUtils.loadAnimation(this@SplashGuideActivity, R.anim.anim_shake)
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.repeatCount = 3
            startAnimation(anim)
        }
        !isChecked
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every activity result goes to GoogleAuthHelper with its request code and a callback for
        // channel 4, the code showLastLoginHint links to btnGoogleLogin.
        GoogleAuthHelper.handleActivityResult(this, 2, createLoginCallback(4), requestCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
