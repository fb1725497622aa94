/*
 * Exposes today's knowledge as a read-only LiveData of StatusResult, backed by a private mutable
 * holder that only this class can set.
 */
package com.nortalor.flome.ui.home.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.entity.TodayKnowledgeEntity
import com.nortalor.flome.utils.StatusResult

class TodayKnowledgeViewModel(application: Application) : AndroidViewModel(application) {

    private val mutableKnowledge = MutableLiveData<StatusResult>()
    val knowledge: LiveData<StatusResult> = mutableKnowledge

}
