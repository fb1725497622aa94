/*
 * Loads pages of AI chat analysis into LiveData and sends item lists to the server's delete call.
 * fetchData runs on the main thread through viewModelScope, posts a loading state, then awaits
 * getAnalysisList. getAnalysisList does the blocking network read on the IO dispatcher and returns
 * a StatusResult rather than throwing. saveAnalysis is a separate Rx chain whose observer writes
 * saveState on the main thread.
 */
package com.nortalor.flome.ui.aichat.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.utils.StatusResult
import com.google.gson.JsonElement
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiChatAnalysisVModel(application: Application) : AndroidViewModel(application) {
    private val _analysisData = MutableLiveData<StatusResult>()
    private val _saveState = MutableLiveData<StatusResult>()
    /**
     * Last page that loaded successfully, 0 before any load or after a refresh; the UI can read it
     * but only this class writes it.
     */
    var page: Int = 0
        private set
    val analysisData: LiveData<StatusResult> = _analysisData
    val saveState: LiveData<StatusResult> = _saveState
    fun fetchData(isRefresh: Boolean) {
        viewModelScope.launch {
            if (isRefresh) page = 0
            _analysisData.value = StatusResult.loading()
            // Pages are 1-based: a refresh resets to 0 so this requests page 1, and each later
            // call requests the next page. The counter only advances once a page has loaded.
            _analysisData.value = getAnalysisList(page + 1)
        }
    }

    private suspend fun getAnalysisList(page: Int): StatusResult {
        return withContext(Dispatchers.IO) {
            try {
                val list = TServerImpl
                    .getAiChatAnalysisList(getApplication(), page = page)
                    .doOnError { t: Throwable ->
                        throw Exception(t)
                    }
                    .blockingFirst().list
                // The qualifier is needed because the parameter page shadows the property.
                this@AiChatAnalysisVModel.page = page
                StatusResult.success(list)
            } catch (e: Exception) {
                e.printStackTrace()
                StatusResult.errorWithException(Throwable(e))
            }
        }
    }

    fun saveAnalysis(data: List<*>) {
        _saveState.value = StatusResult.loading()
        // observeOn the main thread is what lets the callbacks below set LiveData values directly.
        TServerImpl.deleteAiChatAnalysis(getApplication(), data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<JsonElement>() {
                override fun onNext(t: JsonElement) {
                    super.onNext(t)
                    _saveState.value = StatusResult.success(t)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    _saveState.value = StatusResult.errorWithException(e)
                }
            })
    }
}
