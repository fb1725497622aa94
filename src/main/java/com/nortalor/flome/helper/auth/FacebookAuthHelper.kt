package com.nortalor.flome.helper.auth

import android.app.Activity
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

object FacebookAuthHelper {

    /**
     * Starts the Facebook login; its outcome reaches the callbacks given to [registerFbCallback].
     */
    fun login(activity: Activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
    }

    /**
     * A failure without a message reaches onError as an empty string.
     */
    fun registerFbCallback(
        callbackManager: CallbackManager,
        onSuccess: (LoginResult?) -> Unit = DefaultFbSuccessCallback,
        onCancel: () -> Unit = DefaultFbCancelCallback,
        onError: (String) -> Unit = DefaultFbErrorCallback
    ) {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = onSuccess.invoke(result)

            override fun onCancel() = onCancel.invoke()

            override fun onError(error: FacebookException) = onError.invoke(error.message ?: "")
        })
    }
}
