/*
 * Drives the resource screen. refresh reads the user's selected permission once, then starts three
 * separate async requests: the operational list, the school paper list and the paper basket count.
 * Each request pushes its result into the fragment. The paper list keeps an in-memory JSON cache
 * keyed by the permission's cache key. A later refresh for the same permission therefore shows the
 * cached list at once and replaces it when the network reply arrives. Only one paper-list tag is
 * tracked: mLastRequestPermission holds the last one and is passed to RestManager.unregister
 * before it is replaced. buildHybridParams separately builds a JSON string of user and permission
 * data for the hybrid layer.
 */
package com.valdarex.jk.education.resource.controller

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.serializer.SerializerFeature
import com.valdarex.baselibrary2.network.RestManager
import com.valdarex.baselibrary2.net.rest.HttpError
import com.valdarex.baselibrary2.util.DateUtils
import com.valdarex.baselibrary2.util.JsonUtils
import com.valdarex.jk.education.beans.AppHttpResult
import com.valdarex.jk.education.beans.Operational
import com.valdarex.jk.education.beans.SchoolPagerLibPager
import com.valdarex.jk.education.beans.SelectedPermissionContainer
import com.valdarex.jk.education.config.api.ApiUrls
import com.valdarex.jk.education.config.api.ExamQuestionApi
import com.valdarex.jk.education.config.api.ServerUrls
import com.valdarex.jk.education.hybrid.app.AppHybridManager
import com.valdarex.jk.education.logging.UserManager
import com.valdarex.jk.education.modules.resource.fragments.ResourceFragment
import com.valdarex.jk.education.utils.http.AppHttpCallBack
import java.util.Calendar

class ResourceController(private val mView: ResourceFragment) {

    /**
     * Tag of the most recent paper-list request, equal to the permission's cache key. It is
     * released through RestManager.unregister before the next key is stored.
     */
    private var mLastRequestPermission: String? = null
    /**
     * Maps a cache key to the JSON of the last successful SchoolPagerLibPager for that permission.
     * Entries are only written on success and are not removed anywhere here.
     */
    private var mCacheData = HashMap<String, String>()

    fun refresh() {
        val userManager = UserManager.getInstance()
        val container = userManager.getSelectedPermission(mView.context)
        // A post value of 2 marks a header teacher, and a null container gives false. This flag
        // skips the paper request and hides the basket.
        val isHeaderTeacher = container?.post == 2L

        // 加载操作列表
        loadOperationalList()

        // 加载试卷列表
        loadSchoolPagers(container, isHeaderTeacher)

        // 加载试卷篮数量
        loadPagerBasketCount(container, isHeaderTeacher)
    }

    /**
     * Uses a fixed location number, and a failure leaves the operational list as it was.
     */
    private fun loadOperationalList() {
        RestManager.newRequestBuilder()
            .url(ServerUrls.advertisementListUrl())
            .addParam(
                "locationNo",
                120001
            )
            .enqueue(object : AppHttpCallBack<AppHttpResult<List<Operational>>>(mView.context) {
                override fun onSuccess(result: AppHttpResult<List<Operational>>?) {
                    mView.setOperationalList(result?.data)
                }

                override fun onFailed(error: HttpError<AppHttpResult<List<Operational>>>) {
                }

            })
    }

    private fun loadSchoolPagers(
        container: SelectedPermissionContainer?,
        isHeaderTeacher: Boolean
    ) {
        // With no selected permission the paper list on screen is left untouched.
        if (container == null) {
            Log.i(TAG, "getSchoolPagers: container is invalid")
            return
        }

        val key = container.makeCacheKey()
        // Header teachers get an emptied list and no request. The previous tag is still
        // unregistered and replaced by the current key, the same as on the normal path.
        if (isHeaderTeacher) {
            mView.clearPagers()
            mView.hideEmpty()
            mView.setHeaderTeacher(isHeaderTeacher)
            mView.setNoMoreVisibility(View.INVISIBLE)
            if (mLastRequestPermission != null) {
                RestManager.unregister(mLastRequestPermission!!)
            }
            mLastRequestPermission = key
            return
        }

        //1) 获取缓存
        val data = mCacheData[key]
        val pager: SchoolPagerLibPager?
        if (TextUtils.isEmpty(data)) {
            mView.hideEmpty()
            mView.setFirstLoading(true)
            mView.setNoMoreVisibility(View.INVISIBLE)
            pager = null
        } else {
            mView.hideLoading()
            pager = JsonUtils.fromJson(data, SchoolPagerLibPager::class.java)
            renderPagerList(pager, isHeaderTeacher)
        }

        if (mLastRequestPermission != null) {
            RestManager.unregister(mLastRequestPermission!!)
        }
        mLastRequestPermission = key

        // 获取开始时间
        val instance = Calendar.getInstance()
        // The query window runs from one year before now up to today, with both ends formatted as
        // dates.
        instance.add(Calendar.YEAR, -1)

        val params = HashMap<String, Any>()
        params["schoolId"] = container.schoolId
        params["subjectBaseId"] = container.subjectBaseId
        params["startTime"] =
            DateUtils.formatMillis(instance.timeInMillis, DateUtils.FORMAT_DATE)
        params["endTime"] =
            DateUtils.formatMillis(System.currentTimeMillis(), DateUtils.FORMAT_DATE)
        // Fixed filter values, and only the first page of REQUEST_PAGE_SIZE rows is requested.
        params["isInclude"] = 0
        params["minRate"] = 0
        params["maxRate"] = 1
        params["orderType"] = 0
        params["sortColumn"] = 1
        params["pageNo"] = 1
        params["pageSize"] = REQUEST_PAGE_SIZE

        // tag(key) ties this request to the value stored in mLastRequestPermission, which the next
        // unregister call uses.
        RestManager.newResponseBuilder()
            .url(ApiUrls.paperListUrl())
            .jsonBody(JSON.toJSONString(params))
            .tag(key)
            .enqueue(object : AppHttpCallBack<AppHttpResult<SchoolPagerLibPager>>(mView.context) {

                override fun onFailed(error: HttpError<AppHttpResult<SchoolPagerLibPager>>) {
                    mView.hideLoading()
                    mView.hideLoadMore()
                    // A cached list already on screen stays after a failure. The placeholder and
                    // header-teacher state are reset only when there was no cache or it held no
                    // rows.
                    if (pager == null || (pager.list?.isNotEmpty() != true)) {
                        mView.hideEmpty()
                        mView.setNoMoreVisibility(View.INVISIBLE)
                        mView.setHeaderTeacher(isHeaderTeacher)
                    }
                }

                override fun onSuccess(result: AppHttpResult<SchoolPagerLibPager>) {
                    mView.hideLoading()
                    // Clearing before rendering keeps the cached rows from being shown twice
                    // alongside the fresh ones.
                    mView.clearPagers()
                    mCacheData[key] = JsonUtils.toJson(result.data)
                    renderPagerList(result.data, isHeaderTeacher)
                }
            })
    }

