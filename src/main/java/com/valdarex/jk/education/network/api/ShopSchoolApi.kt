package com.valdarex.jk.education.network.api

import com.valdarex.baselibrary2.network.RestManager
import com.valdarex.baselibrary2.util.JsonUtils
import com.valdarex.jk.education.beans.AppHttpResult
import com.valdarex.jk.education.config.api.UrlConfigure

/**
 * The school's score-shop permissions (so-operation, queryPermissionsBySchool), asked on the
 * calling thread. A failed call gives a result without data.
 */
class ShopSchoolApi {

    fun fetchShopSchool(schoolId: Long): AppHttpResult<Any> {
        val response = try {
            RestManager.newResponseBuilder()
                .url(UrlConfigure.PROD_SO_OPERATION_URL + "/api/score/permissions/queryPermissionsBySchool")
                .addParam("schoolId", schoolId)
                .execute()
        } catch (e: java.io.IOException) {
            null
        }
        val body = response?.takeIf { it.isSuccess }?.body
        return body?.let { JsonUtils.fromJson(it, AppHttpResult::class.java) as AppHttpResult<Any>? } ?: AppHttpResult()
    }
}
