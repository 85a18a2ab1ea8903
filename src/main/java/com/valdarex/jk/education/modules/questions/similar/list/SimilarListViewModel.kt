/*
 * Loads a paged list of questions similar to one original question, lets the user show or hide
 * each one's answer analysis, and adds or removes a question from the classroom lecture.
 * applyIntentParams must run before initData, because every request reads the lateinit
 * intentParams. initData also assigns questionModel before the first getData. Each loaded page
 * arrives in onDataLoaded, which reports every item of a page not yet seen. Results go back to the
 * screen as Event values posted on the main thread, while the lecture button is restyled directly.
 */
package com.valdarex.jk.education.modules.questions.similar.list

import android.app.Application
import android.text.TextUtils
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valdarex.baselibrary2.util.StringUtils
import com.valdarex.jk.education.R
import com.valdarex.jk.education.beans.SimilarQuestion
import com.valdarex.jk.education.beans.learning.PaperQuestionAnalysis
import com.valdarex.jk.education.beans.params.SimilarIntentParams
import com.valdarex.jk.education.helper.livedata.event.Event
import com.valdarex.jk.education.helper.resource.color.ColorResolver
import com.valdarex.jk.education.logging.AuthorityHelper
import com.valdarex.jk.education.logging.UserManager
import com.valdarex.jk.education.data.question.QuestionRepository
import com.valdarex.jk.education.modules.base.mvvm.viewmodel.Pull2RefreshViewModel
import com.valdarex.jk.education.views.dialog.ClassroomExplanationDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 相似题列表的ViewModel
 */
class SimilarListViewModel(app: Application) : Pull2RefreshViewModel<SimilarQuestion>(app) {

    /**
     * Carries the list position whose analysis was shown or hidden, so the view can redraw that
     * row.
     */
    private val _analysisChanged = MutableLiveData<Event<Int>>()
    /**
     * Set to true only after a successful add, and only when ClassroomExplanationDialog.isCanShow
     * allows it.
     */
    private val _showTipDialog = MutableLiveData<Event<Boolean>>()

    /**
     * Reading this before applyIntentParams throws UninitializedPropertyAccessException.
     */
    private lateinit var intentParams: SimilarIntentParams
    private lateinit var questionModel: QuestionRepository

    //已上报过的最后一页的页码
    private var lastPage = 0

    /**
     * The period is always derived from gradeBaseId, replacing any value the caller passed;
     * getData sends it as "period".
     */
    fun applyIntentParams(params: SimilarIntentParams) {
        this.intentParams = params

        this.intentParams.period = SimilarIntentParams.formatPeriod(intentParams.gradeBaseId)
    }

    /**
     * Pages are numbered from 1.
     */
    override fun onDataLoaded(result: List<SimilarQuestion>?, page: Int) {
        super.onDataLoaded(result, page)

        // Only pages above the highest page already reported are logged, so reloading an earlier
        // page does not report it again. lastPage is not reset on refresh, so reloading page 1
        // after a refresh is not reported either. The running number assumes five items per page,
        // matching pageSize in getData: index 0 on page 2 gives (2-1)*5+0+1 = 6.
        if (page > lastPage && result != null) {
            //加载新的一页，上报推荐试题
            result.forEachIndexed { index, similarQuestion ->

                val map = mutableMapOf<String, String>()
                map["functionName"] = "推荐题"
                map["number"] = "C10-03"
                map["leakout"] = "true"
                //是 试题ID 原题id
                map["originalquestionid"] = intentParams.questionId
                //是 试题ID 推荐题id
                map["recommendedid"] = similarQuestion.questionId
                //是 推荐题序号(1开始) 1
                map["recomquestionnumber"] = ((page - 1) * 5 + index + 1).toString()
                //是 试题所在页码（1开始分页） 1
                map["pagenumber"] = page.toString()

                logFeatureType(map, 1)
            }

            // Updated only for non-null results, so a page that failed can still be reported if it
            // loads later.
            lastPage = page
        }
    }

    val analysisChanged: LiveData<Event<Int>>
        get() = _analysisChanged

    val showTipDialog: LiveData<Event<Boolean>>
        get() = _showTipDialog

