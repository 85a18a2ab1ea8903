/*
 * Shows one of four categories of dynamic items in a pull-to-refresh list under a collapsing
 * header, with the category read from the launching intent. The category picks the theme, header
 * texts and background, and is passed on every controller call for a refresh or a page. The
 * controller hands results back through showDynamicList or the error callbacks. Scroll offsets
 * from the app bar and the heights measured when the window gains focus are kept in fields, and
 * both are used to resize the status view and to show or hide the compact title.
 */
package com.valdarex.jk.education.modules.dynamic.activities

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.valdarex.baselibrary2.ui.widget.StatusView
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshAdapter
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.PullToRefreshView
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.headers.google.GoogleStyleHeader
import com.valdarex.baselibrary2.ui.widget.pulltorefresh.recycleview.LoadMoreAdapter
import com.valdarex.baselibrary2.util.ClickUtil
import com.valdarex.jk.education.R
import com.valdarex.jk.education.beans.Dynamic
import com.valdarex.jk.education.dynamic.controller.DynamicListController2
import com.valdarex.jk.education.modules.base.AppPullToRefreshActivity
import com.valdarex.jk.education.modules.dynamic.adapters.KDynamicListAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

class KDynamicListActivity : AppPullToRefreshActivity(), AppBarLayout.OnOffsetChangedListener,
    View.OnClickListener {

    /**
     * Category code from 1 to 4, set by applyThemeFromIntent and used by the theme, header and
     * controller branches; it defaults to 1.
     */
    private var mDynamicType: Int = 1
    private lateinit var mAdapter: KDynamicListAdapter
    private lateinit var mController: DynamicListController2

    /**
     * Distance the header can collapse in pixels, computed in onWindowFocusChanged; it stays 0
     * until the first focus change.
     */
    private var mMaxScrollHeight = 0
    /**
     * Absolute app bar offset, 0 when the header is fully expanded.
     */
    private var mVerticalOffset = 0

    /**
     * Grows the status view as the header collapses, so it fills the space left below the header.
     * For example, with a 1200 px list, a 400 px max scroll and no offset, the height is 800; when
     * fully collapsed at offset 400 it becomes 1200.
     */
    private fun updateStatusViewHeight() {
        val statusView = findViewById<StatusView>(R.id.statusView)
        if (statusView.visibility != View.VISIBLE) {
            return
        }
        val layoutParams = statusView.layoutParams
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        layoutParams.height = recyclerView.measuredHeight - mMaxScrollHeight + mVerticalOffset
        statusView.layoutParams = layoutParams

    }

    private fun updateTitleAndBackground() {
        var title = ""
        var subtitle = ""
        // Any value outside 1..4 leaves the title and subtitle empty and keeps the layout's
        // default background.
        when (mDynamicType) {
            1 -> {
                title = getString(R.string.home_leaning_status)
                subtitle = getString(R.string.exam_notification_subtitle)
                findViewById<ImageView>(R.id.topBackground).setImageResource(R.mipmap.bg_dynamic_notification)
            }
            2 -> {
                title = getString(R.string.home_ai_recommend_short)
                subtitle = getString(R.string.targeted_training_subtitle)
                findViewById<ImageView>(R.id.topBackground).setImageResource(R.mipmap.bg_dynamic_target_training)
            }
            3 -> {
                title = getString(R.string.home_student_status)
                subtitle = getString(R.string.student_dynamic_subtitle)
                findViewById<ImageView>(R.id.topBackground).setImageResource(R.mipmap.bg_dynamic_student)
            }
            4 -> {
                title = getString(R.string.home_jk_secretary)
                subtitle = getString(R.string.jk_secretary_subtitle)
                findViewById<ImageView>(R.id.topBackground).setImageResource(R.mipmap.bg_dynamic_secretary)
            }

        }
        findViewById<TextView>(R.id.mTitle).text = title
        findViewById<TextView>(R.id.topTitle).text = title
        findViewById<TextView>(R.id.topSubTitle).text = subtitle
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
    }

    /**
     * 根据传入的参数设置主题
     */
    private fun applyThemeFromIntent() {
        val bundle = intent?.extras
        // A missing extra gives type 1, but a non-numeric string makes toInt throw
        // NumberFormatException.
        mDynamicType = bundle?.getString("dynamic_category")?.toInt() ?: 1
        // Calling setTheme before setContentView lets the layout inflate with the chosen theme;
        // other values keep the current theme.
        when (mDynamicType) {
            1 -> setTheme(R.style.AppTheme_LatestLearning)
            2 -> setTheme(R.style.AppTheme_SmartRecommended)
            3 -> setTheme(R.style.AppTheme_StudentDynamic)
            4 -> setTheme(R.style.AppTheme_Secretary)
        }
    }

    /**
     * 设置状态栏
     */
    private fun setupStatusBar() {
        // On Lollipop and later the content is laid out behind a transparent status bar, so the
        // collapsing header reaches the top of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun initViews() {
        super.initViews()
        findViewById<AppBarLayout>(R.id.appBarLayout).addOnOffsetChangedListener(this)
        mAdapter = KDynamicListAdapter(this)
        val googleStyleHeader = GoogleStyleHeader(this)
        googleStyleHeader.setColorSchemeResources(R.color.main_blue)
        // The load-more wrapper is both the RecyclerView adapter and the footer, while
        // createAdapter returns the inner adapter.
        val loadMoreAdapter = LoadMoreAdapter(this, mAdapter)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = loadMoreAdapter
        findViewById<PullToRefreshView>(R.id.pullToRefreshView).run {
            setHeader(googleStyleHeader)
            setFooter(loadMoreAdapter)
            setOnPullToRefreshListener(this@KDynamicListActivity)
        }

        updateTitleAndBackground()


    }

    override fun onRefreshError(message: String?, dialog: Boolean, errorType: Int) {
        // Errors meant for a dialog skip the error status view, but the refresh indicator is
        // stopped either way.
        if (dialog.not()) {
            mStatusView.showError()
        }
        finishRefresh(findViewById<PullToRefreshView>(R.id.pullToRefreshView))
    }

    /**
     * Unlike onRefreshError, this does not call finishRefresh.
     */
    override fun onLoadError(message: String?, dialog: Boolean) {
        if (dialog.not()) {
            mStatusView.showError()
        }
    }

    override fun onStatusRetry(v: View?, which: StatusView.StatusType?) {
        super.onStatusRetry(v, which)
        // Retry restarts from the first page with the current category.
        mController.refresh(mDynamicType, mAdapter.pagerSize)
    }

    override fun onClick(v: View) {
        // Repeated taps within the ClickUtil interval are dropped.
        if (ClickUtil.isFastClick()) return
        when (v.id) {
            R.id.back -> onBackPressed()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyThemeFromIntent()
        setupStatusBar()
        setContentView(R.layout.activity_dynamic_list_new)
        mController = DynamicListController2(this)
        // The first load starts right after the controller is created and uses the adapter's page
        // size.
        mController.refresh(mDynamicType, mAdapter.pagerSize)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val pullToRefreshView = findViewById<PullToRefreshView>(R.id.pullToRefreshView)
        // AppBarLayout reports 0 when fully expanded and negative values while collapsing, so
        // pull-to-refresh works only with the header fully open.
        pullToRefreshView.setRefreshEnable(verticalOffset == 0)
        mVerticalOffset = Math.abs(verticalOffset)
        // The compact title appears once 80% of the collapse is reached, for example at 320 px
        // when mMaxScrollHeight is 400. While mMaxScrollHeight is still 0, it shows at any offset.
        if (mVerticalOffset >= mMaxScrollHeight * 0.8) {
            findViewById<TextView>(R.id.mTitle).visibility = View.VISIBLE
        } else findViewById<TextView>(R.id.mTitle).visibility = View.GONE
        updateStatusViewHeight()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout)
        // Collapsible distance is the collapsing layout height minus the system status bar height
        // minus the toolbar height; for example, 600 − 60 − 140 = 400.
        val toolbarHeight = collapsingToolbarLayout.measuredHeight - resources.getDimensionPixelSize(resourceId)
        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        mMaxScrollHeight = toolbarHeight - mToolbar.measuredHeight
        updateStatusViewHeight()
    }

    override fun createAdapter(v: View?): PullToRefreshAdapter<*> {
        return mAdapter
    }

    override fun requestPage(v: View?, pagerNumber: Int, pagerSize: Int) {
        // Paging is delegated to the controller, which also needs the current category.
        mController.loadPage(mDynamicType, pagerNumber, pagerSize)
    }

    fun showDynamicList(list: List<Dynamic>, total: Int) {
        mAdapter.resolveData(findViewById(R.id.pullToRefreshView), list, total)
        // The count is checked after resolveData, so the empty state appears only when the adapter
        // holds no items at all.
        if (mAdapter.itemCount > 0) return
        showEmpty(null)
    }

}
