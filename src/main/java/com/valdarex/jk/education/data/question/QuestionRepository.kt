package com.valdarex.jk.education.data.question

import com.valdarex.jk.education.beans.SimilarQuestion
import com.valdarex.jk.education.beans.http.AppHttpResponse
import com.valdarex.jk.education.beans.http.AppListResponse
import com.valdarex.jk.education.beans.http.AppPageResponse
import com.valdarex.jk.education.beans.learning.PaperQuestionAnalysis
import com.valdarex.jk.education.config.api.UrlConfigure
import com.valdarex.jk.education.network.SimilarLectureApi
import com.valdarex.jk.education.utils.http.retrofit.RetrofitServices
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * The similar questions of a question, their analyses, and the class's lecture list they are added
 * to or removed from. Each call runs on the calling thread.
 */
class QuestionRepository private constructor() {

    @JvmSuppressWildcards
    private interface SimilarQuestionApi {
        @GET("api/question/similar-question-list")
        fun getSimilarQuestions(@QueryMap params: Map<String, Any>): AppPageResponse<SimilarQuestion>

        @GET("api/question/answer/paperQuestionAnalysis")
        fun getQuestionAnalysis(@QueryMap params: Map<String, Any>): AppListResponse<PaperQuestionAnalysis>
    }

    private val questionApi: SimilarQuestionApi by lazy {
        RetrofitServices.create(UrlConfigure.PROD_SO_QUESTION_URL + "/", SimilarQuestionApi::class.java)
    }

    private val lectureApi: SimilarLectureApi by lazy {
        RetrofitServices.create(SimilarLectureApi.BASE_URL, SimilarLectureApi::class.java)
    }

    fun getSimilarQuestions(params: Map<String, Any>): AppPageResponse<SimilarQuestion> =
        questionApi.getSimilarQuestions(params)

    fun getQuestionAnalysis(params: Map<String, Any>): AppListResponse<PaperQuestionAnalysis> =
        questionApi.getQuestionAnalysis(params)

    fun addToLectures(params: Map<String, Any>): AppHttpResponse<Any> = lectureApi.addSimilarLectures(params)

    fun removeFromLectures(params: Map<String, Any>): AppHttpResponse<Any> = lectureApi.deleteSimilarLectures(params)

    companion object {
        private val instance = QuestionRepository()

        fun getInstance(): QuestionRepository = instance
    }
}
