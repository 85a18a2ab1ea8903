/*
 * Declares Retrofit POST endpoints that add or delete similar lectures on the exam service.
 */
package com.valdarex.jk.education.network

import com.valdarex.jk.education.beans.http.AppHttpResponse
import com.valdarex.jk.education.config.api.UrlConfigure
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.POST

@JvmSuppressWildcards
interface SimilarLectureApi {

    /**
     * The map is serialized by the configured converter as the request body.
     */
    @POST("api/question/add-similar-lectures")
    fun addSimilarLectures(@Body params: Map<String, Any>): AppHttpResponse<Any>

    @POST("api/question/delete-similar-lectures")
    fun deleteSimilarLectures(@Body params: Map<String, Any>): AppHttpResponse<Any>

    companion object {
        // The trailing slash lets the relative paths resolve under this base URL.
        val BASE_URL: String
            get() = UrlConfigure.PROD_SO_EXAM_URL + "/"
    }
}
