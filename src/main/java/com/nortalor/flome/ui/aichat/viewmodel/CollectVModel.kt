/*
 * Toggles whether a chat is collected and pages through the collected chats. collectChat reports
 * only successes, echoing the requested flag into collectState. fetchCollects keeps a private page
 * counter that advances only when a page arrives, and it signals failures through
 * collectPageFailed.
 */
package com.nortalor.flome.ui.aichat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.aichat.entity.CollectPageEntity
import com.nortalor.flome.utils.RxSchedulers
import com.google.gson.JsonElement

class CollectVModel(application: Application) : AndroidViewModel(application) {
    private val _collectPage = MutableLiveData<CollectPageEntity>()
    private val _collectState = MutableLiveData<Boolean>()
    private val _collectPageFailed = MutableLiveData<Boolean>()
    /**
     * Number of the last collect page loaded; 0 means none yet.
     */
    private var page: Int = 0

    val collectPage: LiveData<CollectPageEntity> = _collectPage
    val collectState: LiveData<Boolean> = _collectState
    val collectPageFailed: LiveData<Boolean> = _collectPageFailed

    fun collectChat(chatId: Int, collected: Boolean) {
        TServerImpl.collectChat(getApplication(), chatId, collected)
            .compose(RxSchedulers.observableTransformer())
            .subscribe(object : ErrorHandlingObserver<JsonElement>() {
                override fun onNext(t: JsonElement) {
                    super.onNext(t)
                    _collectState.value = collected
                }
            })
    }

    fun fetchCollects(isRefresh: Boolean = false) {
        if (isRefresh) page = 0
        // Captured before the async call so onNext commits the page it actually asked for: after
        // pages 1 and 2 load, page is 2 and this requests 3, while a refresh resets to 0 and
        // requests 1.
        val nextPage = page + 1
        TServerImpl.getCollectList(getApplication(), nextPage)
            .compose(RxSchedulers.observableTransformer())
            .subscribe(object : ErrorHandlingObserver<CollectPageEntity>() {
                override fun onNext(t: CollectPageEntity) {
                    super.onNext(t)
                    page = nextPage
                    _collectPage.value = t
                }

                override fun logError(code: Int, message: String?) {
                    super.logError(code, message)
                    _collectPageFailed.value = true
                }
            })
    }
}
