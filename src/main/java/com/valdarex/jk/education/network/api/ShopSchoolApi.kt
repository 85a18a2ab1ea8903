package com.valdarex.jk.education.network.api

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.valdarex.baselibrary2.network.RestManager
import com.valdarex.jk.education.beans.AppHttpResult
import com.valdarex.jk.education.config.api.UrlConfigure
import java.io.IOException

/**
 * The shop permissions the operation service grants a school; data is null when it grants none.
 * Runs on the calling thread (a coroutine of AuthorityHelper).
 */
class ShopSchoolApi {

    fun fetchShopSchool(schoolId: Long): AppHttpResult<Any> {
        return try {
            val response = RestManager.newResponseBuilder()
                .url(UrlConfigure.PROD_SO_OPERATION_URL + "/api/score/permissions/queryPermissionsBySchool")
                .addParam("schoolId", schoolId)
                .execute()
            JSON.parseObject(response.body, object : TypeReference<AppHttpResult<Any>>() {})
        } catch (e: IOException) {
            // A failed request counts as no permissions.
            AppHttpResult()
        }
    }
}
