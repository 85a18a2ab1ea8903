/*
 * Adds page-view and feature-click analytics to a data-binding activity base class. At
 * initialization it reads page metadata from a string-array resource named after the concrete
 * class, then takes the previous page from intent extras. onResume and onPause report "into" and
 * "out" page events through AnalyticsLogger, gated by the loaded flag and a non-empty page name.
 * Feature events come either from direct calls or from the view model's feature-log LiveData
 * observed in observeViewModel. The shared AnalyticsLogger instance holds the current front page,
 * which each resumed page reads as its source and then replaces.
 */
package com.valdarex.jk.education.modules.base.mvvm

import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.valdarex.baselibrary2.log.Logger2
import com.valdarex.jk.education.R
import com.valdarex.jk.education.beans.log.FeatureLogContainer
import com.valdarex.jk.education.beans.log.FeatureLogParamsContainer
import com.valdarex.jk.education.beans.log.PageLogParamsContainer
import com.valdarex.jk.education.helper.livedata.event.Event
import com.valdarex.jk.education.logging.ActivityStack
import com.valdarex.jk.education.logging.AnalyticsLogger
import com.valdarex.jk.education.logging.AppConfig
import com.valdarex.jk.education.modules.base.mvvm.view.BindActivity
import com.valdarex.jk.education.modules.base.mvvm.viewmodel.AppBaseViewModel
import com.valdarex.jk.education.modules.init.AppApplication

/**
 * 自定义BindActivity,添加日志记录，简化部分方法
 */
abstract class AppBindActivity<T : ViewDataBinding, VM : AppBaseViewModel> : BindActivity<T, VM>() {

    /**
     * 上个页面名称
     */
    var fromPageName: String? = null

    /**
     * 页面名称
     */
    private var pageName: String? = null

    /**
     * 上个页面编号
     */
    var fromPageNumber: String? = null

    /**
     * 当前页面编号
     */
    var pageNumber: String? = null

    /**
     * 页面上报来源
     */
    var pageUploadType: Int = 0

    /**
     * 是否需要记录Page
     */
    private var isNeedLogPage: Boolean = false

    /**
     * 加载页面信息
     * 0: 页面名称
     * 1: 页面编号
     * 2: 上报类型
     * 3: 是否需要记录Page
     */
    private fun loadPageInfo() {
        // The resource is a string array whose name is this activity's simple class name;
        // getIdentifier returns 0 when no such array exists, so the metadata stays at its
        // defaults.
        val hookId = resources.getIdentifier(
            getLogPageInfoKey(),
            "array",
            packageName
        )
        if (hookId <= 0) {
            return
        }
        val hookContent = resources.getStringArray(hookId)
        // Arrays shorter than four entries are ignored as a whole rather than partly applied.
        if (hookContent.size < 4) {
            return
        }
        setPageName(hookContent[0])
        pageNumber = hookContent[1]
        // toInt throws NumberFormatException if the third entry is not an integer, while toBoolean
        // on the fourth gives true only for "true" in any letter case.
        pageUploadType = hookContent[2].toInt()
        isNeedLogPage = hookContent[3].toBoolean()
    }

    /**
     * 检查日志页面信息
     */
    private fun isLogPageInfoChecked(): Boolean {
        // All three gates must pass for either page event to be sent; the manual-cancel check
        // returns false in this class, so here it never blocks.
        if (!isNeedLogPage) {
            return false
        }
        if (isCancelLogPageManually()) {
            Logger2.log(TAG, String.format("logPageInto: *%s* is cancel log page manually.", javaClass.simpleName))
            return false
        }
        if (TextUtils.isEmpty(getPageName())) {
            Logger2.log(TAG, String.format("logPageInto: *%s* error no page name.", javaClass.simpleName))
            return false
        }
        return true
    }

    /**
     * 上报功能埋点日志
     */
    protected fun logFeatures(
        logEvent: String,
        funName: String,
        number: String,
        mappingParams: Map<String, String>? = null,
        logUploadType: Int = 0) {

        val params = FeatureLogParamsContainer()
        // The caller's event name is used as both the event type and the log event.
        params.eventType = logEvent
        params.logEvent = logEvent
        params.functionName = funName
        params.number = number

        params.pageName = getPageName()
        params.pageNameNumber = pageNumber
        params.fromUrl = fromPageName

        //未设置模块
        params.moduleName = null
        params.moduleNumber = null

        AnalyticsLogger.logFeatureWithParams(this, params, logUploadType, mappingParams)
    }

    private fun handleFeatureEvent(event: Event<FeatureLogContainer>) {
        // Only a non-null content is logged.
        event.content?.let {
            logFeatureContainer(it)
        }
    }

    override fun observeViewModel(vm: VM) {
        super.observeViewModel(vm)
        vm.getFeatureLogData().observe(this, Observer<Event<FeatureLogContainer>> { handleFeatureEvent(it) })
    }

