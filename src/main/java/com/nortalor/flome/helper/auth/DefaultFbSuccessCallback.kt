/*
 * A callback for a nullable Facebook LoginResult: calling it passes the result to onLoginResult,
 * which does nothing.
 */
package com.nortalor.flome.helper.auth

import com.facebook.login.LoginResult

object DefaultFbSuccessCallback : (LoginResult?) -> Unit {
    override fun invoke(result: LoginResult?) {
        onLoginResult(result)
    }

    private fun onLoginResult(result: LoginResult?) {}
}
