/*
 * Runs phone verification for login and binding. sendCode requests an SMS and flags failures
 * through getSendFailed. verifyCode sends binding to verifyBindCode, which posts a LoginResult to
 * loginResult, and login to verifyLoginCode, which posts a CodeLoginResult to codeLoginResult.
 * login performs token-based authentication through phoneNumberAuth and also posts to
 * codeLoginResult, so two flows share that stream. Every verifying observer clears loading on
 * success and on server error.
 */
package com.nortalor.flome.ui.login.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.entity.CodeLoginResult
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.RxSchedulers
import com.nortalor.flome.utils.StatusResult

class PhoneVerificationCodeViewModel(application: Application) : AndroidViewModel(application) {
    private val loading = MutableLiveData<Boolean>()
    val getLoading: LiveData<Boolean> = loading
    private val sendFailed = MutableLiveData<Boolean>()
    val getSendFailed: LiveData<Boolean> = sendFailed
    private val _codeLoginResult = MutableLiveData<StatusResult>()
    private val _loginResult = MutableLiveData<StatusResult>()
    val codeLoginResult: LiveData<StatusResult> = _codeLoginResult
    val loginResult: LiveData<StatusResult> = _loginResult
    /**
     * The area code, number and code go in as the last three postThirdParty arguments; the earlier
     * arguments are fixed literals.
     */
    private fun verifyBindCode(areaCode: String, phoneNum: String, verifyCode: String) {
        TServerImpl.postThirdParty(
            getApplication(), 1, "phone", "", "", "",
            "", areaCode, phoneNum, verifyCode
        )
            .subscribe(object : ErrorHandlingObserver<Any>() {
                override fun onNext(o: Any) {
                    loading.value = false
                    _loginResult.value = StatusResult.success(o as LoginResult)
                    super.onNext(o)
                }

                override fun logError(code: Int, errString: String?) {
                    loading.value = false
                    // A null message from buildErrorMessage leaves loginResult unchanged, and the
                    // base logError still runs afterwards.
                    buildErrorMessage(code, errString)?.let {
                        _loginResult.value = StatusResult.errorWithCode(code, it)
                    }
                    super.logError(code, errString)
                }

            })
    }


    private fun verifyLoginCode(areaCode: String, phoneNum: String, verifyCode: String) {
        loading.value = true
        TServerImpl.phoneCodeLogin(getApplication(), areaCode, phoneNum, verifyCode)
            .subscribe(object : ErrorHandlingObserver<Any>() {
                override fun onNext(o: Any) {
                    loading.value = false
                    // Code login returns a CodeLoginResult rather than the LoginResult of the bind
                    // path, so it goes to its own stream.
                    _codeLoginResult.value = StatusResult.success((o as CodeLoginResult))
                    super.onNext(o)
                }

                override fun logError(code: Int, errString: String?) {
                    loading.value = false
                    buildErrorMessage(code, errString)?.let {
                        _codeLoginResult.value = StatusResult.errorWithCode(code, it)
                    }
                    super.logError(code, errString)
                }

            })
    }

    fun sendCode(areaCode: String, phoneNum: String, isBind: Boolean) {
        TServerImpl
            .getVerifySms(getApplication(), areaCode, phoneNum, !isBind)
            .subscribe(object : ErrorHandlingObserver<Any>() {
                override fun onError(e: Throwable) {
                    sendFailed.value = true
                    super.onError(e)
                }
            })
    }

    fun login(
        version: String,
        token: String,
        phone: String,
        isBind: Boolean
    ) {
        loading.value = true
        // Binding sends 2 and the uid stored in PrefsUtil; login sends 1 and 0. Only this call
        // applies RxSchedulers.observableTransformer() before subscribing.
        TServerImpl.phoneNumberAuth(
            getApplication(),
            if (isBind) 2 else 1,
            if (isBind) PrefsUtil.getUid() else 0,
            version,
            token,
            phone
        ).compose(RxSchedulers.observableTransformer())
            .subscribe(object : ErrorHandlingObserver<Any>() {
                override fun onNext(o: Any) {
                    loading.value = false
                    _codeLoginResult.value = StatusResult.success(o as CodeLoginResult)
                    super.onNext(o)
                }

                override fun logError(code: Int, errString: String?) {
                    loading.value = false
                    // A null message posts nothing to codeLoginResult, though loading has already
                    // been cleared.
                    buildErrorMessage(code, errString)?.let {
                        _codeLoginResult.value = StatusResult.errorWithCode(code, it)
                    }
                }
            })
    }

    fun verifyCode(areaCode: String, phoneNum: String, verifyCode: String, isBind: Boolean) {
        // isBind also decides which stream the caller must watch: loginResult for binding,
        // codeLoginResult for login.
        if (isBind)
            verifyBindCode(areaCode, phoneNum, verifyCode)
        else
            verifyLoginCode(areaCode, phoneNum, verifyCode)
    }

}
