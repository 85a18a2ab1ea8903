/*
 * Drives a paged, pull-to-refresh list of school paper library entries. The controller loads pages
 * and reports back through showSearchResult and setBasketCount, while the adapter holds the rows.
 * The adapter is wrapped in a load-more adapter that also serves as the refresh footer. A scroll
 * listener enables pull-to-refresh only while the list sits at its top edge, so a pull gesture
 * mid-list scrolls instead of refreshing. Views are fetched through findCachedView, which keeps
 * each found view in a map, and request callbacks switch the status view between loading and error
 * unless a dialog is used.
 */
package com.valdarex.jk.education.modules.resource.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdarex.baselibrary2.ui.widget.StatusView
import com.valdarex.baselibrary2.ui.widget.TopBar
import com.valdarex.baselibrary2.ui.widget.imageview.PromptImageView
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshAdapter
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshView
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.headers.google.GoogleStyleHeader
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.recycleview.LoadMoreAdapter
import com.valdarex.baselibrary2.util.ClickUtil
import com.valdarex.jk.education.R
import com.valdarex.jk.education.beans.SchoolPagerLib
import com.valdarex.jk.education.config.api.AppUrls
import com.valdarex.jk.education.modules.base.AppPullToRefreshActivity
import com.valdarex.jk.education.modules.resource.adapter.SchoolPagerLibAdapter
import com.valdarex.jk.education.resource.controller.SchoolPageListController
import com.valdarex.jk.education.router.RouteNavigator

