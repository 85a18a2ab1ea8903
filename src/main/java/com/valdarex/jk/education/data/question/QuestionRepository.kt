package com.valdarex.jk.education.data.question

import com.valdarex.jk.education.beans.SimilarQuestion
import com.valdarex.jk.education.beans.http.AppHttpResponse
import com.valdarex.jk.education.beans.http.AppListResponse
import com.valdarex.jk.education.beans.http.AppPageResponse
import com.valdarex.jk.education.beans.learning.PaperQuestionAnalysis
import com.valdarex.jk.education.service.ServiceHub

/**
 * The similar questions of a question, their analyses, and the class's lecture list they are added
 * to or removed from. Each call runs on the calling thread.
 */
class QuestionRepository private constructor() {

    /**
     * The params map is passed through as given, and its keys are not checked here.
     */
    fun getSimilarQuestions(params: Map<String, Any>): AppPageResponse<SimilarQuestion> =
        ServiceHub.questionService.getSimilarQuestions(params)

    fun getQuestionAnalysis(params: Map<String, Any>): AppListResponse<PaperQuestionAnalysis> =
        ServiceHub.questionService.getQuestionAnalysis(params)

    /**
     * Adding and removing go through examService, while both lookups use questionService.
     */
    fun addToLectures(params: Map<String, Any>): AppHttpResponse<Any> =
        ServiceHub.examService.addSimilarLectures(params)

    fun removeFromLectures(params: Map<String, Any>): AppHttpResponse<Any> =
        ServiceHub.examService.deleteSimilarLectures(params)

    companion object {
        // The instance is created with the class, and the private constructor keeps it the only
        // one.
        private val instance = QuestionRepository()

        fun getInstance(): QuestionRepository = instance
    }
}
