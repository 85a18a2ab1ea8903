package com.valdarex.jk.education.modules.base.mvvm.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdarex.jk.education.beans.http.AppPageResponse
import com.valdarex.jk.education.helper.livedata.event.Event

/**
 * View model of a paged list: page 1 replaces the list, later pages are appended, and each load
 * tells the screen's pull-to-refresh view how it went ([getListState]).
 */
abstract class Pull2RefreshViewModel<T>(application: Application) : AppBaseViewModel(application) {

    enum class ListState {
        RefreshSuccess, RefreshFailed, LoadMoreNormal, LoadMoreSuccess, LoadMoreFailed, LoadMoreEnd
    }

    private val _listData = MutableLiveData<List<T>>()

    private val listState = MutableLiveData<Event<ListState>>()

    val listData: LiveData<List<T>>
        get() = _listData

    fun getPull2refreshData(): LiveData<List<T>> = _listData

    fun getListState(): LiveData<Event<ListState>> = listState

    /**
     * One page arrived (on the main thread): page 1 replaces the list, a later page is appended.
     */
    open fun onDataLoaded(result: List<T>?, page: Int) {
        // Page 1 or lower starts from an empty list; later pages copy the current one, so
        // observers get a new list each time.
        val list = if (page <= 1) ArrayList() else ArrayList(_listData.value.orEmpty())
        result?.let { list.addAll(it) }
        _listData.value = list
        listState.value = Event(if (page <= 1) ListState.RefreshSuccess else ListState.LoadMoreSuccess)
    }

    /**
     * Requests one page on the calling thread. An empty first page shows the empty state; the
     * last page ends loading more.
     */
    fun loadPageData(page: Int, loading: Boolean, block: () -> AppPageResponse<T>) {
        val response = requestResponse(loading = loading, block = block) as AppPageResponse<T>
        if (!response.isSuccess) {
            // A failed page leaves the list as it was.
            runOnMain { listState.value = Event(if (page <= 1) ListState.RefreshFailed else ListState.LoadMoreFailed) }
            return
        }
        val result = response.listData
        runOnMain {
            onDataLoaded(result, page)
            // Only an empty first page shows the empty state; an empty later page just appends
            // nothing.
            if (page <= 1 && result.isNullOrEmpty()) {
                showEmpty()
            }
            // A null isLastPage counts as the last page, so loading more stops unless the server
            // says false. This event follows the success event onDataLoaded set, so one page
            // yields two list states.
            listState.value = Event(if (response.isLastPage != false) ListState.LoadMoreEnd else ListState.LoadMoreNormal)
        }
    }
}
