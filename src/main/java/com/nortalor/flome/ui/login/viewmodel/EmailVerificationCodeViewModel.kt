/*
 * Runs email verification for both login and binding. sendCode requests a code and flags failures
 * through getSendFailed. verifyCode submits the code and publishes the outcome to bindResult or
 * loginResult. The isBind flag chooses both the integer passed to TServerImpl and the LiveData
 * that receives the result, so callers must observe the stream that matches the flag they pass.
 */
package com.nortalor.flome.ui.login.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.utils.StatusResult

class EmailVerificationCodeViewModel(application: Application) :
    AndroidViewModel(application) {
    private val loading = MutableLiveData<Boolean>()
    val getLoading: LiveData<Boolean> = loading
    private val sendFailed = MutableLiveData<Boolean>()
    val getSendFailed: LiveData<Boolean> = sendFailed
    private val _loginResult = MutableLiveData<StatusResult>()
    private val _bindResult = MutableLiveData<StatusResult>()
    val loginResult: LiveData<StatusResult> = _loginResult
    val bindResult: LiveData<StatusResult> = _bindResult
    private val normalCodeLength = 2
    private val bindCodeLength = 5
    /**
     * Picks the integer sent as the second argument to both server calls: 5 when binding, 2
     * otherwise.
     */
    private fun codeLength(isBind: Boolean) = if (isBind) bindCodeLength else normalCodeLength
    fun sendCode(email: String, isBind: Boolean) {
        TServerImpl
            .sendVerificationInLogin(getApplication(), codeLength(isBind), email)
            .subscribe(object : ErrorHandlingObserver<Any>() {
                // Only failures are handled here; a successful send posts nothing, and loading is
                // not touched.
                override fun onError(e: Throwable) {
                    sendFailed.value = true
                    super.onError(e)
                }
            })
    }

    fun verifyCode(email: String, code: String, isBind: Boolean) {
        // Chosen once, so the observer below writes to the stream picked at call time.
        val loginResult = if (isBind) _bindResult else _loginResult
        loading.value = true
        TServerImpl
            .login(getApplication(), codeLength(isBind), email, code)
            .subscribe(object : ErrorHandlingObserver<Any>() {
                override fun logError(code: Int, errString: String?) {
                    loading.value = false
                    // If buildErrorMessage returns null, loading is still cleared but no result is
                    // posted.
                    buildErrorMessage(code, errString)?.let {
                        loginResult.value = StatusResult.errorWithCode(code, it)
                    }
                }

                override fun onNext(o: Any) {
                    loading.value = false
                    // The response is cast to LoginResult, so the login call must emit that type.
                    loginResult.value = StatusResult.success(o as LoginResult)
                    super.onNext(o)
                }
            })
    }
}