    /**
     * 初始化数据
     */
    override fun initData() {
        super.initData()
        // Must be assigned before getData's coroutine reads it.
        questionModel = QuestionRepository.getInstance()

        // Its result is not used here; the school check just runs alongside the first load.
        AuthorityHelper.checkShopSchoolAsync(UserManager.getInstance().getSchoolId(context))
        getData(loading = true)
    }

    /**
     * 刷新试题列表信息
     */
    override fun refreshData() {
        super.refreshData()
        // A refresh always reloads from page 1 with the loading indicator shown.
        getData(loading = true)
        AuthorityHelper.checkShopSchoolAsync(UserManager.getInstance().getSchoolId(context))
    }

    /**
     * 加载推荐试题列表信息
     */
    fun getData(page: Int = 1, loading: Boolean = false) = GlobalScope.launch {
        val params = hashMapOf<String, Any>()
        params["questionId"] = intentParams.questionId
        params["schoolId"] = intentParams.schoolId
        params["examId"] = intentParams.examId
        params["subjectBaseId"] = intentParams.subjectBaseId
        params["clzssId"] = intentParams.classId

        params["period"] = intentParams.period
        params["pageNum"] = page
        // Kept equal to the 5 used for the numbering in onDataLoaded.
        params["pageSize"] = 5

        // The page number is passed through so that onDataLoaded receives it with the result.
        loadPageData(page, loading) {
            questionModel.getSimilarQuestions(params)
        }
    }

    /**
     * 加载推荐试题的解析信息
     */
    fun getQuestionAnalysis(question: SimilarQuestion, position: Int) =
        GlobalScope.launch {
            // A second tap only hides the analysis and sends no request. Showing it again fetches
            // the analysis anew.
            if (question.isShowAnalysis) {
                question.isShowAnalysis = false
                notifyAnalysisChanged(position)
                return@launch
            }

            val params = hashMapOf<String, Any>()
            params["schoolId"] = intentParams.schoolId
            params["jkQuestionIds"] = question.questionId

            val result = requestListResponse(loading = false) {
                questionModel.getQuestionAnalysis(params)
            }
            // On failure isShowAnalysis stays false, so the row is neither opened nor redrawn.
            if (!result.isSuccess) {
                //获取数据失败
                return@launch
            }

            val map = mutableMapOf<String, String>()
            map["functionName"] = "答案与解析"
            map["number"] = "C10-04"
            //是 试题ID 原题id
            map["originalquestionid"] = intentParams.questionId
            //是 试题ID 推荐题id
            map["recommendedid"] = question.questionId

            // Logged after every successful request, even when no analysis came back.
            logFeature(map)

            val analysis = result.data
            // Only the first returned item is used. The three tab titles come from positions 0 to
            // 2; a missing position gives null, so a list of two answers leaves analysisTitle3
            // null.
            if (analysis != null && analysis.isNotEmpty()) {
                question.analysisList = analysis[0].examQuestionAnswers
                question.currentAnalysis = question.analysisList[0]
                question.currentAnalysisPosition = 0

                question.analysisTitle1 = buildAnalysisTitle(question.analysisList, 0)
                question.analysisTitle2 = buildAnalysisTitle(question.analysisList, 1)
                question.analysisTitle3 = buildAnalysisTitle(question.analysisList, 2)
            }

            // The row opens even when the data was empty, with the earlier analysis fields left
            // unchanged.
            question.isShowAnalysis = true
            notifyAnalysisChanged(position)
        }

    fun notifyAnalysisChanged(position: Int) {
        // These coroutines run on GlobalScope's default dispatcher, and LiveData.value may only be
        // set on the main thread.
        runOnMain { _analysisChanged.value = Event(position) }
    }

    /**
     * 生成解析标题，取不到对应解析时返回null
     */
    private fun buildAnalysisTitle(analysisList: List<PaperQuestionAnalysis.ExamQuestionAnswersBean>,
                                   position: Int): String? {
        // The user id is compared as a string with the analysis's createUser.
        val userId = UserManager.getInstance().getUserId(context)

        return try {
            val bean = analysisList[position]
            // Type 0 and type 1 are checked first, so the user's own analysis of those types still
            // gets the fixed label, not "我的解析".
            when {
                bean.analysisType == 0 -> "星辰解析"
                bean.analysisType == 1 -> "学霸解析"

                TextUtils.equals(bean.createUser, userId.toString()) ->
                    "我的解析"
                else -> {
                    StringUtils.concat(bean.createUserName, "的解析")
                }
            }
        } catch (e: Exception) {
            // Covers an index past the end of the list, which is how a missing tab gets its null
            // title.
            null
        }
    }

