/*
 * Searches the paper library by keyword for SearchSchoolPageLibListActivity and reports the
 * results back to that screen. searchInitial and searchPage both go through
 * requestSchoolPagerLibs. That method builds a JSON body from the keyword, the user's school and
 * selected subject, paging and a one-year date window, then posts it to the paper list URL. The
 * enqueued callback updates the view's loading state, then passes on either the items and total or
 * the error. The isInit flag is captured by the callback, so every view call in a request gets the
 * same inverted flag.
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
import com.valdarex.jk.education.logging.UserManager
import com.valdarex.jk.education.modules.resource.activities.SearchSchoolPageLibListActivity
import com.valdarex.jk.education.utils.http.AppHttpCallBack
import java.util.Calendar
import java.util.HashMap

class SchoolPagerLibSearchPresenter(private val mView: SearchSchoolPageLibListActivity) {

    /**
     * A first search always asks for page 1, so page numbers here start at 1.
     */
    fun searchInitial(searchWord: String, pageSize: Int) {
        requestSchoolPagerLibs(searchWord, 1, pageSize, true)
    }

    fun searchPage(searchWord: String, pagerNumber: Int, pageSize: Int) {
        requestSchoolPagerLibs(searchWord, pagerNumber, pageSize, false)
    }

    /**
     * isInit is passed inverted to onRequestMessage, setLoadingState and onRequestError, so a first search and
     * a later page are shown as different loading states.
     */
    fun requestSchoolPagerLibs(searchWord: String, pagerNumber: Int, pageSize: Int, isInit: Boolean) {
        // The view is told a request has started before any parameters are built.
        mView.onRequestMessage(null, !isInit)
        val userManager = UserManager.getInstance()
        userManager.getUserContainer(mView)
        // The selected permission supplies subjectBaseId for the request body.
        val container = userManager.getSelectedPermission(mView)
        // search range: from one year ago up to now
        val calendar = Calendar.getInstance()
        // The start date is moved back one year from today, and endTime is today, both in
        // FORMAT_DATE.
        calendar.add(Calendar.YEAR, -1)
        // Every value is a String, so numeric values are turned into text with toString before the
        // map is serialized.
        val requireParams = HashMap<String, String>()
        requireParams["keyWord"] = searchWord
        requireParams["isInclude"] = "0"
        requireParams["maxRate"] = "1"
        requireParams["minRate"] = "0"
        requireParams["orderType"] = "0"
        requireParams["schoolId"] = userManager.getSchoolIdString(mView)
        requireParams["sortColumn"] = "1"
        requireParams["subjectBaseId"] = container.subjectBaseId.toString()
        requireParams["pageNo"] = pagerNumber.toString()
        requireParams["pageSize"] = pageSize.toString()
        // The date window is one year long: run on any day, startTime is that day one year
        // earlier. On 29 February, Calendar.add clamps the start to 28 February.
        requireParams["startTime"] = DateUtils.formatMillis(calendar.timeInMillis, DateUtils.FORMAT_DATE)
        requireParams["endTime"] = DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.FORMAT_DATE)
        RestManager.newResponseBuilder()
            .url(ApiUrls.paperListUrl())
            .jsonBody(JsonUtils.toJson(requireParams))
            .enqueue(
                object : AppHttpCallBack<AppHttpResult<SchoolPagerLibPager>>(mView.context) {
                    override fun onFailed(error: HttpError<AppHttpResult<SchoolPagerLibPager>>) {
                        // The loading state is updated before the error message and code reach the
                        // view.
                        mView.setLoadingState(!isInit)
                        mView.onRequestError(error.message, !isInit, error.code)
                    }

                    override fun onSuccess(result: AppHttpResult<SchoolPagerLibPager>) {
                        mView.setLoadingState(!isInit)
                        // A null data gives an empty list and a total of 0. A non-null data with a
                        // null list keeps data.total but shows no items, so a total of 12 with a
                        // null list shows 0 items against 12.
                        val data = result.data
                        val total: Int
                        val items = if (data == null) {
                            total = 0
                            emptyList<SchoolPagerLib>()
                        } else {
                            total = data.total
                            data.list ?: emptyList()
                        }
                        // The result is given to the view even when it is empty.
                        mView.showSearchResult(items, total)
                    }
                }
            )
    }
}