    /**
     * For a non-empty list, the "no more" marker shows only when fewer than REQUEST_PAGE_SIZE rows
     * arrived. For example, 7 rows means this first page is also the last, while exactly 10 hides
     * the marker because another page may exist. A null or empty list hides the placeholder and
     * the marker.
     */
    private fun renderPagerList(pager: SchoolPagerLibPager?, isHeaderTeacher: Boolean) {
        if (pager != null && pager.list?.isNotEmpty() == true) {
            mView.renderPagers(pager.list!!)
            val visibility = if (pager.list!!.size < REQUEST_PAGE_SIZE) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            mView.setNoMoreVisibility(visibility)
        } else {
            mView.hideEmpty()
            mView.setHeaderTeacher(isHeaderTeacher)
            mView.setNoMoreVisibility(View.INVISIBLE)
        }
    }

    /**
     * 加载试卷篮数量
     * @param isHeaderTeacher 是否是班主任
     */
    private fun loadPagerBasketCount(
        container: SelectedPermissionContainer?,
        isHeaderTeacher: Boolean
    ) {
        // The basket is hidden for header teachers, but the count is still requested whenever a
        // container exists.
        mView.setBasketHidden(isHeaderTeacher)
        if (container == null) {
            Log.i(TAG, "getPagerBasketCount: container is invalid")
            return
        }
        val param = HashMap<String, Any>()
        param["teacherId"] = container.userId
        param["subjectBaseId"] = container.subjectBaseId

        RestManager.newRequestBuilder()
            .url(ExamQuestionApi.queryCountUrl())
            .params(param)
            .enqueue(object : AppHttpCallBack<AppHttpResult<Int>>(mView.context) {
                override fun onSuccess(result: AppHttpResult<Int>) {
                    val data = result.data
                    data?.let { count ->
                        mView.setBasketCount(count)
                    }
                }

                override fun onFailed(httpError: HttpError<AppHttpResult<Int>>) {}
            })
    }

    /**
     * Returns JSON holding mainTitle, scene (the type argument), handoverInfo from
     * AppHybridManager, and the same userParams map under both teacherInfo and msgInfo. A missing
     * phone omits "mobile", while isWalkingClass is always present.
     */
    fun buildHybridParams(mainTitle: String, type: Int): String {
        val userManager = UserManager.getInstance()
        val selectedPermission = userManager.getSelectedPermission(mView.context)
        val userParams: MutableMap<String, Any> = HashMap()
        val phone = userManager.getPhone(mView.context)
        if (phone != null) {
            userParams["mobile"] = phone
        }
        // With no selected permission the permission fields are left out.
        if (selectedPermission != null) {
            userParams["teacherId"] = selectedPermission.userId
            userParams["schoolId"] = selectedPermission.schoolId
            userParams["schoolYear"] = selectedPermission.schoolYear
            userParams["roleId"] = selectedPermission.roleId
            userParams["post"] = selectedPermission.post
            userParams["gradeId"] = selectedPermission.gradeId
            userParams["gradeBaseId"] = selectedPermission.gradeBaseId
            userParams["subjectId"] = selectedPermission.subjectId
            userParams["subjectBaseId"] = selectedPermission.subjectBaseId
            userParams["subjectName"] = selectedPermission.subjectName
            userParams["classId"] = selectedPermission.clzssId
        }
        val hasWalkingClassRole = userManager.hasWalkingClassRole(mView.context)
        userParams["isWalkingClass"] = hasWalkingClassRole
        val params: MutableMap<String, Any> = HashMap()
        //移动端的主标题文案
        params["mainTitle"] = mainTitle
        params["scene"] = type
        //交接数据
        val base = AppHybridManager.getCurrentInfo(mView.context)
        params["handoverInfo"] = base
        //教师信息
        params["teacherInfo"] = userParams
        params["msgInfo"] = userParams
        // DisableCircularReferenceDetect makes fastjson write the shared userParams map out in
        // full under both keys, instead of a reference for the second occurrence.
        return JSON.toJSONString(params, SerializerFeature.DisableCircularReferenceDetect)
    }

    companion object {
        private const val TAG = "ResourceController"

        /**
         * Page size of the single paper-list request, and also the threshold for showing "no
         * more".
         */
        const val REQUEST_PAGE_SIZE = 10
    }
}
