/*
 * Searches a school paper library by keyword and shows the paged results in a pull-to-refresh
 * list. Submitting the keyboard search action trims the keyword and asks
 * SchoolPagerLibSearchPresenter for the first page. Results come back through showSearchResult,
 * and problems through onRequestError or onRequestFailed. Later pages are requested through
 * onLoadPage, which rereads the search box. Pull-down refresh is enabled only while the list sits
 * at its top, driven by the scroll listener set up in initViews, and both refresh and load-more
 * start disabled.
 */
package com.valdarex.jk.education.modules.resource.activities

import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valdarex.baselibrary2.ui.widget.StatusView
import com.valdarex.baselibrary2.ui.widget.edittext.EditTextPro
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshAdapter
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshView
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.headers.google.GoogleStyleHeader
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.recycleview.LoadMoreAdapter
import com.valdarex.baselibrary2.util.ClickUtil
import com.valdarex.baselibrary2.util.ToastUtils
import com.valdarex.jk.education.R
import com.valdarex.jk.education.beans.SchoolPagerLib
import com.valdarex.jk.education.resource.controller.SchoolPagerLibSearchPresenter
import com.valdarex.jk.education.modules.base.AppPullToRefreshActivity
import com.valdarex.jk.education.modules.resource.adapter.SchoolPagerLibAdapter

class SearchSchoolPageLibListActivity : AppPullToRefreshActivity(), TextView.OnEditorActionListener {
    private lateinit var mController: SchoolPagerLibSearchPresenter
    private lateinit var mAdapter: SchoolPagerLibAdapter

