/*
 * Base activity that drives paged loading for pull-to-refresh views. A refresh resets paging and
 * requests the first page, while a load-more sets the loading-more flag and requests the current
 * page. Subclasses supply the PullToRefreshUtils for each view and perform the request. When data
 * arrives, they call finishLoadMore, which reads that flag to stop the matching indicator.
 */
package com.valdarex.jk.education.modules.base

import android.util.Log
import android.view.View
import androidx.databinding.ViewDataBinding
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshListener
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshUtils
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshView
import com.valdarex.jk.education.modules.base.mvvm.AppBindActivity
import com.valdarex.jk.education.modules.base.mvvm.viewmodel.AppBaseViewModel

abstract class AppBindPull2RefreshActivity<T : ViewDataBinding, VM : AppBaseViewModel> :
    AppBindActivity<T, VM>(), PullToRefreshListener {
    companion object {
        private var TAG = "PullToRefreshActivity"
    }


    /**
     * Receives the page number and page size taken from the view's PullToRefreshUtils at the
     * moment of the callback.
     */
    protected abstract fun requestPageData(
        pullToRefreshView: View,
        pagerNumber: Int,
        pagerSize: Int,
    )

    /**
     * Picks which indicator to stop from the loading-more flag: true, as set by onLoadMore, ends
     * load-more; false, as set by onRefresh, ends refresh.
     */
    fun finishLoadMore(pullToRefreshView: PullToRefreshView) {
        val pullToRefreshUtils: PullToRefreshUtils<*>? =
            getPullToRefreshUtils(pullToRefreshView)
        if (pullToRefreshUtils == null) {
            Log.i(TAG, "onLoadMore: pullToRefreshUtils is null")
            return
        }
        if (pullToRefreshUtils.isLoadingMoreState()) {
            pullToRefreshView.finishLoadMore() //完成加载更多
        } else {
            pullToRefreshView.finishRefresh() //完成刷新
        }
    }

    /**
     * A null return makes finishLoadMore, onRefresh and onLoadMore log and return without acting.
     */
    protected abstract fun getPullToRefreshUtils(pullToRefreshView: View): PullToRefreshUtils<*>?

    override fun onRefresh(pullToRefreshView: PullToRefreshView) {
        val pullToRefreshUtils: PullToRefreshUtils<*>? =
            getPullToRefreshUtils(pullToRefreshView)
        if (pullToRefreshUtils == null) {
            Log.i(TAG, "onRefresh: pullToRefreshUtils is null")
            return
        }
        // The flag is cleared and the page number reset before the request, so requestPageData
        // receives the reset page number.
        pullToRefreshUtils.setLoadingMoreState(false)
        pullToRefreshUtils.resetPagerNumber()
        pullToRefreshView.resetLoadMore()
        requestPageData(
            pullToRefreshView,
            pullToRefreshUtils.getPagerNumber(),
            pullToRefreshUtils.getPagerSize()
        )
    }

    override fun onLoadMore(pullToRefreshView: PullToRefreshView) {
        val pullToRefreshUtils: PullToRefreshUtils<*>? = getPullToRefreshUtils(pullToRefreshView)
        if (pullToRefreshUtils == null) {
            Log.i(TAG, "onLoadMore: pullToRefreshUtils is null")
            return
        }
        // The page number is not changed here; the request uses whatever value the utils currently
        // hold.
        pullToRefreshUtils.setLoadingMoreState(true)
        requestPageData(
            pullToRefreshView, pullToRefreshUtils.getPagerNumber(),
            pullToRefreshUtils.getPagerSize()
        )
    }

}
