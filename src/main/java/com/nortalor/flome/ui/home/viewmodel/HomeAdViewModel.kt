/*
 * Fetches ad info on an IO thread and hands the result to the main thread, where it is published
 * through a read-only LiveData. When the request fails and logError is called, null is published,
 * so observers get null both before any load and after a failure.
 */
package com.nortalor.flome.ui.home.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.nortalor.flome.entity.AdInfoEntity
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeAdViewModel(application: Application) : AndroidViewModel(application) {
    private val adSlotId = "176"
    private val adSlotBackupId = "496"

    private val adInfo = MutableLiveData<AdInfoEntity?>()
    val adInfoLiveData: LiveData<AdInfoEntity?> = adInfo
    /**
     * Each call starts a new request, and whichever response arrives last overwrites the published
     * value.
     */
    fun loadAd() {
        TServerImpl.getAdInfo(getApplication())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<AdInfoEntity>() {
                override fun logError(code: Int, message: String?) {
                    // Assigning value directly works here because observeOn has moved this
                    // callback to the main thread.
                    adInfo.value = null
                }

                override fun onNext(value: AdInfoEntity) {
                    super.onNext(value)
                    adInfo.value = value
                }
            })
    }
}
