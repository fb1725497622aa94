/*
 * Shows an entry screen that offers email, Facebook and Google sign-in, in one of two modes held
 * in loginType (1 or 2); each mode sets its own background, texts and visible groups. Facebook
 * results arrive through fbCallbackManager, which onActivityResult feeds, and reach the callbacks
 * registered in initFacebookCallback. Google results arrive in onActivityResult under request code
 * 1111. In both cases the provider token goes to TServerImpl, and the observer from
 * createLoginCallback passes a successful LoginResult to completeLogin, which saves the session in
 * PrefsUtil and then opens SyncActivity. loginType is read when each result arrives, so the mode
 * active at that moment chooses the mode 1 or mode 2 request.
 */
package com.nortalor.flome.ui.login

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.util.DeviceInfo
import com.facebook.CallbackManager
import com.facebook.login.LoginResult as FacebookLoginResult
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import app.util.ResourceHelper
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.helper.auth.FacebookAuthHelper
import com.nortalor.flome.helper.auth.GoogleAuthHelper
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.SyncActivity
import com.nortalor.flome.ui.common.dialog.CommonDialogFragment
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.PrivacyPolicyTipHelper
import com.nortalor.flome.utils.Tools
import com.nortalor.flome.view.common.CommonErrorTopTextView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient

class LoginOrRegisterActivity : BaseActivity() {

    companion object {
        /**
         * Does nothing when context is null; type is sent as the extra_type extra, which
         * handleIntent reads back with a default of 1.
         */
        fun start(context: Context?, type: Int) {
            if (context != null) {
                val intent = Intent(context, LoginOrRegisterActivity::class.java)
                intent.putExtra("extra_type", type)
                context.startActivity(intent)
            }
        }
    }

    // 1：注册，2：登录
    private var loginType = 1

    /**
     * Created on first access; this same instance must both hold the callbacks registered in
     * initFacebookCallback and receive activity results in onActivityResult, so that Facebook
     * results reach those callbacks.
     */
    private val fbCallbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    /**
     * Built lazily on the first Google tap, with the options from
     * GoogleAuthHelper.buildSignInOptions.
     */
    private val googleSignInClient: GoogleSignInClient by lazy {
        GoogleSignIn.getClient(this, GoogleAuthHelper.buildSignInOptions())
    }

    override fun getLayoutId(): Int = R.layout.activity_login_or_register