class SchoolPageLibListActivity : AppPullToRefreshActivity(), TopBar.OnTopBarClickListener,
        View.OnClickListener {

    private lateinit var mController: SchoolPageListController
    private lateinit var mAdapter: SchoolPagerLibAdapter

    private fun initTopBar() {
        val topBar = findCachedView(R.id.top_bar) as TopBar
        topBar.setOnTopBarListener(this)
    }

    override fun initView() {
        super.initView()

        // Rows reach the list through the load-more wrapper built below, which is also handed to
        // the pull-to-refresh view as its footer.
        mAdapter = SchoolPagerLibAdapter(this)
        val headerFooter = GoogleStyleHeader(this)
        headerFooter.setColorSchemeResources(R.color.main_blue)
        val loadMoreAdapter = LoadMoreAdapter(this, mAdapter)
        val recyclerView = findCachedView(R.id.recyclerView) as RecyclerView
        recyclerView.adapter = loadMoreAdapter
        // Only onReachTop turns refresh on; every other scroll state turns it off, so a pull can
        // start a refresh only from the very top of the list.
        recyclerView.addOnScrollListener(object : OnVerticalScrollListener() {
            override fun onScrollDown() {
                super.onScrollDown()
                (findCachedView(R.id.pullToRefreshView) as PullToRefreshView).isRefreshEnable = false
            }

            override fun onReachBottom() {
                super.onReachBottom()
                (findCachedView(R.id.pullToRefreshView) as PullToRefreshView).isRefreshEnable = false
            }

            override fun onReachTop() {
                super.onReachTop()
                (findCachedView(R.id.pullToRefreshView) as PullToRefreshView).isRefreshEnable = true
            }

            override fun onScrollUp() {
                super.onScrollUp()
                (findCachedView(R.id.pullToRefreshView) as PullToRefreshView).isRefreshEnable = false
            }

        })
        (findCachedView(R.id.pullToRefreshView) as PullToRefreshView).setHeader(headerFooter)
        (findCachedView(R.id.pullToRefreshView) as PullToRefreshView).setFooter(loadMoreAdapter)
        (findCachedView(R.id.pullToRefreshView) as PullToRefreshView).setOnPullToRefreshListener(this)
        initTopBar()

        (findCachedView(R.id.pagerBasket) as PromptImageView).setOnClickListener {
            // The basket icon opens the topic basket page.
            RouteNavigator.with(context)
                    .url(AppUrls.topicBasketUrl())
                    .navigate()
        }
    }

    /**
     * Without a dialog the status view shows the error. Either way the refresh is finished, so a
     * failed request never leaves the list stuck in its refreshing state.
     */
    override fun onRequestError(message: String?, dialog: Boolean, errorType: Int) {
        if (!dialog) {
            mStatusView.showError()
        }
        finishRefresh(findCachedView(R.id.pullToRefreshView) as PullToRefreshView)
    }

    override fun onRequestMessage(message: String?, dialog: Boolean) {
        if (!dialog) {
            mStatusView.showLoading()
        }
    }

    override fun onStatusRetry(view: View?, which: StatusView.StatusType?) {
        super.onStatusRetry(view, which)
        // A retry restarts from the first page, using the adapter's page size.
        mController.loadFirstPage(mAdapter.pagerSize)
    }

    override fun onClick(v: View) {
        // Repeated taps inside the fast-click window are dropped.
        if(ClickUtil.isFastClick()) {
            return
        }
        when (v.id) {
            R.id.back -> onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_page_lib_list)
        mController = SchoolPageListController(this)
        // mAdapter is lateinit and assigned in initView, so initView must already have run before
        // this line, or reading pagerSize throws.
        mController.loadFirstPage(mAdapter.pagerSize)
    }

    override fun onResume() {
        super.onResume()
        // The basket count is reloaded on every resume, so changes made on other screens show up
        // on return.
        mController.loadBasketCount()
    }


    override fun onRightClick(view: View?) {
        if(ClickUtil.isFastClick()) {
            return
        }
        RouteNavigator.with(context)
                .path(R.string.path_search_school_page_lib_list)
                .navigate()
    }

    override fun getRefreshAdapter(view: View?): PullToRefreshAdapter<*> {
        return mAdapter
    }

    /**
     * The pull-to-refresh base requests a page here; the controller loads it and reports the
     * result through showSearchResult.
     */
    override fun onLoadPage(view: View?, pageNumber: Int, pageSize: Int) {
        mController.loadPage(pageNumber, pageSize)
    }

    fun showSearchResult(list: List<SchoolPagerLib>, total: Int) {
        (findCachedView(R.id.tvSchoolPageLibListPaperCount) as TextView)
                .text = getString(R.string.school_lib_search_result, total)
        // resolveData receives the total as well as this page of rows, next to the pull-to-refresh
        // view it updates.
        mAdapter.resolveData(findCachedView(R.id.pullToRefreshView) as PullToRefreshView, list, total)
        // The check runs after resolveData, so the empty state shows only when the adapter holds
        // no rows after this result.
        if (mAdapter.itemCount <= 0) {
            showEmpty(null)
        }
    }

    fun setBasketCount(count: Int) {
        (findCachedView(R.id.pagerBasket) as PromptImageView)
                .setCount(count)
                .commit()
    }


    /**
     * Maps a view id to its view; the map is created on the first lookup and emptied by
     * clearViewCache.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }


    // Looks a view up once and keeps it for later calls with the same id.
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        // A cached null, from an id with no view, counts as a miss, so that id is looked up again
        // on every call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    // Reports whether the list sits at its top or bottom edge, or which way it is scrolled.
    internal abstract class OnVerticalScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The edge tests come before the direction tests, so a list too short to scroll either
            // way reports onReachTop and keeps refresh enabled. For example, dy = 5 at the bottom
            // edge gives onReachBottom, not onScrollDown, and dy = 0 away from both edges triggers
            // no callback.
            if (!recyclerView.canScrollVertically(-1)) {
                onReachTop()
            } else if (!recyclerView.canScrollVertically(1)) {
                onReachBottom()
            } else if (dy < 0) {
                onScrollUp()
            } else if (dy > 0) {
                onScrollDown()
            }
        }

        open fun onScrollUp() {}

        open fun onScrollDown() {}

        open fun onReachBottom() {}

        open fun onReachTop() {}
    }


}
