/*
 * Drives Google sign-in and hands the resulting ID token to the app's server login. startSignIn
 * checks Play Services, signs out any cached account and launches the sign-in intent under
 * RC_SIGN_IN. The hosting activity must forward its onActivityResult to handleActivityResult. That
 * method extracts the account, takes its ID token and posts it through TServerImpl.thirdPartyLogin
 * to the caller's observer. The client passed to startSignIn and signOut needs options like
 * buildSignInOptions, because without requestIdToken the account carries no ID token and
 * handleActivityResult stops. signOut signs out and then revokes access.
 */
package com.nortalor.flome.helper.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.R
import com.nortalor.flome.extension.showToast
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.https.DialogTransformer
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import app.util.DeviceInfo

object GoogleAuthHelper {

    /**
     * The request code for the sign-in intent. handleActivityResult ignores any other code.
     */
    private const val RC_SIGN_IN = 1111

    /**
     * The request code for the Play Services error dialog, apart from sign-in's.
     */
    private const val RC_PLAY_SERVICES = 1112

    /**
     * 检查 GooglePlayServices 是否可用。
     */
    private fun checkPlayServices(activity: Activity): Boolean {
        // Any result other than SUCCESS shows Google's resolution dialog and aborts sign-in;
        // getErrorDialog can return null, hence the safe call.
        val api = GoogleApiAvailability.getInstance()
        val resultCode = api.isGooglePlayServicesAvailable(activity)
        return if (resultCode != ConnectionResult.SUCCESS) {
            api.getErrorDialog(activity, resultCode, RC_PLAY_SERVICES)?.show()
            false
        } else true
    }

    /**
     * Checks only the account cached on this device.
     */
    private fun isSignedIn(context: Context): Boolean =
        GoogleSignIn.getLastSignedInAccount(context) != null


    /**
     * 从数据意图中获取账号信息
     * @param onErrorAction 错误回调。如果需要获取错误信息，则进行传值。
     */
    fun getAccountFromIntent(
        data: Intent?,
        onErrorAction: (String?) -> Unit = GetResultCallback
    ): GoogleSignInAccount? {
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        // 检查intent中是否包含异常。
        val account = try {
            // getResult rethrows a failed task's ApiException, for example a cancelled sign-in.
            // That becomes a null account plus the localized request_error text for onErrorAction,
            // which the default callback discards.
            task.getResult(ApiException::class.java)
        } catch (e: ApiException) {
            e.printStackTrace()
            onErrorAction.invoke(FloMeApplication.mContext.getString(R.string.request_error))
            null
        }
        return account

    }

    /**
     * 创建账号登录配置@SignInOption：请求 ID Token、用户ID(requestId())、
     * 基本的配置文件信息(requestProfile())和用户的`Google`电子邮件帐户(requestEmail())。
     */
    fun buildSignInOptions() = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(FloMeApplication.mContext.getString(R.string.google_client_audience))
        .requestId()
        .requestProfile()
        .requestEmail()
        .build()


    /**
     * 开始登陆
     */
    fun startSignIn(activity: Activity, signInClient: GoogleSignInClient) {
        if (!checkPlayServices(activity)) return
        // Clearing the cached account before launching the intent keeps a previous sign-in from
        // being reused.
        if (isSignedIn(activity)) {
            signInClient.signOut()
        }
        val signInIntent = signInClient.signInIntent
        // The result arrives in the activity's onActivityResult with RC_SIGN_IN and must be passed
        // to handleActivityResult.
        activity.startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Revokes the access this app was granted for the signed-in account.
     */
    private fun revokeAccess(signInClient: GoogleSignInClient, it: Task<Void>) {
        signInClient.revokeAccess()
    }

    /**
     * 第三方登出
     */
    fun signOut(context: Context?, signInClient: GoogleSignInClient) {
        if (context != null) {
            if (isSignedIn(context)) {
                // The complete listener fires on success and failure alike, so revocation follows
                // sign-out whatever its outcome.
                signInClient.signOut().addOnCompleteListener {
                    GoogleAuthHelper.revokeAccess(signInClient, it)
                }
            }
        }
    }


    /**
     * 进行第三方登录
     */
    fun handleActivityResult(
        context: Context,
        type: Int,
        authObserver: ErrorHandlingObserver<LoginResult>,
        requestCode: Int,
        data: Intent?
    ) {
        // Other request codes, such as RC_PLAY_SERVICES, belong to other flows and are ignored.
        if (requestCode != RC_SIGN_IN) return
        val account = getAccountFromIntent(data) { errorMsg ->
            errorMsg?.let {
                // A failed extraction surfaces the request_error text as a toast.
                showToast(it)
            }
        }
        account?.let {
            // Without an ID token there is nothing to send, so the server login is skipped with no
            // message.
            val token = it.idToken ?: return
            // type and the device channel are passed through unchanged, and authObserver receives
            // the LoginResult or the error.
            TServerImpl
                .thirdPartyLogin(context, type, token, DeviceInfo.getChannel(context))
                .compose(DialogTransformer(context))
                .subscribe(authObserver)
        }
    }
}