    /**
     * 上报功能埋点日志, 实体封装为FeatureLogParamsContainer
     */
    protected fun logFeatureContainer(featureLog: FeatureLogContainer) {
        val params = FeatureLogParamsContainer()
        // Container events are always reported as "jk_click", with the container's log type and
        // merged params passed through.
        params.eventType = "jk_click"
        params.logEvent = "jk_click"

        params.pageName = getPageName()
        params.pageNameNumber = pageNumber
        params.fromUrl = fromPageName

        //未设置模块
        params.moduleName = null
        params.moduleNumber = null

        AnalyticsLogger.logFeatureWithParams(this, params, featureLog.logType, featureLog.mergeParams)
    }

    override fun onInitialize() {
        super.onInitialize()
        initLogInfo()
    }

    /**
     * Log页面Into
     * 日志页面回传
     */
    protected fun uploadPageIntoLog() {
        // The check is taken before the front-page fields are updated, and those fields are
        // updated even when page logging is off.
        val isLogChecked = isLogPageInfoChecked()
        val analyticsLog = AnalyticsLogger.getInstance()
        // pre check front page
        if (!TextUtils.isEmpty(pageNumber)) {
            // 判断是否是同一个页面，不同的页面需要设置from
            if (pageNumber != analyticsLog.frontPageNumber) {
                fromPageName = analyticsLog.frontPage
                fromPageNumber = analyticsLog.frontPageNumber
            }
        }
        // set in front page
        analyticsLog.frontPageNumber = pageNumber
        // This page now becomes the source for the next page that resumes.
        analyticsLog.frontPage = getPageName()

        if (!isLogChecked) {
            return
        }
        AnalyticsLogger.logPage(this, createPageIntoParams())
    }

    /**
     * Log页面Out
     */
    protected fun uploadPageOutLog() {
        if (!isLogPageInfoChecked()) {
            return
        }
        AnalyticsLogger.logPage(this, createPageOutParams())
    }

    fun setFromPageNameRes(@StringRes pageId: Int) {
        fromPageName = getString(pageId)
    }

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }

    fun setPageNameRes(@StringRes pageNameId: Int) {
        setPageName(getString(pageNameId))
    }

    fun getPageName(): String? {
        return pageName
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The left-in and right-out transition is applied after the back navigation has been
        // started by super.
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The activity is released from ActivityStack only when AppConfig is enabled.
        if (AppConfig.getInstance().enabled) {
            ActivityStack.getInstance().release(this)
        }
    }

    override fun onPause() {
        super.onPause()

        uploadPageOutLog()
    }

    override fun onResume() {
        super.onResume()

        // Resume sends the "into" event and pause sends the "out" event, so each visible period is
        // bracketed by one pair when logging is enabled.
        uploadPageIntoLog()
    }

    /**
     * Get the data obtained by calling the application in Activity
     *
     * @return AppApplication
     */
    protected fun getAppApplication(): AppApplication {
        return application as AppApplication
    }

    protected fun getLogPageInfoKey(): String {
        // For example, a subclass named MainActivity reads its metadata from an array resource
        // named "MainActivity".
        return javaClass.simpleName
    }

    /**
     * 页面Page-intoPage
     */
    protected fun createPageIntoParams(): PageLogParamsContainer {
        val params = PageLogParamsContainer()
        params.pageName = getPageName()
        params.pageNameNumber = pageNumber
        params.fromPage = fromPageName
        params.fromPageNumber = fromPageNumber
        params.eventType = "jk_intopage"
        params.uploadType = pageUploadType
        return params
    }

    /**
     * 页面Page-outPage
     */
    protected fun createPageOutParams(): PageLogParamsContainer {
        val params = PageLogParamsContainer()
        params.pageName = getPageName()
        params.pageNameNumber = pageNumber
        params.fromPage = fromPageName
        params.fromPageNumber = fromPageNumber
        // Differs from the "into" parameters only in the event type.
        params.eventType = "jk_outpage"
        params.uploadType = pageUploadType
        return params
    }

    /**
     * 初始化日志信息
     */
    protected fun initLogInfo() {
        // Resource metadata is loaded before the extras, and loading stops early when there is no
        // intent or extras, leaving the from-page fields unchanged.
        loadPageInfo()
        val intent = intent
        if (intent == null) {
            Logger2.log(TAG, "initLogInfo: intent is null")
            return
        }

        val bundle = intent.extras
        if (bundle == null) {
            Logger2.log(TAG, "initLogInfo: bundle is null")
            return
        }

        // A missing key sets the field to null, which replaces any earlier value.
        fromPageName = bundle.getString("key_front_page", null)
        fromPageNumber = bundle.getString("key_front_page_number", null)
    }

    /**
     * 是否手动处理PageLog
     * 当返回true时PageLog的记录方式由开发人员手动处理
     */
    protected fun isCancelLogPageManually(): Boolean {
        return false
    }

    companion object {
        private const val TAG = "AppBindActivity"
    }
}
