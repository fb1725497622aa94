/*
 * Runs paged insight searches through TServerImpl and publishes the merged results and a
 * first-page loading flag as LiveData. search resets to page 1 under a new generation number,
 * loadMore advances the page, and both go through requestPage, whose SearchSubscriber writes back
 * into the shared page, isLoading and isNoMoreData fields. Each subscriber remembers the
 * generation it was created under, so responses from a superseded search are passed on without
 * touching state.
 */
package com.nortalor.flome.ui.opinion

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.entity.InsightSearchBean
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.utils.TagLogger

class InsightSearchViewModel(application: Application) : AndroidViewModel(application) {

    private val searchState = MutableLiveData<SearchUiState>()
    val searchStateLive: LiveData<SearchUiState> = searchState

    //是否正在加载数据
    private val loadingState = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> = loadingState

    private var page = 1
    private var keyWord = ""
    private var isLoading: Boolean = false

    /**
     * Recomputed from every accepted response; while it is true, loadMore does nothing.
     */
    private var isNoMoreData = false

    //每次新搜索递增，用于丢弃旧搜索的响应
    private var requestGeneration = 0

    fun clearResults() {
        //空数据列表
        searchState.value = SearchUiState(false, "", emptyList())
    }

    fun search(text: String) {
        requestGeneration++
        page = 1
        keyWord = text
        requestPage()
    }

    fun loadMore() {
        if (isLoading || isNoMoreData) {
            TagLogger.debug("load More skiped  isLoading: $isLoading  , isNoMoreData: $isNoMoreData")
            return
        }
        //加载下一页
        page++
        requestPage()
    }

    private fun requestPage() {
        // Page 1 means a fresh search: only then is the progress flag raised, and the subscriber
        // replaces rather than appends results.
        val isLoadMore = page > 1
        if (!isLoadMore) loadingState.value = true
        isLoading = true
        TServerImpl.getInsightSearchResult(getApplication(), keyWord, page)
            .subscribe(SearchSubscriber(isLoadMore))
    }

    private fun mergeItems(t: InsightSearchBean, isLoadMore: Boolean): List<Any> {
        val list = mutableListOf<Any>()
        if (isLoadMore) {
            list.addAll(searchState.value?.searchResult ?: emptyList())
        }
        list.addAll(t.list?.map { InsightPostListDataState(it) } ?: emptyList())
        // The OpinionHolder marker goes after the last page, but not onto an empty result, so an
        // empty search still yields an empty list and showEmptyView.
        if (isNoMoreData && list.isNotEmpty()) {
            list.add(OpinionHolder.INSTANCE)
        }
        return list
    }

    //数据订阅者
    private inner class SearchSubscriber(private val isLoadMore: Boolean) :
        ErrorHandlingObserver<InsightSearchBean>() {

        /**
         * Captured when the request is made; loadMore keeps the same generation, while search
         * increments it.
         */
        private val generation = requestGeneration

        override fun onNext(t: InsightSearchBean) {
            if (generation != requestGeneration) {
                super.onNext(t)
                return
            }
            if (!isLoadMore) loadingState.value = false
            // Example: page 2, limit 20, count 35 gives 40 >= 35, so the last page has arrived.
            isNoMoreData = t.page * t.limit >= t.count
            val mergeItems = mergeItems(t, isLoadMore)
            searchState.value = SearchUiState(mergeItems.isEmpty(), keyWord, mergeItems)
            isLoading = false
            super.onNext(t)
        }

        override fun onError(e: Throwable) {
            if (generation != requestGeneration) {
                super.onError(e)
                return
            }
            if (!isLoadMore) {
                loadingState.value = false
            } else {
                // Rolls back the failed page so the next loadMore requests it again.
                page--
            }
            isLoading = false
            super.onError(e)
        }
    }

}
