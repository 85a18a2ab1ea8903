/*
 * Drives the loading of one report screen. loadReport maps a report type from 10 to 90 to a fixed
 * set of sub-report ids. It queues one RequestTask per id in pendingTasks and sends one HTTP
 * request for each waiting task. All tasks of a batch share one start timestamp, and a reply
 * updates its task only when its request time equals that timestamp, so replies from a batch that
 * was cleared and refilled are ignored. Reply data goes into the ReportTableHelper cache, then
 * notifyTask tells ReportActivity to redraw a table or show an error. Report types above 60 first
 * need the exam's classes and subjects from ExamSelectionManager.
 */
package com.valdarex.jk.education.analysis.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.beans.report.TemplateBase;
import com.valdarex.jk.education.beans.report.config.ExamGroupClass;
import com.valdarex.jk.education.beans.report.config.ExamGroupSubject;
import com.valdarex.jk.education.config.api.ExamAnalysisApi;
import com.valdarex.jk.education.helper.CommonParams;
import com.valdarex.jk.education.logging.AuthorityHelper;
import com.valdarex.jk.education.modules.learning.activities.ReportActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;
import com.valdarex.jk.education.utils.http.AppHttpForReportCallBack;

import java.util.List;
import java.util.Map;

/**
 * 功能：报表数据请求控制器....
 * 处理逻辑 以报表维度进行扫描 ，以具体类型为维度请求单个细报表。
 */

public class ReportController {
    /**
     * Receives every UI callback (clearing, loading tables, errors, refresh) and is also the
     * Context that loadReport passes to each request.
     */
    private ReportActivity activity;
    /**
     * Must be set through setTableHelper before any reply arrives: onReportLoaded drops data while
     * it is null, and onEmpty writes to it directly.
     */
    private ReportTableHelper tableHelper = null;
    /**
     * Holds the exam's class and subject lists; loadReport fetches them before any report type
     * above 60 and reads the selected class and subject from it.
     */
    private ExamSelectionManager examGroupLoader = null;

    // key=subType的多个请求队列
    private SparseArray<RequestTask> pendingTasks = new SparseArray<>();

    public ReportController(ReportActivity activity) {
        this.activity = activity;
        examGroupLoader = new ExamSelectionManager(activity);
    }

    /**
     * 设置表格配置器组件
     *
     * @param tableHelper 表格配置器
     */
    public void setTableHelper(ReportTableHelper tableHelper) {
        this.tableHelper = tableHelper;
    }

    // 获取班级/科目
    public List<ExamGroupClass> getExamGroupClasses() {
        // Returns null rather than an empty list when there is no loader.
        return examGroupLoader == null ? null
                : examGroupLoader.getClasses();
    }

    public List<ExamGroupSubject> getExamGroupSubjects() {
        return examGroupLoader == null ? null
                : examGroupLoader.getSubjects();
    }

    //========================================================
    private final class RequestStatus {
        // 等待
        private static final String WAITING = "waiting";
        // 请求中
        private static final String REQUESTING = "requesting";
        // 成功
        private static final String SUCCESS = "success";
        // 数据为空
        private static final String SUCCESS_EMPTY = "success_empty";
        // 失败
        private static final String FAILED = "failed";
    }

    /**
     * One sub-report request of the current batch. time identifies the batch, because every task
     * queued by one load gets the same value. status goes from WAITING to REQUESTING when the
     * request is sent, then to SUCCESS, SUCCESS_EMPTY or FAILED when a reply with the same time
     * arrives.
     */
    public final class RequestTask {
        // 开始时间戳
        private long time;
        // 报表类型
        private int reportKey;
        // 子类型 (http接口id:appCmdId)
        private int subType;
        // 当前任务状态
        private String status;

        /**
         * New tasks always start WAITING so that startWaitingTasks will send them.
         */
        RequestTask(long time, int reportKey, int subType) {
            this.time = time;
            this.reportKey = reportKey;
            this.subType = subType;
            this.status = RequestStatus.WAITING;
        }

        int getReportKey() {
            return reportKey;
        }

        int getSubType() {
            return subType;
        }

        String getStatus() {
            return status;
        }

        long getTime() {
            return time;
        }

        /**
         * True when a reply or task belongs to another batch; every reply handler uses it to drop
         * stale replies.
         */
        boolean isDifferentTime(long firstTime) {
            return this.time != firstTime;
        }

        void setReportKey(int reportKey) {
            this.reportKey = reportKey;
        }

