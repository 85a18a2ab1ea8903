/*
 * Drives the question-analysis screen. Each public method builds a parameter map, mostly from the
 * CommonParams base plus values in ExamQuestionAnalysisParams, sends one asynchronous request
 * through RestManager, and hands the result or a toast back to the activity. The total summary is
 * a two-step chain: the question list request is followed by the class's lecture list, so
 * questions already in lectures can be flagged before onSummaryLoaded. The titleLoading and
 * summaryLoading flags are the state shared between the title load and the summary load. Both
 * loads start the loading indicator, and view.onBack() runs only after both have finished. The
 * basket and lecture calls flip a flag on an ExamQuestionSummary and then ask the view to refresh
 * its detail fragment.
 */
package com.valdarex.jk.education.analysis.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.learning.ExamQuestionAnalysisParams;
import com.valdarex.jk.education.beans.learning.ExamQuestionLectures;
import com.valdarex.jk.education.beans.learning.ExamQuestionSummary;
import com.valdarex.jk.education.beans.learning.ExamQuestionTitle;
import com.valdarex.jk.education.beans.learning.ExamQuestionTotalSummary;
import com.valdarex.jk.education.beans.learning.ExamStudentAnswer;
import com.valdarex.jk.education.beans.learning.PaperQuestionAnalysis;
import com.valdarex.jk.education.helper.CommonParams;
import com.valdarex.jk.education.config.api.ApiUrls;
import com.valdarex.jk.education.config.api.ExamAnalysisApi;
import com.valdarex.jk.education.config.api.ExamQuestionApi;
import com.valdarex.jk.education.config.api.LectureApi;
import com.valdarex.jk.education.modules.learning.activities.QuestionAnalysisFragmentActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：题目分析页面的Presenter
 */
public class QuestionAnalysisPresenter {
    /**
     * The activity that receives every result. It is set once in the constructor and used directly
     * by most callbacks; only showMessage checks it for null.
     */
    private QuestionAnalysisFragmentActivity view;
    /**
     * True from the start of loadQuestionTitles until its callback finishes, whether by success,
     * empty data or failure; finishLoadingIfIdle reads it.
     */
    private boolean titleLoading = false;
    /**
     * True from the start of loadTotalSummary until the lecture step, or an earlier failure or
     * empty result, ends the chain, so it spans two requests.
     */
    private boolean summaryLoading = false;

    /**
     * Keeps the activity that every callback reports to; nothing else is set up here.
     */
    public QuestionAnalysisPresenter(QuestionAnalysisFragmentActivity view) {
        this.view = view;
    }

    /**
     * 显示提示信息
     */
    private void showMessage(String message) {
        // Skips the toast when no view reference is held; only loadAnswerQuality's callbacks go
        // through this helper.
        if (view == null) return;
        ToastUtils.show(view, message);
    }

