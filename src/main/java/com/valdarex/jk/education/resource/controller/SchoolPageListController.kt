/*
 * Loads pages of school papers for the list activity and fetches the paper basket count.
 * loadFirstPage and loadPage both go through fetchPagerList and differ only in isInit. The
 * activity receives that flag negated, so it can tell an initial load from a later page. Each
 * request covers papers from one year ago to today for the selected subject and school. The
 * response's list and total go to showSearchResult. Nothing is cached here, and requests carry no
 * tag.
 */
package com.valdarex.jk.education.resource.controller

import com.valdarex.baselibrary2.network.RestManager
import com.valdarex.baselibrary2.net.rest.HttpError
import com.valdarex.baselibrary2.util.DateUtils
import com.valdarex.baselibrary2.util.JsonUtils
import com.valdarex.jk.education.beans.AppHttpResult
import com.valdarex.jk.education.beans.SchoolPagerLib
import com.valdarex.jk.education.beans.SchoolPagerLibPager
import com.valdarex.jk.education.config.api.ApiUrls
import com.valdarex.jk.education.config.api.ExamQuestionApi
import com.valdarex.jk.education.logging.UserManager
import com.valdarex.jk.education.modules.resource.activities.SchoolPageLibListActivity
import com.valdarex.jk.education.utils.http.AppHttpCallBack
import java.util.Calendar

/**
 * 校本试卷列表
 */
class SchoolPageListController(private val mView: SchoolPageLibListActivity) {

    /**
     * 加载数据
     *
     * @param pagerNumber 第几页
     * @param pageSize 每页个数
     */
    fun loadPage(
        pagerNumber: Int, pageSize: Int
    ) {
        // A regular page fetch, so the activity is told this is not the initial load.
        fetchPagerList(pagerNumber, pageSize, false)
    }

    /**
     * @param pagerNumber 第几页
     * @param pageSize 每页个数
     * @param isInit 是否是第一次初始化
     */
    fun fetchPagerList(
        pagerNumber: Int, pageSize: Int, isInit: Boolean
    ) {
        // Tells the activity a request is starting; the second argument is true for every fetch
        // except the initial one.
        mView.onRequestMessage(null, !isInit)
        val instance = UserManager.getInstance()
        instance.getUserContainer(mView)

        val selectedPermission = instance.getSelectedPermission(mView)
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -1)

        // Every value is sent as a string in the JSON body, including page numbers and the rate
        // bounds.
        val map: MutableMap<String, String?> = HashMap()
        map["isInclude"] = "0"
        map["maxRate"] = "1"
        map["minRate"] = "0"
        map["orderType"] = "0"
        map["schoolId"] = instance.getSchoolIdString(mView)
        map["sortColumn"] = "1"
        // A selected permission is required: the !! throws here before any request is sent if none
        // exists.
        map["subjectBaseId"] = selectedPermission!!.subjectBaseId.toString()

        //开始时间
        map["startTime"] =
            DateUtils.formatMillis(calendar.timeInMillis, DateUtils.FORMAT_DATE)

        //结束时间
        map["endTime"] =
            DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.FORMAT_DATE)
        // Page number and size come straight from the caller, e.g. loadFirstPage(20) sends pageNo
        // "1" and pageSize "20".
        map["pageNo"] = pagerNumber.toString()
        map["pageSize"] = pageSize.toString()
        RestManager
            .newResponseBuilder()
            .url(ApiUrls.paperListUrl())
            .jsonBody(JsonUtils.toJson(map))
            .enqueue(object :
                AppHttpCallBack<AppHttpResult<SchoolPagerLibPager>>(mView.context) {

                override fun onFailed(
                    error: HttpError<AppHttpResult<SchoolPagerLibPager>>
                ) {
                    // The loading state is reset on both the failure and success paths, with the
                    // same negated isInit flag.
                    mView.setLoadingState(!isInit)
                    mView.onRequestError(error.message, !isInit, error.code)
                }

                override fun onSuccess(
                    result: AppHttpResult<SchoolPagerLibPager>
                ) {
                    mView.setLoadingState(!isInit)
                    // Null data yields an empty list and a total of 0, so the activity always
                    // receives a non-null list.
                    var count = 0
                    var list: List<SchoolPagerLib>? = null
                    result.data?.let { data ->
                        list = data.list
                        count = data.total
                    }
                    mView.showSearchResult(list ?: emptyList(), count)
                }
            })
    }

    fun loadFirstPage(pageSize: Int) {
        fetchPagerList(1, pageSize, true)
    }

    /**
     * Runs only with a selected permission. teacherId comes from getUserId here, not from the
     * permission's userId as in ResourceController.
     */
    fun loadBasketCount() {
        val userManager = UserManager.getInstance()
        val selectedPermission = userManager.getSelectedPermission(mView.context)
        if (selectedPermission != null) {
            val param = HashMap<String, Any>()
            param["teacherId"] = userManager.getUserId(mView.context).toString()
            param["subjectBaseId"] = selectedPermission.subjectBaseId.toString()
            RestManager
                .newRequestBuilder()
                .url(ExamQuestionApi.queryCountUrl())
                .params(param)
                .enqueue(object : AppHttpCallBack<AppHttpResult<Int>>(mView.context) {
                    override fun onSuccess(result: AppHttpResult<Int>) {
                        result.data?.let { count ->
                            mView.setBasketCount(count)
                        }
                    }

                    override fun onFailed(httpError: HttpError<AppHttpResult<Int>>) {}
                })
        }
    }
}