        void setSubType(int subType) {
            this.subType = subType;
        }

        void setStatus(String status) {
            this.status = status;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
    //===============================================================================================================

    /**
     * 处理其中一个子任务完成并成功时的情况
     *
     * @param data 返回数据
     */
    private void onReportLoaded(TemplateBase data) {
        // Needs both the helper and the payload; otherwise the data is only logged and no task
        // status changes, so that sub-report stays REQUESTING.
        if (tableHelper == null || data == null) {
            Logger2.error("未设置表格配置controller 或 templateBase数据为空!!!");
            return;
        }
        // The cache entry and the task lookup are both keyed by the report type key carried in the
        // server data, not by the reportType passed to loadReport.
        int reportKey = data.getReportTypeKey();
        // The data is cached before the batch check, so a late reply from an earlier batch still
        // overwrites the cached list for that key.
        tableHelper.putList(reportKey, (List) data.getFormatData());
        tableHelper.putInterim(reportKey, data.isInterimStatus());

        RequestTask task = pendingTasks.get(reportKey);
        if (task == null) {
            return;
        }
        // A task created at time 1000 accepts a reply tagged 1000 and ignores one tagged 900,
        // leaving its status unchanged.
        if (!task.isDifferentTime(data.getRequestTime())) {
            task.setStatus(RequestStatus.SUCCESS);
            notifyTask(task);
        }
    }

    //多个可以一次执行的任务
    private void addTask(RequestTask task) {
        if (task == null) {
            return;
        }
        // SparseArray.append keeps keys sorted, and a second task with the same subType replaces
        // the first, so each sub-report id appears at most once per batch.
        pendingTasks.append(task.getSubType(), task);
    }

    private void startWaitingTasks(Context context, ReportParams reportParams) {
        if (pendingTasks == null || pendingTasks.size() == 0) {
            return;
        }
        // Walks the tasks in ascending subType order and sends only WAITING ones, so a repeated
        // call does not resend tasks that are requesting or finished.
        for (int index = 0, size = pendingTasks.size(); index < size; index++) {
            int key = pendingTasks.keyAt(index);
            RequestTask task = pendingTasks.get(key);

            if (TextUtils.equals(RequestStatus.WAITING, task.getStatus())) {
                // In the old loading style no table placeholder is added; otherwise a loading
                // table keyed by the sub-report id is added before the request goes out.
                if (activity.isUseOldLoadingStyle()) {
                    task.setStatus(RequestStatus.REQUESTING);
                    requestTask(context, reportParams, task);
                } else {
                    activity.addLoadingTable(key);
                    task.setStatus(RequestStatus.REQUESTING);
                    requestTask(context, reportParams, task);
                }
            }
        }
    }

    // 成绩单
    private void loadScoreSheet(Context context, ReportParams reportParams, int reportType) {
        // Every loader follows the same order: clear the container, take one timestamp for the
        // whole batch, drop all old tasks, queue the sub-report ids, then send. Clearing
        // pendingTasks first is what makes a reply from the previous batch find either no task or
        // a task with a different time.
        activity.clearContainer();

        long firstTime = System.currentTimeMillis();
        pendingTasks.clear();

        // Ids 1 and 2 equal ReportTableHelper.ReportType SCORE_SHEET and STUDENT_SMALL_QUESTION.
        addTask(new RequestTask(firstTime, reportType, 1));// 学生成绩单
        addTask(new RequestTask(firstTime, reportType, 2));// 学生小题作答详情
        startWaitingTasks(context, reportParams);
    }

    // 请求tasks
    private void requestTask(Context context, ReportParams reportParams, RequestTask task) {
        // The sub-report id is sent as the request command id together with the task time. Each
        // callback reports that id and time back, and the handlers use them to find and validate
        // the task.
        AppHttpForReportCallBack.getReportForEachCmd(context,
                reportParams, task.getSubType(), task.getTime(),
                new AppHttpForReportCallBack.IRequestCallback() {
                    @Override
                    public void showEmpty(int appCmd, long requestTimeMillis) {
                        onEmpty(appCmd, requestTimeMillis);
                    }

                    @Override
                    public void showError(int appCmd, String msg, long requestTimeMillis) {
                        onError(appCmd, msg, requestTimeMillis);
                    }

                    @Override
                    public void showReportWithData(TemplateBase templateBase) {
                        onReportLoaded(templateBase);
                    }
                });
    }

    // 难度与区分度分析
    private void loadDifficultyAnalysis(Context context, ReportParams reportParams, int reportType) {
        activity.clearContainer();

        long firstTime = System.currentTimeMillis();
        pendingTasks.clear();
        // 103 is DIFFICULTY_ANALYSIS; for this report type loadReport also passes 103 to the
        // subject selector.
        addTask(new RequestTask(firstTime, reportType, 103));// 难度与区分度分析
        startWaitingTasks(context, reportParams);
    }

    // 班级综合对比与分档上线分布
    private void loadClassAndGradeReports(Context context, ReportParams reportParams, int reportType) {
        activity.clearContainer();

        long firstTime = System.currentTimeMillis();
        pendingTasks.clear();
        // 101 and 102 are CLASS_COMPREHENSIVE and GRADE_ONLINE_DISTRIBUTION.
        addTask(new RequestTask(firstTime, reportType, 101));// 班级综合对比
        addTask(new RequestTask(firstTime, reportType, 102));// 分档上线分布
        startWaitingTasks(context, reportParams);
    }

    // 大小题、知识点、排名对比
    private void loadRankingComparison(Context context, ReportParams reportParams, int reportType) {
        activity.clearContainer();

        long firstTime = System.currentTimeMillis();
        pendingTasks.clear();
        addTask(new RequestTask(firstTime, reportType, 5));// 大小题对比
        addTask(new RequestTask(firstTime, reportType, 6));// 知识点对比
        // Ranking (4) is added only for exam type "0" when isShopSchoolAllowed returns false or
        // isNeedShowV350 returns true. Exam type "1", for example, always gets just 5 and 6.
        if ("0".equals(reportParams.getExamType())
                && (!AuthorityHelper.Companion.isShopSchoolAllowed(activity)
                || activity.isNeedShowV350())) {
            addTask(new RequestTask(firstTime, reportType, 4));// 排名对比
        }
        startWaitingTasks(context, reportParams);
    }

    // 各档分布
    private void loadDistributionReports(Context context, ReportParams reportParams, int reportType) {
        activity.clearContainer();

        long firstTime = System.currentTimeMillis();
        pendingTasks.clear();
        // Exam type "0" requests ids 4, 7, 8 and 9, and type "1" requests only 8. Any other value
        // queues nothing, so startWaitingTasks returns at once and no table is notified.
        if ("0".equals(reportParams.getExamType())) {
            addTask(new RequestTask(firstTime, reportType, 4));
            addTask(new RequestTask(firstTime, reportType, 7));
            addTask(new RequestTask(firstTime, reportType, 8));
            addTask(new RequestTask(firstTime, reportType, 9));
        } else if ("1".equals(reportParams.getExamType())) {
            addTask(new RequestTask(firstTime, reportType, 8));
        }

        startWaitingTasks(context, reportParams);
    }

    // 题目作答详情
    private void loadQuestionDetail(Context context, ReportParams reportParams, int reportType) {
        activity.clearContainer();

        long firstTime = System.currentTimeMillis();
        pendingTasks.clear();
        addTask(new RequestTask(firstTime, reportType, 3));// 题目作答详情
        startWaitingTasks(context, reportParams);
    }

    // 对比 & 难度分析
    private void loadComparisonAndDifficulty(Context context, ReportParams reportParams, int reportType) {
        activity.clearContainer();

        long firstTime = System.currentTimeMillis();
        pendingTasks.clear();

        addTask(new RequestTask(firstTime, reportType, 5));// 大小题对比
        addTask(new RequestTask(firstTime, reportType, 6));// 知识点对比
        // 10 is the paper difficulty table (DIFFICULTY_DISTRIBUTION), a different sub-report from
        // 103.
        addTask(new RequestTask(firstTime, reportType, 10));// 试卷难度与区分度
        startWaitingTasks(context, reportParams);
    }

    /**
     * 学生单科成绩详情
     */
    private void loadStudentDetail(Context context, ReportParams reportParams, int reportType) {
        activity.clearContainer();

        long firstTime = System.currentTimeMillis();
        pendingTasks.clear();
        // Requests the same sub-reports as the score sheet (1 and 2); only the report type key
        // stored in the tasks differs.
        addTask(new RequestTask(firstTime, reportType, 1));
        addTask(new RequestTask(firstTime, reportType, 2));
        startWaitingTasks(context, reportParams);
    }

    /**
     * 学生成绩排名汇总表
     */
    private void loadGradeRankingSummary(Context context, ReportParams reportParams, int reportType) {
        activity.clearContainer();

        long firstTime = System.currentTimeMillis();
        pendingTasks.clear();

        // 100 is GRADE_RANKING_SUMMARY.
        addTask(new RequestTask(firstTime, reportType, 100));
        startWaitingTasks(context, reportParams);
    }

    /**
     * 拼接同一批次（相同请求时间）所有子任务的状态
     */
    private String buildStatusSummary(RequestTask firstTask) {
        // Concatenates the statuses of all tasks that share the given task's time, in subType
        // order. For example, SUCCESS and REQUESTING give "successrequesting". An empty result
        // means no such task exists, and callers treat that as nothing to show.
        if (firstTask == null || pendingTasks == null) {
            return "";
        }
        long firstTime = firstTask.getTime();
        StringBuilder statusBuilder = new StringBuilder();
        for (int index = 0, size = pendingTasks.size(); index < size; index++) {
            int key = pendingTasks.keyAt(index);
            RequestTask otherTask = pendingTasks.get(key);
            //仅检测当前的请求时间， 如果有其它时间的请求，忽略此响应
            if (otherTask.isDifferentTime(firstTime)) {
                continue;
            }
            String statusAppend = otherTask.getStatus();
            statusBuilder.append(statusAppend);
        }
        return statusBuilder.toString();
    }

    /**
     * 请求列表为空时的处理
     */
    private void onEmpty(int appCmd, long requestTime) {
        //标识数据为空
        tableHelper.putList(appCmd, null);

        // The null list is stored before the batch check, so even a stale empty reply clears the
        // cached list for that id; buildTableWithData then returns null for it.
        RequestTask task = pendingTasks.get(appCmd);
        if (task == null) {
            return;
        }

        if (!task.isDifferentTime(requestTime)) {
            task.setStatus(RequestStatus.SUCCESS_EMPTY);
            notifyTask(task);
        }
    }

    /**
     * 网络错误时的处理
     */
    private void onError(int appCmdId, String errorMsg, long requestTime) {
        // Logs a fixed text when the message is null or empty, then applies the same batch check
        // as the other reply handlers.
        Logger2.error(getClass().getSimpleName(), TextUtils.isEmpty(errorMsg)
                ? "errorMsg is null." : errorMsg);
        RequestTask task = pendingTasks.get(appCmdId);
        if (task == null) {
            return;
        }
        if (!task.isDifferentTime(requestTime)) {
            task.setStatus(RequestStatus.FAILED);
            notifyTask(task);
        }
    }

    private void notifyTask(RequestTask firstTask) {
        // The legacy path waits for the whole batch; the newer path updates only the table of the
        // task that just finished.
        if (activity.isUseOldLoadingStyle()) {
            notifyTaskLegacy(firstTask);
            return;
        }
        // An empty summary means no task shares this task's time, so nothing is updated.
        if (TextUtils.isEmpty(buildStatusSummary(firstTask))) {
            return;
        }
        int reportKey = firstTask.getReportKey();
        // A REQUESTING task leaves its loading table in place. FAILED shows the error for that
        // sub-report. Both success states redraw it, and the empty case draws from the null list
        // that onEmpty stored.
        switch (firstTask.getStatus()) {
            case RequestStatus
                    .REQUESTING:
                return;
            case RequestStatus
                    .FAILED:
                activity.showTableError(reportKey, firstTask.getSubType());
                break;
            case RequestStatus
                    .SUCCESS:
            case RequestStatus
                    .SUCCESS_EMPTY:
                activity.refreshTableForType(reportKey, firstTask.getSubType());
                break;
            default:
        }
    }

    /**
     * 旧的 展示逻辑
     *
     * @param firstTask 目前匹配的第一个task
     * @deprecated
     */
    @Deprecated
    private void notifyTaskLegacy(RequestTask firstTask) {
        // Results are shown only once no task of the batch is still requesting. "successfailed"
        // shows a single error for the report, "successsuccess_empty" refreshes it, and
        // "successrequesting" waits for the next reply.
        String allTaskStatus = buildStatusSummary(firstTask);
        if (TextUtils.isEmpty(allTaskStatus)) {
            return;
        }
        int reportKey = firstTask.getReportKey();

        // 没有仍在请求中的任务时才展示结果
        if (!allTaskStatus.contains(RequestStatus.REQUESTING)) {
            //仅显示一个错误信息
            if (allTaskStatus.contains(RequestStatus.FAILED)) {
                activity.showErrorState(reportKey);
            } else {
                activity.refreshByType(reportKey);
            }
            // onBack follows both the error and the refresh branch.
            activity.onBack();
        }
    }

    // 查询本次考试是否有JD学生
    public void checkJdStudent(final Context context, final ReportParams reportParams) {
        // Adds the exam, year, school, grade, subject and class ids from reportParams to the
        // common parameters, then asks the server for a single integer result.
        Map querys = CommonParams.createParams(context);
        querys.put("examId", reportParams.getExamId());
        querys.put("year", reportParams.getYear());
        querys.put("schoolId", reportParams.getSchoolId());
        querys.put("gradeId", reportParams.getGradeId());
        querys.put("gradeBaseId", reportParams.getGradeBaseId());
        querys.put("subjectId", reportParams.getSubjectId());
        querys.put("subjectBaseId", reportParams.getSubjectBaseId());
        querys.put("clzssId", reportParams.getClzssId());

        RestManager.newRequestBuilder()
                .url(ExamAnalysisApi.jdStudentUrl())
                .params(querys)
                .enqueue(new AppHttpCallBack<AppHttpResult<Integer>>(context) {
                    @Override
                    protected void onSuccess(AppHttpResult<Integer> appHttpResult) {
                        // A missing result or missing data is handled like a network failure.
                        if (appHttpResult == null || appHttpResult.getData() == null) {
                            activity.onJdStudentCheckFailed();
                            return;
                        }
                        Integer jd = appHttpResult.getData();
                        // Only the value 1 sets the flag; any other integer, such as 0 or 2,
                        // stores false.
                        reportParams.setHasJDStudent(jd == 1);
                        activity.onJdStudentChecked();
                    }

                    @Override
                    protected void onFailed(@NonNull HttpError error) {
                        activity.onJdStudentCheckFailed();
                    }
                });
    }

    /**
     * 按报表类型加载对应的子报表
     *
     * @param params     报表参数
     * @param reportType 报表类型
     */
    public void loadReport(final ReportParams params, final int reportType) {
        // Report types 70, 80 and 90 need a selected class and subject, so they load the exam
        // groups first; types 10 to 60 skip this step.
        final boolean needRequestTask = reportType > 60;

        if (needRequestTask && !examGroupLoader.hasClassesAndSubjects()) {
            // After the groups load, the listener calls loadReport again with the same arguments,
            // and the second pass reaches the switch if hasClassesAndSubjects is then true. On
            // failure the error is shown under the reportType.
            examGroupLoader.setLoadListener(new ExamSelectionManager.LoadListener() {
                @Override
                public void onLoadSuccess() {
                    loadReport(params, reportType);
                }

                @Override
                public void onLoadFailure(String msg) {
                    activity.showErrorState(reportType);
                }
            });

            // The method returns after starting the group load; the sub-report requests start only
            // from the listener.
            activity.showLoading();
            examGroupLoader.loadExamGroups(activity, params);
            return;
        }

        if (needRequestTask) {
            //设置班级
            params.setClzssId(examGroupLoader.getSelectedClassId(0));
            if (reportType == 90) {
                params.setExamSubjectValue(examGroupLoader.getSelectedSubjectValue(103));
                params.setSubjectBaseId(examGroupLoader.getSelectedSubjectBaseId(103));
            } else {
                // 设置科目
                params.setExamSubjectValue(examGroupLoader.getSelectedSubjectValue(0));
                params.setSubjectBaseId(examGroupLoader.getSelectedSubjectBaseId(0));
            }
        }

        switch (reportType) {
            case 10:
                loadScoreSheet(activity, params, reportType);
                break;
            case 20:
                loadQuestionDetail(activity, params, reportType);
                break;
            case 30:
                loadRankingComparison(activity, params, reportType);
                break;
            case 40:
                loadDistributionReports(activity, params, reportType);
                break;
            case 50:
                loadComparisonAndDifficulty(activity, params, reportType);
                break;
            case 60:
                loadStudentDetail(activity, params, reportType);
                break;
            case 70:
                loadGradeRankingSummary(activity, params, reportType);
                break;
            case 80:
                loadClassAndGradeReports(activity, params, reportType);
                break;
            case 90:
                loadDifficultyAnalysis(activity, params, reportType);
                break;
            // Unknown types only log a warning: the container is not cleared and pendingTasks
            // keeps the previous batch.
            default:
                Logger2.warn(getClass().getSimpleName(), String.format("ReportSummaryTopicType =%s , is invalid.", reportType));
        }
    }
}