    override fun doBusiness() {
        initPolicyTipView()
        initFacebookCallback()
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // Any value other than 1 or 2 is stored but matches no branch below, so no mode is applied
        // and every later when block on loginType does nothing.
        loginType = intent.getIntExtra("extra_type", 1)
        when (loginType) {
            1 -> {
                showSignInMode()
            }
            2 -> {
                showSignUpMode()
                // The sign-up group stays visible only if a saved user or a non-empty access token
                // exists; otherwise it is hidden again right after showSignUpMode made it visible.
                if (!(PrefsUtil.getUserInfo() != null || PrefsUtil.getAccessToken().isNotEmpty())) {
                    findViewById<Group>(R.id.groupToSignUp).visibility = View.GONE
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarded first so the Facebook SDK can dispatch its own results; Google results are
        // matched below by request code.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Must match the request code GoogleAuthHelper.startSignIn uses in onClickGoogle.
            1111 -> {
                // The lambda shows any non-null failure message through showErrorHint; a null
                // account ends handling here.
                val signInAccount = GoogleAuthHelper.getAccountFromIntent(data) { msg ->
                    if (msg != null) showErrorHint(msg)
                }
                if (signInAccount != null) {
                    // Mode 1 sends the Google ID token as a registration and mode 2 as a login;
                    // both methods drop a null idToken.
                    when (loginType) {
                        1 -> {
                            registerWithGoogle(signInAccount.idToken)
                        }
                        2 -> {
                            loginWithGoogle(signInAccount.idToken)
                        }
                    }
                }
            }
        }
    }

    fun onClickBack() {
        onBackPressed()
    }

    fun onClickEmail() {
        // Registration analytics are reported only in mode 1; in every mode the email screen
        // receives the current loginType.
        if (loginType == 1) {
            AnalyticsUtil.reportEvent("way_of_registration", "way", "Email")
        }
        LoginActivity.start(this, loginType)
    }

    fun onClickFacebook() {
        if (loginType == 1) {
            AnalyticsUtil.reportEvent("way_of_registration", "way", "Facebook")
        }
        FacebookAuthHelper.login(this)
    }

    fun onClickGoogle() {
        if (loginType == 1) {
            AnalyticsUtil.reportEvent("way_of_registration", "way", "Google")
        }
        GoogleAuthHelper.startSignIn(this, googleSignInClient)
    }

    /**
     * Asks for confirmation first; only the dialog's second button switches to mode 2.
     */
    fun onClickSignIn() {
        showSignInDialog()
    }

    /**
     * Switches straight to mode 1 without a dialog.
     */
    fun onClickSignUp() {
        showSignInMode()
    }

    /**
     * Mode 1 marks the device as registered, and mode 2 calls Tools.clearUserData before the new
     * session is written; SyncActivity starts only after every preference below has been saved.
     */
    private fun completeLogin(result: LoginResult) {
        when (loginType) {
            1 -> {
                PrefsUtil.setRegister(true)
            }
            2 -> {
                Tools.clearUserData()
            }
        }
        PrefsUtil.setAccessToken(result.accessToken)
        PrefsUtil.setSyncTime("")
        // appUid is stored twice: converted with toInt as the uid, and unchanged inside UserInfo.
        PrefsUtil.setUid(result.appUid.toInt())
        PrefsUtil.setUserInfo(
            UserInfo(
                appUid = result.appUid,
                username = result.username,
                email = result.email,
                avatar = result.avatar,
                registerType = result.registerType
            )
        )
        SyncActivity.start(this)
    }

    private fun createLoginCallback(): ErrorHandlingObserver<LoginResult> {
        return LoginCallback(this)
    }

    /**
     * Both link texts must appear verbatim in lg_privacy_policy_tip, because indexOf returns -1
     * otherwise and setSpan rejects a negative start. Example: if the privacy text begins at index
     * 9 and is 14 characters long, its spans run from 9 to 23, with the end exclusive.
     */
    private fun buildPolicyText(): SpannableStringBuilder {
        val policyTip = getString(R.string.lg_privacy_policy_tip)
        val privacyPolicyText = getString(R.string.lg_our_privacy_policy)
        val highLightColor = ResourceHelper.getColor(this, R.color.main_color)
        val privacyPolicyStart = policyTip.indexOf(privacyPolicyText)
        val privacyPolicyEnd = privacyPolicyStart + privacyPolicyText.length
        val termsOfUseText = getString(R.string.lg_terms_of_use)
        val termsOfUseStart = policyTip.indexOf(termsOfUseText)
        val termsOfUseEnd = termsOfUseStart + termsOfUseText.length
        return SpannableStringBuilder().append(policyTip).apply {
            // Each range gets two spans, one from PrivacyPolicyTipHelper and a ForegroundColorSpan
            // in main_color; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
            // span.
            setSpan(
                PrivacyPolicyTipHelper.PrivacyPolicySpan(highLightColor),
                privacyPolicyStart,
                privacyPolicyEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(highLightColor),
                privacyPolicyStart,
                privacyPolicyEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                PrivacyPolicyTipHelper.TermsOfUseSpan(highLightColor),
                termsOfUseStart,
                termsOfUseEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(highLightColor),
                termsOfUseStart,
                termsOfUseEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun initPolicyTipView() {
        findViewById<TextView>(R.id.tvPolicyTip).text = buildPolicyText()
        // A transparent highlight hides the colour drawn over a pressed link; the movement method
        // set below is what routes taps to clickable spans in the text.
        findViewById<TextView>(R.id.tvPolicyTip).highlightColor = ResourceHelper.getColor(
            this,
            R.color.transparent
        )
        findViewById<TextView>(R.id.tvPolicyTip).movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initFacebookCallback() {
        // Success is routed by loginType as it stands when the result arrives, not when the
        // callbacks are registered; the no-argument lambda shows a generic authorization failure,
        // and the string lambda shows the message it receives.
        FacebookAuthHelper.registerFbCallback(
            fbCallbackManager,
            { result ->
                when (loginType) {
                    1 -> {
                        registerWithFacebook(result)
                    }
                    2 -> {
                        loginWithFacebook(result)
                    }
                }
            },
            {
                showErrorHint(getString(R.string.lg_authorization_failure))
            },
            { errorMsg ->
                showErrorHint(errorMsg)
            }
        )
    }

    /**
     * Sets loginType to 1, so the Google, Facebook and completeLogin branches take the mode 1
     * path; showSignUpMode does the same for mode 2.
     */
    private fun showSignInMode() {
        loginType = 1
        GlideApp.with(this).load(R.drawable.ic_bg_matiss).into(findViewById<ImageView>(R.id.ivBg))
        findViewById<TextView>(R.id.tvType).text = getString(R.string.sign_in_email_tip)
        findViewById<TextView>(R.id.btnEmail).text = getString(R.string.sign_in_email)
        findViewById<Group>(R.id.groupToSignIn).visibility = View.VISIBLE
        findViewById<Group>(R.id.groupToSignUp).visibility = View.GONE
    }

    private fun showSignUpMode() {
        loginType = 2
        GlideApp.with(this).load(R.drawable.ic_bg_sign_in).into(findViewById<ImageView>(R.id.ivBg))
        findViewById<TextView>(R.id.tvType).text = getString(R.string.sign_up_email_tip)
        findViewById<TextView>(R.id.btnEmail).text = getString(R.string.sign_up_email)
        findViewById<Group>(R.id.groupToSignIn).visibility = View.GONE
        findViewById<Group>(R.id.groupToSignUp).visibility = View.VISIBLE
    }

    private fun showSignInDialog() {
        // The first button has no action; the second calls showSignUpMode, which switches to mode
        // 2.
        CommonDialogFragment.create()
            .setTitle(getString(R.string.tip))
            .setMessage(getString(R.string.loginTip))
            .setFirstButton(getString(R.string.cancel), null)
            .setSecondButton(getString(R.string.sign_in)) { showSignUpMode() }
            .show(supportFragmentManager, LoginOrRegisterActivity::class.java.simpleName)
    }

    private fun showErrorHint(msg: String) {
        // Does nothing if the layout has no tvErrorHint view.
        findViewById<CommonErrorTopTextView>(R.id.tvErrorHint)?.run {
            text = msg
            showAutoHide()
        }
    }

    //############################### Facebook Http Action Start #################################
    private fun registerWithFacebook(result: FacebookLoginResult?) {
        // Returns without a request when the result, its access token or the token string is null;
        // both Facebook methods send the same postThirdParty request with type 0.
        val accessToken = result?.accessToken?.token ?: return
        val dbNormalUtils = DbNormalUtils.getInstance()
        val user = dbNormalUtils.queryUser()
        TServerImpl.postThirdParty(this, 0, "facebook", "", accessToken, "", DeviceInfo.getChannel(this))
            .subscribe(createLoginCallback())
    }

    private fun loginWithFacebook(result: FacebookLoginResult?) {
        val accessToken = result?.accessToken?.token ?: return
        TServerImpl.postThirdParty(this, 0, "facebook", "", accessToken, "", DeviceInfo.getChannel(this))
            .subscribe(createLoginCallback())
    }
    //##############################  Facebook Http Action End ####################################

    //############################### Google Http Action Start ###################################
    private fun registerWithGoogle(idToken: String?) {
        // A null ID token ends the method without a request.
        val token = idToken ?: return
        val dbNormalUtils = DbNormalUtils.getInstance()
        val user = dbNormalUtils.queryUser()
        // Registration also sends purpose, blood_days, cycle_days and birthday from the user
        // stored in DbNormalUtils, with type 1; loginWithGoogle sends only the token and channel,
        // with type 2.
        TServerImpl.thirdPartyLogin(this, 1, token, DeviceInfo.getChannel(this), user.purpose
            , user.blood_days, user.cycle_days, user.birthday).subscribe(createLoginCallback())
    }

    private fun loginWithGoogle(idToken: String?) {
        val token = idToken ?: return
        TServerImpl.thirdPartyLogin(this, 2, token, DeviceInfo.getChannel(this))
            .subscribe(createLoginCallback())
    }
    //##############################  Google Http Action End   ####################################

    inner class LoginCallback(ctx: Context) : ErrorHandlingObserver<LoginResult>() {
        /**
         * It is an inner class so onNext can call the activity's completeLogin; every other
         * observer callback is inherited unchanged from ErrorHandlingObserver.
         */
        override fun onNext(data: LoginResult) {
            completeLogin(data ?: return)
        }
    }
}
