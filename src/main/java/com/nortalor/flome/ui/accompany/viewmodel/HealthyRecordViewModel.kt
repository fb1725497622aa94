/*
 * Runs three independent server operations on healthy records, each with its own LiveData. Each
 * method subscribes to a TServerImpl call with an ErrorHandlingObserver. On success it calls
 * super.onNext and then publishes the result. onError is not overridden here, so a failure
 * publishes nothing and leaves the LiveData unchanged.
 */
package com.nortalor.flome.ui.accompany.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.accompany.entity.CreateHealthyRecordSuccessEntity
import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import com.google.gson.JsonElement

class HealthyRecordViewModel(application: Application) : AndroidViewModel(application) {

    private val createdRecordData = MutableLiveData<CreateHealthyRecordSuccessEntity>()
    val createdRecord: LiveData<CreateHealthyRecordSuccessEntity> = createdRecordData

    private val recordData = MutableLiveData<HealthyRecordEntity>()
    val record: LiveData<HealthyRecordEntity> = recordData

    /**
     * This class only ever sets true, so observers can't tell a failed delete from one that hasn't
     * finished yet.
     */
    private val deleteResultData = MutableLiveData<Boolean>()
    val deleteResult: LiveData<Boolean> = deleteResultData

    /**
     * Each successful creation replaces the previous createdRecord value.
     */
    fun saveRecord(healthyRecordEntity: HealthyRecordEntity) {
        TServerImpl.createHealthyRecord(getApplication(), healthyRecordEntity)
            .subscribe(object : ErrorHandlingObserver<CreateHealthyRecordSuccessEntity>() {
                override fun onNext(result: CreateHealthyRecordSuccessEntity) {
                    super.onNext(result)
                    createdRecordData.value = result
                }
            })
    }

    /**
     * The id is passed to the server unchanged, even when it is null.
     */
    fun deleteRecord(id: Int?) {
        TServerImpl.deleteHealthyRecord(getApplication(), id)
            .subscribe(object : ErrorHandlingObserver<JsonElement>() {
                override fun onNext(result: JsonElement) {
                    super.onNext(result)
                    deleteResultData.value = true
                }
            })
    }

    fun loadRecord(id: Int?) {
        TServerImpl.getHealthRecordDetail(getApplication(), id)
            .subscribe(object : ErrorHandlingObserver<HealthyRecordEntity>() {
                override fun onNext(result: HealthyRecordEntity) {
                    super.onNext(result)
                    recordData.value = result
                }
            })
    }
}
