package com.valdarex.jk.education.network.api

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.valdarex.baselibrary2.network.RestManager
import com.valdarex.jk.education.beans.AppHttpResult
import com.valdarex.jk.education.config.api.UrlConfigure
import java.io.IOException

/**
 * Shop-school permissions of a school (the operation service's permissions-by-school call). Runs
 * on the calling thread; a failed call gives a result without data.
 */
class ShopSchoolApi {

    fun fetchShopSchool(schoolId: Long): AppHttpResult<Any> {
        return try {
            // execute() blocks until the response arrives.
            val response = RestManager.newResponseBuilder()
                .url(UrlConfigure.PROD_SO_OPERATION_URL + "/api/score/permissions/queryPermissionsBySchool")
                .addParam("schoolId", schoolId)
                .execute()
            // A body that parses to null gives an empty result instead of null.
            JSON.parseObject(response.body, object : TypeReference<AppHttpResult<Any>>() {})
                ?: AppHttpResult()
        } catch (e: IOException) {
            AppHttpResult()
        }
    }
}