    /**
     * 加载总评
     */
    public void loadTotalSummary(final Context context, final ExamQuestionAnalysisParams params) {
        // Starts from the shared CommonParams base and adds the exam filters; the class key is
        // sent as "clzssId".
        Map<String, String> map = CommonParams.createParams(context);

        //年级ID
        map.put("gradeId", params.getGradeId());
        //考试ID
        map.put("examId", params.getExamId());
        //科目ID
        map.put("subjectId", params.getSubjectId());
        //班级ID
        map.put("clzssId", params.getClassId());
        //学校ID
        map.put("schoolId", params.getSchoolId());
        //年度
        map.put("year", params.getSchoolYear());
        //基础科目Id
        map.put("subjectBaseId", params.getSubjectBaseId());
        //基础年级id
        map.put("gradeBaseId", params.getGradeBaseId());

        // Set before the request is queued, so a title callback that arrives first sees the
        // summary as still loading and does not reach onBack.
        summaryLoading = true; //开始加载总评
        view.showLoading();
        // The callbacks run when the response arrives; loadQuestionLectures is started from
        // onSuccess, so the two summary requests run one after the other.
        RestManager.newRequestBuilder().url(ApiUrls.questionListUrl()).params(map)
                .enqueue(new AppHttpCallBack<AppHttpResult<List<ExamQuestionTotalSummary>>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<List<ExamQuestionTotalSummary>> data) {
                        // A null wrapper, a null list or an empty list all count as no report; the
                        // flag is cleared before the empty-text toast.
                        if (data == null || data.getData() == null || data.getData().isEmpty()) {
                            summaryLoading = false; //加载完成
                            finishLoadingIfIdle(); //如果都加载完毕关闭加载框；
                            view.showToastRes(R.string.report_empty_text);
                            return;
                        }
                        // Only the first element of the returned list is used, and the summary
                        // flag stays true because loadQuestionLectures will clear it.
                        ExamQuestionTotalSummary totalSummary = data.getData().get(0);
                        loadQuestionLectures(context, params, totalSummary);
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        // Failure of the first step ends the chain, so the flag is cleared here
                        // instead of in the lecture step.
                        summaryLoading = false; //加载完成
                        finishLoadingIfIdle(); //如果都加载完毕关闭加载框；
                        view.showToastRes(R.string.report_error_text);
                    }
                });
    }

    /**
     * Called after every completion path of both loads, and calls view.onBack() once both flags
     * are false. Example: titles finish first (titleLoading false, summaryLoading true), so
     * nothing happens; later the lecture step clears summaryLoading and onBack runs.
     */
    private void finishLoadingIfIdle() {
        if (!summaryLoading && !titleLoading) {
            view.onBack();
        }
    }

    /**
     * Second step of the summary chain: fetches the lectures already added for this exam and
     * class, marks the matching questions inside totalSummary, then formats and delivers it. This
     * map is a plain HashMap, so it carries only examId and clzssId, without the CommonParams
     * base.
     */
    private void loadQuestionLectures(final Context context, final ExamQuestionAnalysisParams params, final ExamQuestionTotalSummary totalSummary) {
        Map<String, Object> map = new HashMap<>();
        map.put("examId", params.getExamId());
        map.put("clzssId", params.getClassId());
        RestManager.newRequestBuilder().url(LectureApi.examLecturesUrl())
                .params(map)
                .enqueue(new AppHttpCallBack<AppHttpResult<List<ExamQuestionLectures>>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<List<ExamQuestionLectures>> data) {
                        List<ExamQuestionLectures> lectures = data.getData();
                        // A missing or empty lecture list skips the marking but still formats and
                        // delivers the summary, so the questions arrive with no lecture flags set.
                        if (lectures == null || lectures.isEmpty()) {
                            totalSummary.formatData();
                            view.onSummaryLoaded(totalSummary);
                            summaryLoading = false; //加载完成
                            finishLoadingIfIdle(); //如果都加载完毕关闭加载框；
                            return;
                        }
                        // Each lecture entry is matched against the whole question tree; an entry
                        // whose question id appears nowhere leaves the tree unchanged.
                        for (ExamQuestionLectures question : lectures) {
                            markAddedLectures(question, totalSummary.getQuestionList());
                        }
                        // formatData runs after the marking, so whatever it derives sees the final
                        // addLectures flags.
                        totalSummary.formatData();
                        view.onSummaryLoaded(totalSummary);
                        summaryLoading = false; //加载完成
                        finishLoadingIfIdle(); //如果都加载完毕关闭加载框；
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        // A lecture request failure drops the summary already fetched; the view
                        // gets only the error toast.
                        summaryLoading = false; //加载完成
                        finishLoadingIfIdle(); //如果都加载完毕关闭加载框；
                        view.showToastRes(R.string.report_error_text);
                    }
                });
    }

    /**
     * Depth-first walk of the question tree that compares ids with TextUtils.equals, which also
     * treats two nulls as equal. At one level, a match sets addLectures and stops scanning that
     * level's remaining siblings. A non-match first searches its own children, and a match found
     * there does not stop the parent loop. Example: list [A(children A1, A2), B] with lecture id
     * A2: A differs, so the walk recurses into [A1, A2]; A1 differs, A2 matches and returns; back
     * at the top level, B is still compared.
     */
    private void markAddedLectures(ExamQuestionLectures question, List<ExamQuestionSummary> questionList) {
        if (questionList == null || questionList.isEmpty()) {
            return;
        }
        for (ExamQuestionSummary summary : questionList) {
            if (TextUtils.equals(question.getQuestionId(), summary.getQuestionId())) {
                summary.setAddLectures(true);
                return;
            }
            markAddedLectures(question, summary.getChildrenList());
        }
    }

    /**
     * 加载题目所有信息
     */
    public void loadQuestionTitles(final Context context, final ExamQuestionAnalysisParams params) {
        // Same filters as the summary load, plus orderColumn from params and a fixed orderType of
        // "1".
        Map<String, String> map = CommonParams.createParams(context);

        //年级ID
        map.put("gradeId", params.getGradeId());
        //考试ID
        map.put("examId", params.getExamId());
        //科目ID
        map.put("subjectId", params.getSubjectId());
        //列Id
        map.put("orderColumn", String.valueOf(params.getOrderColumn()));
        //班级ID
        map.put("clzssId", params.getClassId());
        //排序类型
        map.put("orderType", "1");
        //学校ID
        map.put("schoolId", params.getSchoolId());
        //年度
        map.put("year", params.getSchoolYear());
        //基础科目ID
        map.put("subjectBaseId", params.getSubjectBaseId());
        //基础年级ID
        map.put("gradeBaseId", params.getGradeBaseId());

        // Shares the loading indicator with the summary load; finishLoadingIfIdle uses both flags
        // to decide when to call onBack.
        titleLoading = true; //正在加载标题
        view.showLoading();

        RestManager.newRequestBuilder().url(ExamAnalysisApi.examQuestionTitleUrl()).params(map)
                .enqueue(new AppHttpCallBack<AppHttpResult<List<ExamQuestionTitle>>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<List<ExamQuestionTitle>> data) {
                        // Unlike the summary load, an empty but non-null list is not treated as
                        // empty here and is passed on to the view.
                        if (data == null || data.getData() == null) {
                            //页面显示内容为空
                            titleLoading = false; //加载完成
                            finishLoadingIfIdle(); //如果都加载完毕关闭加载框；
                            view.showToastRes(R.string.report_empty_text);
                            return;
                        }
                        List<ExamQuestionTitle> parsedTitles;
                        // orderColumn is read back from the request map, where it was stored as
                        // String.valueOf(params.getOrderColumn()). With "1" the server list is
                        // passed on as is; any other value wraps the list as the children of one
                        // new ExamQuestionTitle. Example: orderColumn 2 with three titles returned
                        // gives a one-element list whose single title has those three as children.
                        if (map.get("orderColumn").equals("1")) {
                            parsedTitles = data.getData();
                        } else {
                            ExamQuestionTitle title = new ExamQuestionTitle();
                            title.setChildren(data.getData());
                            parsedTitles = new ArrayList<>();
                            parsedTitles.add(title);
                        }
                        // The view gets the column parsed back to an Integer, the same value that
                        // was sent.
                        view.onTitlesLoaded(parsedTitles, Integer.valueOf(map.get("orderColumn")));
                        titleLoading = false; //加载完成
                        finishLoadingIfIdle(); //如果都加载完毕关闭加载框；
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        // Failure clears only the title flag; if the summary chain is still
                        // running, onBack waits for it.
                        titleLoading = false; //加载完成
                        finishLoadingIfIdle(); //如果都加载完毕关闭加载框；
                        view.showToastRes(R.string.report_error_text);
                    }
                });
    }

    /**
     * 加载答案
     */
    public void loadPaperQuestionAnalysis(final Context context, final ExamQuestionAnalysisParams params) {
        // Fetches the answer analysis for the paper question ids held in params; this method does
        // not touch the loading flags or the indicator.
        Map<String, String> map = CommonParams.createParams(context);
        //学校ID
        map.put("schoolId", params.getSchoolId());
        //一次考试的题目id
        map.put("paperQuestionIds", params.getPaperQuestionIds());

        RestManager.newRequestBuilder().url(ExamQuestionApi.paperQuestionAnalysisUrl())
                .params(map)
                .enqueue(new AppHttpCallBack<AppHttpResult<List<PaperQuestionAnalysis>>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<List<PaperQuestionAnalysis>> data) {
                        if (data == null) {
                            view.showToastRes(R.string.report_empty_text);
                            return;
                        }
                        List<PaperQuestionAnalysis> result = data.getData();
                        // Only the first analysis entry's answers are used; a null or empty list
                        // gives null answers, which are still passed to the view.
                        List answers = (result == null || result.isEmpty()) ? null : result.get(0).getExamQuestionAnswers();
                        // The ids sent with the request are passed back together with the answers,
                        // and the last argument is fixed to true.
                        view.showAnswers(map.get("paperQuestionIds"), answers, true);
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        view.showToastRes(R.string.report_error_text);
                    }
                });
    }

    /**
     * 加载学生答案
     */
    public void loadStudentAnswers(final Context context, final ExamQuestionAnalysisParams params, final String questionId, final int offset, final int limit) {
        // Loads one page of student answers. offset and limit are not put in this map; they and
        // the questionId argument are only passed back to the view in the callback. The server's
        // questionId comes from params.getPaperQuestionIds().
        Map<String, String> map = CommonParams.createParams(context);
        //年级ID
        map.put("gradeId", params.getGradeId());
        //考试ID
        map.put("examId", params.getExamId());
        //科目ID
        map.put("subjectId", params.getSubjectId());
        //一次考试的题目id
        map.put("questionId", params.getPaperQuestionIds());
        //题目类型
        map.put("questionType", params.getQuestionType());

        //班级ID
        map.put("clzssId", params.getClassId());
        //学校ID
        map.put("schoolId", params.getSchoolId());
        //年度
        map.put("year", params.getSchoolYear());
        //基础科目Id
        map.put("subjectBaseId", params.getSubjectBaseId());
        //基础年级id
        map.put("gradeBaseId", params.getGradeBaseId());

        String answerQuality = params.getAnswerQuality();
        // Two filter modes: with no answer quality, answers are filtered by answerCode; with a
        // quality set, answerQuality is sent and answerCode goes as an empty string.
        if (TextUtils.isEmpty(answerQuality)) {
            //答案编码
            map.put("answerCode", params.getAnswerCode());
        } else {
            //按品质
            map.put("answerQuality", params.getAnswerQuality());
            //品质不传
            map.put("answerCode", "");
        }
        RestManager.newRequestBuilder().url(ExamAnalysisApi.studentAnswerListUrl())
                .params(map)
                .enqueue(new AppHttpCallBack<AppHttpResult<List<ExamStudentAnswer>>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<List<ExamStudentAnswer>> data) {
                        if (data == null) {
                            //数据为空
                            view.showToastRes(R.string.report_empty_text);
                            return;
                        }
                        List<ExamStudentAnswer> studentAnswers = data.getData();
                        if (studentAnswers != null) {
                            // Each returned answer is tagged with the mode used for the request: 0
                            // for answer-code filtering, 1 for quality filtering. The check uses
                            // the answerQuality value read before the request was sent.
                            int answerType = TextUtils.isEmpty(answerQuality) ? 0 : 1;
                            for (ExamStudentAnswer answer : studentAnswers) {
                                answer.setAnswerType(answerType);
                            }
                        }

                        // Passes back the server question id, the caller's questionId, offset,
                        // limit and the answerCode actually sent (empty in quality mode); the list
                        // may be null.
                        view.onStudentAnswersUpdated(map.get("questionId"), questionId, offset, limit,
                                map.get("answerCode"), data.getData());
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        view.showToastRes(R.string.report_error_text);
                    }
                });
    }

    /**
     * 加载答案品质
     */
    public void loadAnswerQuality(final Context context, final ExamQuestionTitle title, final ExamQuestionAnalysisParams params) {
        // Requests the class answer-quality breakdown for params.getQuestionIdForStudentAnswer();
        // the title argument is not sent and is only handed back to the view.
        Map<String, String> map = CommonParams.createParams(context);
        //学校ID
        map.put("schoolId", params.getSchoolId());
        //年级ID
        map.put("gradeId", params.getGradeId());
        // 基础年级Id
        map.put("gradeBaseId", params.getGradeBaseId());
        //科目ID
        map.put("subjectId", params.getSubjectId());
        //基础科目ID
        map.put("subjectBaseId", params.getSubjectBaseId());

        //班级ID
        map.put("clzssId", params.getClassId());
        //考试ID/编号
        map.put("examId", params.getExamId());
        //题目id
        map.put("questionId", params.getQuestionIdForStudentAnswer());
        //年份
        map.put("year", params.getSchoolYear());

        RestManager.newRequestBuilder().url(ExamAnalysisApi.clzssAnswerQualityUrl())
                .params(map)
                .enqueue(new AppHttpCallBack<AppHttpResult<List<ExamQuestionSummary.PerQuestionAnalyseAnswerQuality>>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<List<ExamQuestionSummary.PerQuestionAnalyseAnswerQuality>> data) {
                        // The null-result path and the failure path show the same fixed message
                        // through showMessage, not a string resource.
                        if (data == null) {
                            //页面显示内容为空
                            showMessage("未知错误");
                            return;
                        }
                        // data.getData() may be null here and is passed on unchanged.
                        view.onQualityUpdated(map.get("questionId"), title, data.getData());
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        showMessage("未知错误");
                    }
                });
    }

    /**
     * 加入错题篮
     */
    public void addToBasket(final Context context, final ExamQuestionTitle title, final ExamQuestionAnalysisParams params,
                            final String questionType) {
        // The add endpoint receives a JSON array, so the single question is wrapped in a
        // one-element list. This map is built from scratch without the CommonParams base, unlike
        // removeFromBasket.
        List<Map<String, String>> listMap = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        //教师ID
        map.put("teacherId", params.getTeacherId());
        map.put("subjectBaseId", params.getSubjectBaseId());
        map.put("subjectId", params.getSubjectId());
        map.put("gradeBaseId", params.getGradeBaseId());
        map.put("gradeId", params.getGradeId());
        //来源类型
        map.put("sourceType", "2");
        //题目类型
        map.put("questionType", questionType);
        //一次考试的题目Id
        map.put("paperQuestionId", title.getQuestionId());
        listMap.add(map);

        // Uses newResponseBuilder with a JSON body, as the other basket and lecture writes do,
        // instead of the params map used by the loads.
        RestManager.newResponseBuilder().url(ExamQuestionApi.addPaperQuestionUrl())
                .jsonBody(JsonUtils.toJson(listMap))
                .enqueue(new AppHttpCallBack<AppHttpResult<Integer>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<Integer> data) {
                        // Only a null wrapper is rejected; the Integer payload is not inspected,
                        // so any non-null response marks the question as added.
                        if (data == null) {
                            //页面显示内容为空
                            ToastUtils.show(context, context.getString(R.string.data_parse_error));
                            return;
                        }
                        // The view looks up its own summary for this title; if none is found, no
                        // flag or toast is set, but the detail fragment is refreshed either way.
                        ExamQuestionSummary summary = view.findQuestionSummary(title);
                        if (summary != null) {
                            summary.setAddToBasket(true);
                            ToastUtils.show(context, context.getString(R.string.add_to_basket));
                        }
                        view.refreshDetailFragment();
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        // Error code 24016 takes the same marking path as success. In that case
                        // the user sees the added toast and then the error message toast; every
                        // other code shows only the message.
                        if (error.getCode() == 24016) {
                            //该错误码同样标记为已加入错题篮
                            ExamQuestionSummary summary = view.findQuestionSummary(title);
                            if (summary != null) {
                                summary.setAddToBasket(true);
                                ToastUtils.show(context, context.getString(R.string.add_to_basket));
                            }
                            view.refreshDetailFragment();
                        }
                        ToastUtils.show(context, error.getMessage());
                    }
                });
    }

    /**
     * 移除错题篮
     */
    public void removeFromBasket(final Context context, final ExamQuestionTitle title, final ExamQuestionAnalysisParams params) {
        // Unlike addToBasket, this body is a single JSON object that includes the CommonParams
        // base values, with sourceType, paperQuestionId and subjectBaseId added on top.
        Map<String, String> map = CommonParams.createParams(context);
        //来源类型
        map.put("sourceType", "2");
        //题目Id
        map.put("paperQuestionId", title.getQuestionId());
        //基础科目Id
        map.put("subjectBaseId", params.getSubjectBaseId());

        RestManager.newResponseBuilder().url(ExamQuestionApi.removePaperQuestionUrl())
                .jsonBody(JsonUtils.toJson(map))
                .enqueue(new AppHttpCallBack<AppHttpResult<Integer>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<Integer> data) {
                        // A null payload is rejected here as well, a check that addToBasket does
                        // not make.
                        if (data == null || data.getData() == null) {
                            //页面显示内容为空
                            ToastUtils.show(context, context.getString(R.string.data_parse_error));
                            return;
                        }
                        // Clears the basket flag on the view's own summary, mirroring the success
                        // path of addToBasket.
                        ExamQuestionSummary summary = view.findQuestionSummary(title);
                        if (summary != null) {
                            summary.setAddToBasket(false);
                            ToastUtils.show(context, context.getString(R.string.remove_from_basket));
                        }
                        view.refreshDetailFragment();
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        ToastUtils.show(context, error.getMessage());
                    }
                });
    }

    /**
     * 加入讲评篮
     */
    public void addToLectures(final Context context, final ExamQuestionAnalysisParams params,
                              final ExamQuestionTitle title, final ExamQuestionSummary summary) {
        // Builds a single JSON object serialized with fastjson's JSON, whereas the basket calls
        // use JsonUtils.
        Map<String, Object> map = new HashMap<>();
        map.put("clzssId", params.getClassId());
        map.put("examId", params.getExamId());
        //题目Id
        map.put("questionId", title.getQuestionId());
        //试卷id
        map.put("paperId", summary.getPaperId());
        //学校ID
        map.put("schoolId", params.getSchoolId());
        RestManager.newResponseBuilder().url(LectureApi.addExamLecturesUrl())
                .jsonBody(JSON.toJSONString(map))
                .enqueue(new AppHttpCallBack<AppHttpResult<Integer>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<Integer> data) {
                        // The response is not inspected; any success callback marks the passed
                        // summary directly, without the findQuestionSummary lookup that the basket
                        // calls use.
                        summary.setAddLectures(true);
                        ToastUtils.show(context, context.getString(R.string.add_to_lectures));
                        view.refreshDetailFragment();
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        ToastUtils.show(context, error.getMessage());
                    }
                });
    }

    /**
     * 移除讲评篮
     */
    public void removeFromLectures(final Context context, final ExamQuestionAnalysisParams params,
                                   final ExamQuestionTitle title, final ExamQuestionSummary summary) {
        // Sends the same identifiers as addToLectures, except schoolId.
        Map<String, Object> map = new HashMap<>();
        map.put("clzssId", params.getClassId());
        map.put("examId", params.getExamId());
        //题目Id
        map.put("questionId", title.getQuestionId());
        map.put("paperId", summary.getPaperId());
        RestManager.newResponseBuilder().url(LectureApi.deleteExamLecturesUrl())
                .jsonBody(JSON.toJSONString(map))
                .enqueue(new AppHttpCallBack<AppHttpResult<Integer>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<Integer> data) {
                        // As with adding, the summary object passed in is updated directly and the
                        // view is then refreshed.
                        summary.setAddLectures(false);
                        ToastUtils.show(context, context.getString(R.string.remove_from_lectures));
                        view.refreshDetailFragment();
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        // Failures change no flag; only the server message is shown.
                        ToastUtils.show(context, error.getMessage());
                    }
                });
    }
}
