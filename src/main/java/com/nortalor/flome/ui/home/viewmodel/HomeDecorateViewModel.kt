/*
 * Loads two separate decoration lists from the server, the "illustration" type and the
 * "index_background" type, into their own LiveData. For each list it derives the first entry
 * flagged as selected. The two load methods do not depend on each other and can be called in any
 * order. Each derived selection is recomputed whenever its list is replaced, as long as something
 * observes it.
 */
package com.nortalor.flome.ui.home.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.home.entity.DecorateEntity

class HomeDecorateViewModel(application: Application) : AndroidViewModel(application) {
    private val homeDecorateData = MutableLiveData<List<DecorateEntity>>()
    val homeDecorateLive: LiveData<List<DecorateEntity>> = homeDecorateData

    private val userDecorateData = MutableLiveData<List<DecorateEntity>>()
    val userDecorateLive: LiveData<List<DecorateEntity>> = userDecorateData

    /**
     * Returns null when the list is empty or nothing is selected. For flags [0, 1, 1] it yields
     * the second item.
     */
    val currentHomeDecorate: LiveData<DecorateEntity?> =
        homeDecorateLive.map { it.firstOrNull { item -> item.isSelected() } }
    val currentUserDecorate: LiveData<DecorateEntity?> =
        userDecorateLive.map { it.firstOrNull { item -> item.isSelected() } }

    fun loadIllustrationDecorate() {
        TServerImpl.getHomeDecorate(
            getApplication(), "illustration"
        ).subscribe(object : ErrorHandlingObserver<List<DecorateEntity>>() {
            override fun onNext(value: List<DecorateEntity>) {
                super.onNext(value)
                // Replaces the whole list, which triggers currentHomeDecorate to be recomputed.
                homeDecorateData.value = value
            }
        })
    }

    fun loadIndexBackgroundDecorate() {
        TServerImpl.getHomeDecorate(
            getApplication(), "index_background"
        ).subscribe(object : ErrorHandlingObserver<List<DecorateEntity>>() {
            override fun onNext(value: List<DecorateEntity>) {
                super.onNext(value)
                // The "index_background" results go into the user list, not the home list, and so
                // drive currentUserDecorate.
                userDecorateData.value = value
            }
        })
    }
}
