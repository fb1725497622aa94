/*
 * Loads a paged list of insight posts for one category and sort order, and publishes each response
 * through postList. refresh resets page to 1, loadNextPage advances it, and both go through
 * loadPosts, which keeps isLoading set until the observer gets a result or an error.
 */
package com.nortalor.flome.ui.opinion

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.entity.InsightPostListEntity
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl

class InsightListViewModel(application: Application): AndroidViewModel(application) {

    private val mutablePostList = MutableLiveData<InsightPostListEntity>()
    val postList: LiveData<InsightPostListEntity> = mutablePostList

    private var page = 1
    private var isLoading = false

    /**
     * True once loadNextPage has moved page past 1; the next refresh makes it false again.
     */
    fun hasNextPage(): Boolean = page > 1

    fun refresh(categoryId:Int,order:String){
        page = 1
        loadPosts(categoryId,order)
    }
    fun loadNextPage(categoryId: Int,order: String){
        // While a request is pending the page is not advanced, so repeated scroll callbacks move
        // forward one page at a time.
        if (!isLoading){
            ++page
            loadPosts(categoryId,order)
        }
    }

    private fun loadPosts(categoryId:Int,order:String) {
        isLoading = true
        TServerImpl.getInsightPostList(getApplication<Application>(),categoryId,page,order)
            .subscribe(object:ErrorHandlingObserver<InsightPostListEntity>(){
                override fun onNext(t: InsightPostListEntity) {
                    super.onNext(t)
                    // Each response replaces the published value instead of adding to the previous
                    // page.
                    mutablePostList.value = t
                    isLoading = false
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    isLoading = false
                }
            })
    }

}
