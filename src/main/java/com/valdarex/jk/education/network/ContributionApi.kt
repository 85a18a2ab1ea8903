/*
 * Declares the Retrofit endpoints for contribution scores, rankings, goods listings, school
 * permissions and score detail records. All calls resolve against the operation service base URL
 * below. Each method returns a response wrapper type directly rather than a Call.
 */
package com.valdarex.jk.education.network

import com.valdarex.jk.education.beans.ContributionWeekRank
import com.valdarex.jk.education.beans.ContributionWeekRankRecord
import com.valdarex.jk.education.beans.CurrentContribution
import com.valdarex.jk.education.beans.Goods
import com.valdarex.jk.education.beans.UserScore
import com.valdarex.jk.education.beans.http.AppHttpResponse
import com.valdarex.jk.education.beans.http.AppListResponse
import com.valdarex.jk.education.beans.http.AppPageResponse
import com.valdarex.jk.education.config.api.UrlConfigure
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Keeps Map<String, Any> as Map<String, Object> in Java signatures, so Retrofit sees a concrete
 * map value type rather than a wildcard.
 */
@JvmSuppressWildcards
interface ContributionApi {

    companion object {
        /**
         * The trailing slash matters because Retrofit requires base URLs to end with "/", and the
         * relative "api/..." paths resolve under it.
         */
        val BASE_URL: String
            get() = UrlConfigure.PROD_SO_OPERATION_URL + "/"
    }

    @GET("api/userScore/queryUserScore")
    fun getUserScore(): AppHttpResponse<UserScore>

    @GET("api/score/current-rank")
    fun getCurrentRank(): AppHttpResponse<CurrentContribution>

    @GET("api/score/getTopTenList")
    fun getTopTenList(): AppListResponse<ContributionWeekRank>

    /**
     * Each map entry is sent as a separate query parameter, for example paging keys passed in by
     * the caller.
     */
    @GET("api/goods/queryGoodsList")
    fun getGoodsList(@QueryMap params: Map<String, Any>): AppPageResponse<Goods>

    @FormUrlEncoded
    @POST("api/score/permissions/queryPermissionsBySchool")
    fun getPermissionsBySchool(@Field("schoolId") schoolId: Long): AppHttpResponse<Any>

    @GET("api/score/user-score-detail")
    fun getUserScoreDetail(@QueryMap params: Map<String, Any>): AppPageResponse<ContributionWeekRankRecord>

}