    /**
     * Sorts each scroll event into at most one callback, checked in order: the list cannot scroll
     * up gives top, cannot scroll down gives bottom, otherwise the sign of dy gives the direction.
     * A list shorter than the screen always reports top, and a mid-list event with dy == 0 fires
     * nothing.
     */
    abstract class OnVerticalScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (!recyclerView.canScrollVertically(-1)) {
                onScrollTop()
            } else if (!recyclerView.canScrollVertically(1)) {
                onScrollBottom()
            } else if (dy < 0) {
                onScrollUp()
            } else if (dy > 0) {
                onScrollDown()
            }
        }

        open fun onScrollDown() {}
        open fun onScrollUp() {}
        open fun onScrollBottom() {}
        open fun onScrollTop() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_school_page_lib_list)
        mController = SchoolPagerLibSearchPresenter(this)
    }

    override fun initViews() {
        super.initViews()
        mAdapter = SchoolPagerLibAdapter(this)
        val googleStyleHeader = GoogleStyleHeader(this)
        googleStyleHeader.setColorSchemeResources(R.color.main_blue)
        val loadMoreAdapter = LoadMoreAdapter(this, mAdapter)
        val mRecyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        mRecyclerView.adapter = loadMoreAdapter
        // Keeps pull-to-refresh on only at the top of the list, so a downward drag in the middle
        // scrolls the list instead of triggering a refresh.
        findViewById<RecyclerView>(R.id.recyclerView)
                .addOnScrollListener(object : OnVerticalScrollListener() {

                    override fun onScrollDown() {
                        super.onScrollDown()
                        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setRefreshEnable(false)
                    }

                    override fun onScrollBottom() {
                        super.onScrollBottom()
                        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setRefreshEnable(false)
                    }

                    override fun onScrollTop() {
                        super.onScrollTop()
                        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setRefreshEnable(true)
                    }

                    override fun onScrollUp() {
                        super.onScrollUp()
                        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setRefreshEnable(false)
                    }
                })
        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setHeader(googleStyleHeader)
        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setFooter(loadMoreAdapter)
        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setOnPullToRefreshListener(this)
        // The status view stays hidden until a keyword is submitted, when onEditorAction makes it
        // visible.
        mStatusView.setVisibility(View.GONE)
        // Refresh and load-more start off, so nothing loads before the first search.
        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setRefreshEnable(false)
        findViewById<PullToRefreshView>(R.id.pullToRefreshView).setLoadMoreEnable(false)
        setupSearchView()
    }

    override fun onStatusRetry(v: View?, which: StatusView.StatusType?) {
        super.onStatusRetry(v, which)
        // Retries with the raw box text and the adapter's page size, without the trimming that
        // onEditorAction applies.
        mController.searchInitial(findViewById<EditTextPro>(R.id.search_view).getInputText(), mAdapter.getPagerSize())
    }

    private fun setupSearchView() {
        val mSearchView = findViewById<EditTextPro>(R.id.search_view)
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        mSearchView.setInputType(InputType.TYPE_CLASS_TEXT)
        mSearchView.setOnEditorActionListener(this)
        findViewById<TextView>(R.id.exit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Drops rapid repeat taps as judged by ClickUtil.isFastClick, so the activity is
                // not closed twice.
                if (ClickUtil.isFastClick()) {
                    return
                }
                hideKeyboard(findViewById<EditTextPro>(R.id.search_view))
                onBackPressed()
            }
        })
    }

    private fun updateExitButton() {
        val pro = findViewById<EditTextPro>(R.id.search_view)
        if (TextUtils.isEmpty(pro.getInputText())) {
            findViewById<TextView>(R.id.exit).text = "取消"
        } else {
            findViewById<TextView>(R.id.exit).text = "搜索"
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for any other action leaves it to the default editor handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false
        }

        val sequence: CharSequence = v!!.text.toString()
        // Trim leading and trailing whitespace from the typed keyword
        var start = 0
        var end = sequence.length - 1
        var startSearch = false
        // Hand-rolled trim that treats every char <= ' ' as blank. It first advances start past
        // leading blanks, then walks end back past trailing ones. Example: "  ab " ends with
        // start=2 and end=3, giving "ab".
        while (start <= end) {
            val startChar: Boolean = if (startSearch.not()) sequence[start] <= ' ' else sequence[end] <= ' '
            if (startSearch.not()) {
                if (startChar.not()) {
                    startSearch = true
                } else {
                    start++
                }
            } else {
                if (startChar.not()) {
                    break
                } else {
                    end--
                }
            }
        }
        // For all-blank input, start passes end, for example start=3 and end=2 for "   ", so the
        // substring is empty and the toast branch runs.
        val keyword: String = sequence.subSequence(start, end + 1).toString()
        if (!TextUtils.isEmpty(keyword)) {
            hideKeyboard(findViewById<EditTextPro>(R.id.search_view))
            mStatusView.setVisibility(View.VISIBLE)
            mController.searchInitial(keyword, mAdapter.getPagerSize())
        } else {
            ToastUtils.show(this@SearchSchoolPageLibListActivity,
                    R.string.search_keyword_empty)
        }
        // The search action is consumed even when the keyword is empty, so the keyboard does not
        // act on it further.
        return true
    }


    fun showSearchResult(list: List<SchoolPagerLib>, total: Int) {
        // Formats the count with the total from the presenter, and the label is shown only when
        // total > 0.
        findViewById<TextView>(R.id.tvSchoolPageLibListPaperCount).text = getString(R.string.school_lib_search_result, total)
        if (total > 0) {
            findViewById<TextView>(R.id.tvSchoolPageLibListPaperCount).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tvSchoolPageLibListPaperCount).visibility = View.GONE
        }
        // The adapter merges the page into its data using the total and the refresh view.
        mAdapter.resolveData(findViewById<PullToRefreshView>(R.id.pullToRefreshView), list, total)
        // Checked after resolveData, so the empty state depends on the adapter's data after the
        // merge and not on the size of this page alone.
        if (mAdapter.itemCount <= 0) {
            showEmpty(null)
        }
    }

    override fun onLoadPage(v: View?, pagerNumber: Int, pagerSize: Int) {
        // Page requests reuse the current box text, so editing the box without submitting changes
        // the keyword used for later pages.
        mController.searchPage(findViewById<EditTextPro>(R.id.search_view).getInputText(), pagerNumber, pagerSize)
    }

    override fun getRefreshAdapter(v: View?): PullToRefreshAdapter<*> {
        return mAdapter
    }


    /**
     * A dialog-style error leaves the status view alone. In both cases the refresh animation is
     * finished.
     */
    override fun onRequestError(message: String?, dialog: Boolean, errorType: Int) {
        if (dialog.not()) {
            mStatusView.showError()
        }
        finishRefresh(findViewById<PullToRefreshView>(R.id.pullToRefreshView))
    }

    /**
     * Only the status view changes here. The refresh view is not finished, unlike in
     * onRequestError.
     */
    override fun onRequestFailed(message: String?, dialog: Boolean) {
        if (dialog.not()) {
            mStatusView.showFailure()
        }
    }
}
