/*
 * Fetches one folk's health report from the server and publishes it through report. Only a
 * successful result reaches reportData. Errors are left to ErrorHandlingObserver.
 */
package com.nortalor.flome.ui.accompany.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.accompany.entity.HealthyReportResultEntity

class HealthyReportViewModel(application: Application) : AndroidViewModel(application) {

    private val reportData = MutableLiveData<HealthyReportResultEntity>()
    val report: LiveData<HealthyReportResultEntity> = reportData

    /**
     * Calling again with another folkId replaces the report with whichever response arrives last.
     */
    fun loadReport(folkId: Int) {
        TServerImpl.getReportResult(getApplication(), folkId)
            .subscribe(object : ErrorHandlingObserver<HealthyReportResultEntity>() {
                override fun onNext(result: HealthyReportResultEntity) {
                    super.onNext(result)
                    reportData.value = result
                }
            })
    }
}
