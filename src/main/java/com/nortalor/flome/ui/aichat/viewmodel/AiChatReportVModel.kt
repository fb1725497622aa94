/*
 * Sends a report on one AI chat and exposes its progress as a StatusResult in reportData. Each
 * submitReport call subscribes a fresh observer, which posts loading on subscribe and success with
 * the server's JSON on the first item. When the base observer reports a failure through logError,
 * the observer posts an error carrying its code and message.
 */
package com.nortalor.flome.ui.aichat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.utils.RxSchedulers
import com.nortalor.flome.utils.StatusResult
import com.google.gson.JsonElement
import io.reactivex.disposables.Disposable

class AiChatReportVModel(application: Application) : AndroidViewModel(application) {
    private val _reportData = MutableLiveData<StatusResult>()
    val reportData: LiveData<StatusResult> = _reportData

    fun submitReport(chatId: Int, selectReason: String, inputReason: String) {
        TServerImpl
            .reportAiChat(getApplication(), chatId, selectReason, inputReason)
            .compose(RxSchedulers.observableTransformer())
            .subscribe(object : ErrorHandlingObserver<JsonElement>() {
                override fun logError(code: Int, message: String?) {
                    super.logError(code, message)
                    _reportData.value = StatusResult.errorWithCode(code, message)
                }

                override fun onNext(t: JsonElement) {
                    super.onNext(t)
                    _reportData.value = StatusResult.success(t)
                }

                // Loading is set at subscription time, so it comes before the success or error
                // value from the same request.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    _reportData.value = StatusResult.loading()
                }
            })
    }
}
