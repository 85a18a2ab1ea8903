/*
 * A Retrofit interface for the question service, with two GET calls that send their parameters as
 * a query map. @JvmSuppressWildcards keeps Map<String, Any> as Map<String, Object> in the Java
 * signature, which Retrofit needs in order to read the parameter type.
 */
package com.valdarex.jk.education.network

import com.valdarex.jk.education.beans.SimilarQuestion
import com.valdarex.jk.education.beans.http.AppListResponse
import com.valdarex.jk.education.beans.http.AppPageResponse
import com.valdarex.jk.education.beans.learning.PaperQuestionAnalysis
import com.valdarex.jk.education.config.api.UrlConfigure
import retrofit2.http.GET
import retrofit2.http.QueryMap

/** ServiceHub's question service: a question's similar questions and their analyses. */
@JvmSuppressWildcards
interface QuestionService {

    /**
     * Each map entry becomes a query parameter.
     */
    @GET("api/question/similar-question-list")
    fun getSimilarQuestions(@QueryMap params: Map<String, Any>): AppPageResponse<SimilarQuestion>

    @GET("api/question/answer/paperQuestionAnalysis")
    fun getQuestionAnalysis(@QueryMap params: Map<String, Any>): AppListResponse<PaperQuestionAnalysis>

    companion object {
        // The base URL ends with "/" because Retrofit requires it, and relative paths such as
        // "api/question/..." resolve under it.
        val urls: String
            get() = UrlConfigure.PROD_SO_QUESTION_URL + "/"
    }
}
