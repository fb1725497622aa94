/*
 * Fetches a period report for a time range and publishes the outcome as a StatusResult through one
 * LiveData that the activity observes. Each loadReport call subscribes to a new request, and
 * success and error both write to the same LiveData, so the latest delivery wins.
 */
package com.nortalor.flome.ui.more.report

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.entity.PeriodReportEntity
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.utils.StatusResult

class PeriodReportViewModel(application: Application): AndroidViewModel(application) {

    private val resultLiveData = MutableLiveData<StatusResult>()

    fun getResult(): LiveData<StatusResult>{
        return resultLiveData
    }

    fun loadReport(startTime: Int, endTime: Int){
        val observable = TServerImpl.getReport(getApplication(), startTime, endTime)
        observable.subscribe(object : ErrorHandlingObserver<PeriodReportEntity>() {

            override fun logError(code: Int, message: String?) {
                super.logError(code, message)
                // An error is published only when buildErrorMessage returns a non-null message;
                // otherwise observers see no change.
                buildErrorMessage(code, message)?.run {
                    resultLiveData.value = StatusResult.errorWithCode(code, this)
                }
            }

            override fun onNext(t: PeriodReportEntity) {
                super.onNext(t)
                resultLiveData.value = StatusResult.success(t)
            }

        })
    }
}
