/*
 * Base activity that connects a PullToRefreshView and a RecyclerView to a Pull2RefreshViewModel.
 * Pull gestures call onRefresh or onLoadMore, which pass page 1 or page + 1 to the subclass's
 * loadPage. ListState events from the view model then update the widget and the page counter. The
 * page only moves forward on LoadMoreSuccess and resets on RefreshSuccess, so a failed load-more
 * asks for the same page again.
 */
package com.valdarex.jk.education.modules.base.mvvm.view

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshView
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.OnPullToRefreshListener
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.recycleview.LoadMoreAdapter
import com.valdarex.jk.education.R
import com.valdarex.jk.education.helper.livedata.event.Event
import com.valdarex.jk.education.modules.base.mvvm.AppBindActivity
import com.valdarex.jk.education.modules.base.mvvm.viewmodel.Pull2RefreshViewModel
import com.valdarex.jk.education.modules.base.mvvm.viewmodel.Pull2RefreshViewModel.ListState

/**
 * 默认支持下拉刷新、上拉加载的页面基类
 */
abstract class Pull2RefreshActivity<T : ViewDataBinding, VM : Pull2RefreshViewModel<*>> : AppBindActivity<T, VM>(),
    OnPullToRefreshListener {
    /**
     * Null when the layout has no view with this id; every use is null-safe, so the page then
     * simply has no refresh widget.
     */
    private var pullToRefreshView: PullToRefreshView? = null
    // 当前已加载的页码
    private var page: Int = 1

    override fun initView() {
        super.initView()
        pullToRefreshView = findViewById(R.id.pullToRefreshView)
        pullToRefreshView?.setOnPullToRefreshListener(this)
        // 没有加载更多脚布局的列表滑到底部时加载下一页
        findViewById<RecyclerView>(R.id.list)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(list: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list cannot scroll further down.
                // onScrolled fires on every scroll step, so startLoadMore may be called several
                // times while the list sits at the bottom.
                if (list.adapter !is LoadMoreAdapter && !list.canScrollVertically(1)) pullToRefreshView?.startLoadMore()
            }
        })
    }

    override fun observeViewModel(vm: VM) {
        super.observeViewModel(vm)
        vm.getListState().observe(this, Observer {
            handleResult(it)
        })
    }

    /**
     * 刷新结果处理
     *
     * @param event 刷新结果
     */
    open fun handleResult(event: Event<out ListState>) {
        // Null content is ignored by the last branch.
        when (event.getContentIfNotHandled()) {
            ListState.RefreshSuccess ->{
                pullToRefreshView?.refreshSuccess()
                // 重置页码
                page = 1
            }
            ListState.RefreshFailed -> pullToRefreshView?.refreshFailed()
            ListState.LoadMoreNormal -> pullToRefreshView?.loadMoreNormal()
            ListState.LoadMoreSuccess -> {
                pullToRefreshView?.loadMoreSuccess()
                // 页码加1
                page++
            }
            ListState.LoadMoreFailed -> pullToRefreshView?.loadMoreFailed()
            ListState.LoadMoreEnd -> pullToRefreshView?.loadMoreEnd()
            null -> Unit
        }
    }

    override fun onLoadMore(view: PullToRefreshView) {
        // Page is not changed here; it only advances when a LoadMoreSuccess result comes back
        // through handleResult.
        loadPage(view, page + 1, false)
    }

    override fun onRefresh(view: PullToRefreshView) {
        // Always requests page 1; page itself is reset only on RefreshSuccess, so after a failed
        // refresh the next load-more still continues from the old count.
        loadPage(view, 1, true)
    }

    /**
     * 分页加载数据
     *
     * @param view         触发加载的视图
     * @param pager        要加载的页码数
     * @param isRefresh    是否是刷新
     */
    protected abstract fun loadPage(view: View, pager:Int, isRefresh: Boolean)
}
