/*
 * Drives the marking detail screen. It loads one page of student answers (SmallQuestion records)
 * for a sub-question, fetches their counts, sends the entered scores and moves between pages. The
 * state from the last reply (content, questions, currentPage, morePages, problemTyped, statistics)
 * is shared by every method. loadQuestions resets most of it before each request, so the getters
 * and commitMarks see an empty page until the reply lands. Every successful page load is followed
 * by loadStatistics, and commitMarks uses its reply plus this state to decide whether to load the
 * next page or tell the view it reached the last one.
 */
package com.valdarex.jk.education.marking.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.net.rest.request.RequestBuilder;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.marking.AnalysisContent;
import com.valdarex.jk.education.beans.marking.CommitMarkContent;
import com.valdarex.jk.education.beans.marking.DoubleMark;
import com.valdarex.jk.education.beans.marking.RawPaper;
import com.valdarex.jk.education.beans.marking.SmallQuestion;
import com.valdarex.jk.education.beans.marking.SmallQuestionContent;
import com.valdarex.jk.education.beans.marking.Statistics;
import com.valdarex.jk.education.config.api.ApiUrls2;
import com.valdarex.jk.education.config.api.PaperAnalysisApi;
import com.valdarex.jk.education.marking.config.MarkingConstants;
import com.valdarex.jk.education.marking.contract.MarkingDetailContract;
import com.valdarex.jk.education.helper.ToastUtils;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MarkingDetailPresenter implements MarkingDetailContract.Presenter {
    /**
     * Tab codes; commitMarks calls showNextPage only when the tab given to the constructor is
     * TAB_MINE.
     */
    public static final int TAB_MINE = 1;
    public static final int TAB_ALL = 0;

    private MarkingDetailContract.View view = null;
    private SmallQuestionContent content;
    /**
     * Starts at -1, so loadPreviousQuestion does nothing before the first load, and
     * loadNextQuestion at that point requests page 0.
     */
    private int currentPage;
    /**
     * This is the constructor's tab, separate from the tab argument each request method receives;
     * only commitMarks reads it.
     */
    private int tab;
    /**
     * True while the loaded pageNum is below pages; for example, page 2 of 5 gives true and page 5
     * of 5 gives false.
     */
    private boolean morePages;
    private List<SmallQuestion> questions;
    private boolean problemTyped;
    private Statistics statistics;

    public MarkingDetailPresenter(MarkingDetailContract.View view, int tab) {
        this.view = null;
        currentPage = -1;
        morePages = false;
        problemTyped = false;
        statistics = null;
        this.view = view;
        this.tab = tab;
        questions = new ArrayList<>();
    }

    @Override
    public void commitMarks(Context context, Long paperGroupId, Long paperId, int tab) {
        // Nothing is sent before a page has loaded, because the teacher id comes from content.
        if (content == null)
            return;
        // 拼装上传值
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(MarkingConstants.PAPER_GROUP_ID_KEY, paperGroupId);
        jsonObject.put(MarkingConstants.PAPER_ID_KEY, paperId);
        jsonObject.put("problemTeacherId", content.getTeacherId());
        // The tab is sent as a string under "tag".
        jsonObject.put("tag", String.valueOf(tab));
        // 批阅结果
        JSONArray jsonArray = new JSONArray();
        if (questions != null && questions.size() > 0) {
            // Each answer on the page becomes one result whose score is whatever getMarkScore
            // holds now, so scores must already be set on the same SmallQuestion objects the view
            // received; an empty page sends an empty results array.
            for (SmallQuestion smallQuestion : questions) {
                JSONObject object = new JSONObject();
                object.put(MarkingConstants.ONLINE_ID_KEY, smallQuestion.getOnlineId());
                object.put("paperQuestionId", smallQuestion.getPaperQuestionId());
                object.put("recordId", smallQuestion.getId());
                object.put("score", smallQuestion.getMarkScore());
                object.put(MarkingConstants.SD_QUESTION_ID_KEY, smallQuestion.getSdQuestionId());
                object.put(MarkingConstants.STUDENT_ID_KEY, smallQuestion.getStudentId());
                jsonArray.add(object);
            }
        }
        jsonObject.put("results", jsonArray);

        RestManager.newResponseBuilder()
                .url(ApiUrls2.commitMarksUrl())
                .jsonBody(jsonObject.toJSONString())
                .enqueue(new AppHttpCallBack<AppHttpResult<CommitMarkContent>>(context) {
                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        if (error != null) {
                            // A conflict goes to the view; any other error is shown as a toast
                            // with the server's message.
                            if (error.getCode() == MarkingConstants.ErrorCodes.CONFLICT_CODE) {
                                if (view != null)
                                    view.showConflict();
                            } else {
                                ToastUtils.showText(context, error.getMessage());
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<CommitMarkContent> data) {
                        if (view == null)
                            return;
                        if (data != null && data.getData() != null) {
                            // isFirstTab(tab + 1) holds only when tab is 0. Example: with 10 tasks
                            // and 3 teachers, getPageCount is 4, so on page 4 showNextPage is
                            // called; the next page is still requested afterwards.
                            if (data.getData().getHasNext()) {
                                if (isFirstTab(tab + 1) && content != null) {
                                    if (statistics != null) {
                                        if (content.getPageNum() == getPageCount()) {
                                            if (MarkingDetailPresenter.this.tab == TAB_MINE) {
                                                view.showNextPage();
                                            }
                                        }
                                    }
                                }
                                // With no records there is no sdQuestionId to continue with, so no
                                // further page is requested.
                                if (content == null || content.getRecords() == null || content.getRecords().isEmpty())
                                    return;
                                Long sdQuestionId = content.getRecords().get(0).getSdQuestionId();
                                loadQuestions(context, paperGroupId, paperId, sdQuestionId, (content.getPageNum() + 1), tab);
                            } else {
                                if (content == null)
                                    return;
                                // Without a next page, the view is told it is on the last page
                                // when pageNum equals pages; otherwise, while morePages holds, the
                                // next page is loaded. Example: page 3 of 3 gives showLastPage,
                                // and page 1 of 3 loads page 2.
                                if (Objects.equals(content.getPageNum(), content.getPages())) {
                                    view.showLastPage();
                                } else if (morePages) {
                                    Long sdQuestionId = content.getRecords().get(0).getSdQuestionId();
                                    loadQuestions(context, paperGroupId, paperId, sdQuestionId, (content.getPageNum() + 1), tab);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Callbacks still running after this see a null view and skip the view updates.
        view = null;
    }

    @Override
    public void loadAnalysis(Context context, int position) {
        if (questions == null && questions.size() <= 0)
            return;
        // A position outside the loaded page is ignored without any message.
        if (position < 0 || position >= questions.size())
            return;
        final SmallQuestion question = questions.get(position);
        // Analysis is fetched once per question and cached with setAnalysisContent, so later calls
        // show it without a request; the request reads the paper id from content.
        if (TextUtils.isEmpty(question.getAnalysisContent())) {
            RestManager.newRequestBuilder()
                    .url(PaperAnalysisApi.paperQuestionAnalysisUrl())
                    .addParam("paperId", content.getPaperId())
                    .addParam("questionIds", question.getPaperQuestionId())
                    .enqueue(new AppHttpCallBack<AppHttpResult<List<AnalysisContent>>>(context) {
                        @Override
                        protected void onFailed(@NonNull HttpError error) {
                            ToastUtils.showText(context, "获取解析失败");
                        }

                        @Override
                        protected void onSuccess(AppHttpResult<List<AnalysisContent>> data) {
                            if (data == null) {
                                return;
                            }
                            List<AnalysisContent> list = data.getData();
                            // Only the first entry of the reply is used; an empty reply shows a
                            // toast and caches nothing.
                            if (list == null || list.size() == 0) {
                                ToastUtils.showText(context, "还没有老师赋解析哦~");
                                return;
                            }
                            question.setAnalysisContent(list.get(0).getAnalysisContent());
                            if (view != null)
                                view.showAnalysis(question.getQuestionTitle(), question.getAnalysisContent());
                        }
                    });
        } else {
            view.showAnalysis(question.getQuestionTitle(), question.getAnalysisContent());
        }
    }

    @Override
    public void loadRawPapers(Context context) {
        // A loaded page with at least one answer is required, because the student id is taken from
        // the first answer.
        if (content == null || questions.isEmpty()) {
            return;
        }
        // Raw paper paths already cached on content are shown again without a request.
        if (content.getRawPaperList() != null && !content.getRawPaperList().isEmpty()) {
            view.showRawPapers(content.getRawPaperList());
            return;
        }

        // 加载原卷
        RestManager.newRequestBuilder()
                .url(PaperAnalysisApi.rawPapersUrl())
                .addParam("examId", content.getExamId())
                .addParam(MarkingConstants.PAPER_ID_KEY, content.getPaperId())
                .addParam("studentId", questions.get(0).getStudentId())
                .enqueue(new AppHttpCallBack<AppHttpResult<List<RawPaper>>>(context) {
                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        ToastUtils.showText(context, "获取原卷失败");
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<List<RawPaper>> data) {
                        if (data == null || data.getData() == null || data.getData().isEmpty()) {
                            ToastUtils.showText(context, "没有查询到原卷");
                            return;
                        }
                        // The reply replaces the cached list: it is created if missing, cleared if
                        // filled, then given each paper's edited path in reply order.
                        if (content.getRawPaperList() == null) {
                            content.setRawPaperList(new ArrayList<>());
                        }
                        if (!content.getRawPaperList().isEmpty()) {
                            content.getRawPaperList().clear();
                        }
                        for (RawPaper rawPaper : data.getData()) {
                            content.getRawPaperList().add(rawPaper.getEditedPath());
                        }
                        if (view != null)
                            view.showRawPapers(content.getRawPaperList());
                    }
                });
    }

    @Override
    public void loadQuestions(Context context, Long paperGroupId, Long paperId, Long sdQuestionId, Integer page, int tab) {
        // A null context sends nothing and leaves the current page state untouched.
        if (context == null)
            return;
        // State is reset before sending, so while the request is pending, commitMarks and
        // loadRawPapers return early; currentPage is kept, so paging still counts from the last
        // loaded page.
        content = null;
        questions.clear();
        morePages = false;
        problemTyped = false;
        view.showLoading();
        RequestBuilder builder = RestManager.newRequestBuilder()
                .url(ApiUrls2.correctionTaskUrl())
                .addParam(MarkingConstants.PAPER_GROUP_ID_KEY, paperGroupId)
                .addParam(MarkingConstants.PAPER_ID_KEY, paperId)
                .addParam(MarkingConstants.SD_QUESTION_ID_KEY, sdQuestionId)
                .addParam("tag", tab);
        if (page != null) {
            // The page number is sent as a string under "offset".
            builder.addParam("offset", String.valueOf(page));
        }
        builder.enqueue(new AppHttpCallBack<AppHttpResult<SmallQuestionContent>>(context) {
                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        if (view == null)
                            return;
                        view.onBack();
                        // On failure the view still receives the now-empty list, with null
                        // content.
                        view.showQuestions(questions, null);
                    }

                    @Override
                    protected void onSuccess(AppHttpResult<SmallQuestionContent> data) {
                        if (view == null)
                            return;
                        view.onBack();
                        // A reply without records leaves the reset state in place, and the view
                        // gets only onBack.
                        if (data == null || data.getData() == null || data.getData().getRecords() == null)
                            return;
                        content = data.getData();
                        // These values follow the server's pageNum, not the page that was
                        // requested.
                        morePages = content.getPageNum() < content.getPages();
                        problemTyped = content.getProblemType() != null;
                        currentPage = content.getPageNum();
                        questions.addAll(content.getRecords());
                        view.showQuestions(questions, content);
                        // Statistics are reloaded after every page load with the same arguments.
                        loadStatistics(context, paperGroupId, paperId, sdQuestionId, tab);
                    }
                });
    }

    @Override
    public String getQuestionTitle() {
        if (content == null) {
            return null;
        }
        return content.getQuestionTitle();
    }

    @Override
    public List<DoubleMark> getResults() {
        if (content == null) {
            return null;
        }
        return content.getResults();
    }

    @Override
    public void loadStatistics(Context context, Long paperGroupId, Long paperId, Long sdQuestionId, int tab) {
        if (context == null)
            return;
        // Unlike loadQuestions, the tab goes under "tab" rather than "tag"; on failure nothing
        // happens and the previous statistics stay.
        RestManager.newRequestBuilder()
                .url(ApiUrls2.correctionTaskNumUrl())
                .addParam(MarkingConstants.PAPER_GROUP_ID_KEY, paperGroupId)
                .addParam(MarkingConstants.PAPER_ID_KEY, paperId)
                .addParam(MarkingConstants.SD_QUESTION_ID_KEY, sdQuestionId)
                .addParam("tab", tab)
                .enqueue(new AppHttpCallBack<AppHttpResult<Statistics>>(context) {
                    @Override
                    protected void onFailed(@NonNull HttpError error) {

                    }

                    @Override
                    protected void onSuccess(AppHttpResult<Statistics> data) {
                        if (data != null && data.getData() != null) {
                            // Statistics are kept even when content has been reset meanwhile; in
                            // that case the view is simply not updated.
                            statistics = data.getData();
                            if (content == null)
                                return;
                            // For tab 0 only the finished count is copied into content; for any
                            // other tab only the total task count is copied.
                            if (isFirstTab(tab + 1)) {
                                content.setIsFinishedNum(statistics.getIsFinishedNum());
                            } else {
                                content.setTotalTaskNum(statistics.getTotalTaskNum());
                            }
                            if (view != null)
                                view.showStatistics(content, statistics);
                        }
                    }
                });
    }

    @Override
    public void loadNextQuestion(Context context, Long paperGroupId, Long paperId, Long sdQuestionId, int tab) {
        // The page after the one last loaded is requested; for example, currentPage 2 asks for
        // page 3.
        loadQuestions(context, paperGroupId, paperId, sdQuestionId, (currentPage + 1), tab);
    }

    @Override
    public void loadPreviousQuestion(Context context, Long paperGroupId, Long paperId, Long sdQuestionId, int tab) {
        int page = currentPage;
        // On page 0, or before any load, nothing happens; currentPage 3 asks for page 2.
        if (page <= 0)
            return;
        page--;
        loadQuestions(context, paperGroupId, paperId, sdQuestionId, page, tab);
    }

    @Override
    public int getPageCount() {
        if (statistics == null)
            return 0;
        int totalTaskNum = statistics.getTotalTaskNum();
        int totalTeacherNum = statistics.getTotalTeacherNum();
        // Rounds up the tasks per teacher: 10 tasks and 3 teachers give 10 % 3 = 1, so 3 + 1 = 4;
        // 9 tasks give 3.
        return (totalTaskNum % totalTeacherNum == 0) ? totalTaskNum / totalTeacherNum : (totalTaskNum / totalTeacherNum) + 1;
    }

    @Override
    public String getProblemReason(Context context) {
        if (content == null) {
            return null;
        }
        String[] reasons = context.getResources().getStringArray(R.array.problem_feedback_reason);
        // Types from 1 to length - 1 map to reasons[type - 1], type equal to length returns the
        // free-text problemMsg, and other values give null. Example with 4 reasons: type 2 gives
        // reasons[1], and type 4 gives problemMsg.
        if (content.getProblemType() > 0 && content.getProblemType() <= reasons.length) {
            if (content.getProblemType() == reasons.length) {
                return content.getProblemMsg();
            } else {
                return reasons[content.getProblemType() - 1];
            }
        }
        return null;
    }

    @Override
    public SmallQuestion getQuestion(int position) {
        // An out-of-range position returns null instead of throwing.
        if (position < 0 || position >= questions.size()) {
            return null;
        }
        return questions.get(position);
    }

    @Override
    public boolean isMorePages() {
        return morePages;
    }

    @Override
    public boolean isProblemTyped() {
        return problemTyped;
    }

    /**
     * True only for 1; callers pass tab + 1, so in effect it checks for tab 0.
     */
    private boolean isFirstTab(int tab) {
        if (tab == 1) {
            return true;
        }
        return false;
    }
}