    /**
     * 点击加入/移除课堂讲解
     */
    fun onLectureClick(view: TextView, question: SimilarQuestion) {
        // The add and remove requests both get this same parameter map.
        val params = hashMapOf<String, Any>()
        params["clzssId"] = intentParams.classId
        params["examId"] = intentParams.examId
        params["jkQuestionId"] = question.questionId
        params["questionId"] = intentParams.questionId
        params["sourceType"] = question.sourceType
        params["paperId"] = intentParams.paperId

        // The current flag decides the action, and only a successful request flips it.
        if (question.inExamLecture) {
            //原来已在课堂讲解中， 现在要从课堂讲解中移除
            removeLectures(view, question, params)

        } else {
            //原来不在课堂讲解中， 现在要加入课堂讲解
            addLectures(view, question, params)
        }
    }


    /**
     * 加入课堂讲解
     */
    private fun addLectures(v: TextView,
                            entry: SimilarQuestion,
                            params: HashMap<String, Any>) = GlobalScope.launch {
        // Block repeated taps while the request runs; only bindLectureButton makes the view
        // clickable again, once the request has finished.
        v.isClickable = false
        // On failure the flag is unchanged, so bindLectureButton only restores the old style and
        // makes the button clickable again.
        val result = requestResponse(loading = false) {
            questionModel.addToLectures(params)
        }
        if (result.isSuccess) {
            // The flag is set before bindLectureButton so the button shows the new state.
            entry.inExamLecture = true
            showToast(R.string.add_to_lectures)
            bindLectureButton(v, entry.inExamLecture)
            val map = mutableMapOf<String, String>()
            map["functionName"] = "加入课堂讲解"
            map["number"] = "C10-01"
            //是 试题ID 原题id
            map["originalquestionid"] = intentParams.questionId
            //是 试题ID 推荐题id
            map["recommendedid"] = entry.questionId
            logFeature(map)

            // The dialog event is posted only for adds, never for removals.
            if (ClassroomExplanationDialog.isCanShow(context)) {
                //显示对话框
                runOnMain {
                    _showTipDialog.value = Event(true)
                }
            }
        } else {
            bindLectureButton(v, entry.inExamLecture)
        }
    }


    /**
     * 移除课堂讲解
     */
    private fun removeLectures(v: TextView,
                               entry: SimilarQuestion,
                               params: HashMap<String, Any>) = GlobalScope.launch {
        // Block repeated taps while the request runs; only bindLectureButton makes the view
        // clickable again, once the request has finished.
        v.isClickable = false
        val result = requestResponse(loading = false) {
            questionModel.removeFromLectures(params)
        }
        if (result.isSuccess) {
            // Cleared before restyling, so the button returns to its "add" look.
            entry.inExamLecture = false
            showToast(R.string.remove_from_lectures)
            bindLectureButton(v, entry.inExamLecture)

            val map = mutableMapOf<String, String>()
            map["functionName"] = "移出课堂讲解"
            map["number"] = "C10-02"
            //是 试题ID 原题id
            map["originalquestionid"] = intentParams.questionId
            //是 试题ID 推荐题id
            map["recommendedid"] = entry.questionId

            logFeature(map)
        } else {
            bindLectureButton(v, entry.inExamLecture)
        }
    }


    /**
     * 绑定课堂讲解按钮的样式
     */
    private fun bindLectureButton(v: TextView, inExamLecture: Boolean) = runOnMain {
        // Runs on the main thread because it is called from background coroutines.
        if (inExamLecture) {
            v.text = context.getString(R.string.classroom_explanation_remove)
            v.setTextColor(ColorResolver.getColor(context, R.color.classroom_explanation_remove))
            v.setBackgroundResource(R.drawable.shape_classroom_explanation_remove)
        } else {
            v.text = context.getString(R.string.classroom_explanation_add)
            v.setTextColor(ColorResolver.getColor(context, R.color.classroom_explanation_add))
            v.setBackgroundResource(R.drawable.shape_classroom_explanation_add)
        }
        // Re-enables taps that addLectures and removeLectures turned off before their requests.
        v.isClickable = true
    }
}
