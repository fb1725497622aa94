/*
 * Holds the insight screen's categories and top post list as LiveData, each filled by its own
 * fetch method that subscribes to a TServerImpl request. Results go into private mutable holders
 * and are exposed read-only. Only onNext writes a value, so a failed request leaves the last value
 * as it was.
 */
package com.nortalor.flome.ui.opinion

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.entity.InsightCategoryEntity
import com.nortalor.flome.entity.InsightPostListEntity
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl

/**
 * Description: 主页面VIewModel
 */
class InsightViewModel(application: Application) : AndroidViewModel(application) {

    private val mutableCategories = MutableLiveData<List<InsightCategoryEntity>>()
    val categories: LiveData<List<InsightCategoryEntity>> = mutableCategories

    private val mutablePostList = MutableLiveData<InsightPostListEntity>()
    val postList: LiveData<InsightPostListEntity> = mutablePostList

    fun fetchCategories() {
        TServerImpl.getInsightCategory(getApplication())
            .subscribe(object : ErrorHandlingObserver<List<InsightCategoryEntity>>() {
                override fun onNext(t: List<InsightCategoryEntity>) {
                    super.onNext(t)
                    // Setting value rather than posting it requires onNext to run on the main
                    // thread.
                    mutableCategories.value = t
                }
            })
    }

    /**
     * Each call starts a new request, and whichever onNext arrives last sets the list.
     */
    fun fetchPostList() {
        TServerImpl.getInsightTopPostList(getApplication())
            .subscribe(object : ErrorHandlingObserver<InsightPostListEntity>() {
                override fun onNext(t: InsightPostListEntity) {
                    super.onNext(t)
                    mutablePostList.value = t
                }
            })
    }
}
