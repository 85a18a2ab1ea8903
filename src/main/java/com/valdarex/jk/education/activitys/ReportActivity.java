/*
 * Shows a score report as a two-part table in one of four modes: class by big question, class by
 * small question, grade by big question and grade by small question, with the mode held in
 * reportType as a string resource id. onCreate binds views, copies the url_params map into filter
 * fields and the UserInfoManager singleton, picks the mode, then calls loadReport, which starts
 * the loading overlay and asks ViewFactory to fetch data for the exam id. The public show...Result
 * methods take the fetched data, pass it to the matching ViewFactory handle call and only then
 * build the tables, which read shared public fields such as totalScore, questionMaxMin,
 * gradeQuestion and gradeQuestionMap. Each table has a fixed left part for names or question
 * titles and a right part whose rows and header strip sit in paired horizontal scroll views. The
 * subject picker can change the filters and reload, and the category area opens the report picker
 * through ViewFactory.
 */
package com.valdarex.jk.education.activitys;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.activitys.popup.GradeSubjectPopup;
import com.valdarex.jk.education.beans.Clzss;
import com.valdarex.jk.education.beans.Grade;
import com.valdarex.jk.education.beans.IdMaxMin;
import com.valdarex.jk.education.beans.Subject;
import com.valdarex.jk.education.beans.report.ClzssAnswerInfo;
import com.valdarex.jk.education.beans.report.ExamResult;
import com.valdarex.jk.education.beans.report.ExamResultInfo;
import com.valdarex.jk.education.beans.report.GBQuestionInfo;
import com.valdarex.jk.education.beans.report.QuestionInfo;
import com.valdarex.jk.education.beans.report.ReportClassBigTopicResult;
import com.valdarex.jk.education.beans.report.ReportClassSmallTopicResult;
import com.valdarex.jk.education.beans.report.ReportGradeInfoResult;
import com.valdarex.jk.education.beans.report.StudentQuestion;
import com.valdarex.jk.education.data.manager.UserInfoManager;
import com.valdarex.jk.education.helper.ViewFactory;
import com.valdarex.jk.education.utils.ClickGuard;
import com.valdarex.jk.education.utils.ResultUtils;
import com.valdarex.jk.education.views.ReportHorizontalScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 报表中心
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.icon_back)
    protected TextView tvTitleBack;         // 标题栏返回按钮
    @Bind(R.id.report_category)
    public TextView tvReportCategory;       // 报表分类标题
    @Bind(R.id.grade_subject)
    protected TextView tvGradeSubjectInfo;  // 设置年级、学科、班级等信息
    @Bind(R.id.report_category_container)
    public RelativeLayout rlChangeReport;   // 切换报表信息

    @Bind(R.id.change_subject)
    protected RelativeLayout rlChangeSubjectInfo;

    @Bind(R.id.report_title_left_container)
    protected LinearLayout reportTitleLeftContainer;    //报表中心标题左边容器

    @Bind(R.id.report_content_left)
    protected TableLayout tlReportContentLeft;          // 报表左列数据显示

    @Bind(R.id.report_content_right)
    protected TableLayout tlReportContentRight;         // 报表中心右列数据显示
    @Bind(R.id.report_title_right_container)
    protected ReportHorizontalScrollView scrollViewTitle;       // 报表中心右侧标题显示

    @Bind(R.id.report_content_right_container)
    protected ReportHorizontalScrollView scrollViewData;       // 报表中心右侧数据更新

    @Bind(R.id.report_content)
    protected ScrollView scrollViewContent;    // 报表中心中部整体显示

    @Bind(R.id.empty_data_container)
    protected RelativeLayout rlEmptyDataContainer;

    @Bind(R.id.empty_text_tip)
    protected TextView tvEmptyText;

    @Bind(R.id.layout_loaidng)
    protected RelativeLayout rlLayoutLoading;

    @Bind(R.id.loading_anim)
    protected ImageView ivLoadingAnim;

    /**
     * Cached from ivLoadingAnim's drawable on the first show of the loading overlay and set back
     * to null by hideLoading, so each show after a hide reads the drawable again.
     */
    private AnimationDrawable loadingAnimation;

    protected LayoutInflater layoutInflater;

    private ViewFactory viewFactory;

    /**
     * A string resource id used both as the category label shown in tvReportCategory and as the
     * key every switch in this class compares against; it starts as the class big-question report
     * and applyReportType may replace it.
     */
    public int reportType = R.string.class_big_topic_report_detail;     // 设置报表中心显示类型

    /**
     * schoolYear, gradeId, subjectId and classId stay 0 until applyFilterParams finds the matching
     * url_params key; the subject picker compares all four with a new selection to decide whether
     * to reload.
     */
    private int schoolYear;     // 学年

    private int gradeId;

    private int subjectId;      // 科目id

    private int classId;        // 班级id

    /**
     * Set to point up when the subject picker opens and down when a selection arrives.
     */
    private ImageView subjectArrow;

    /**
     * Looked up by root question id for class big-question cells and by exam question id for grade
     * question rows; the result of get is used directly, so each displayed question needs an entry
     * before its row is built.
     */
    public Map<Long, IdMaxMin> questionMaxMin;      // 班级、年级最高分和最低分

    public List<ReportClassBigTopicResult> classBigTopicResults;

    // 班级下考试下的分析结果统计
    public ReportClassSmallTopicResult classSmallTopicResult;

    // 传递的参数设置
    public HashMap<String, String> urlParams;

    // 年级下考试下的大题目结果统计
    public GBQuestionInfo gradeQuestion;

    // 小题分析
    public Map<Long, GBQuestionInfo> gradeQuestionMap;

    /**
     * Passed to ViewFactory's grade loader and to handleGradeResults; addGradeQuestionRows adds
     * the grade summary row only when its type equals this value.
     */
    public final int gradeBigTopicType = 1;     // 年级大题分析

    public final int gradeSmallTopicType = 3;   // 年级小题分析

    /**
     * Divisor for student totals in percent mode, e.g. a total of 72 against 120 gives 60 before
     * formatting and the % sign.
     */
    public float totalScore = 0;                // 总分

    /**
     * lowestScore and highestScore are recomputed by addGradeQuestionRows from the class averages
     * in gradeQuestion and read only when addScoreRow flags the summary row.
     */
    public float lowestScore = 0;               // 班级最低分

    public float highestScore = 0;              // 班级最高分

    /**
     * 初始化数据
     */
    private void initData() {
        setPageRef(getStringParam("front_page"));
        viewFactory = new ViewFactory(this);
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The map is used through urlParams.get straight away, so launching without url_params
        // fails here.
        urlParams = (HashMap<String, String>) getSerializableParam("url_params");
        pageTitle = urlParams.get("jump_title");
        // Filters are stored before the mode is chosen; onCreate later calls updateSubjectText and
        // loadReport, which rely on both.
        applyFilterParams(urlParams);
        applyReportType(urlParams);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Must run after initData, which sets pageTitle and reportType.
        tvTitleBack.setText(pageTitle);
        tvReportCategory.setText(getResources().getString(reportType));

        // Each right-hand scroll view is given the other, pairing the header strip with the data
        // rows beneath it.
        scrollViewTitle.setScrollView(scrollViewData);
        scrollViewData.setScrollView(scrollViewTitle);

        // Columns stretch to fill the table width in both halves.
        tlReportContentLeft.setStretchAllColumns(true);
        tlReportContentRight.setStretchAllColumns(true);

        // These three ids are the only ones onClick handles.
        findViewById(R.id.icon_back).setOnClickListener(this);
        findViewById(R.id.report_category_container).setOnClickListener(this);
        findViewById(R.id.change_subject).setOnClickListener(this);

        subjectArrow = (ImageView) findViewById(R.id.change_subject_arrow);
    }

    /**
     * 清除表格
     */
    private void clearTables() {

        // Only the two content tables are cleared here; the header strip and left header are
        // replaced by the title builders and setTitleLeftHeader. The count checks just skip
        // removeAllViews on an empty table.
        if (tlReportContentLeft.getChildCount() > 0) {
            tlReportContentLeft.removeAllViews();
        }

        if (tlReportContentRight.getChildCount() > 0) {
            tlReportContentRight.removeAllViews();
        }
    }

    /**
     * 设置界面元素的位置
     */
    private void resetScrollPositions() {
        // Returns the header strip and the vertical content scroll to the top-left after a new
        // table is built; scrollViewData itself is not scrolled here.
        scrollViewTitle.scrollTo(0, 0);
        scrollViewContent.scrollTo(0, 0);
    }

    /**
     * 根据参数加载报表
     * @param reportType,点击报表类型的ID
     */
    public void loadReport(int reportType, boolean force) {

        // Hides any earlier empty-data tip and starts the loading overlay before requesting data.
        // The parameter, not the field, picks the branch, and an id matching no case requests
        // nothing. The exam id goes through Integer.valueOf, so a missing or non-numeric examId
        // throws NumberFormatException.
        if (rlEmptyDataContainer.getVisibility() == View.VISIBLE) {
            rlEmptyDataContainer.setVisibility(View.GONE);
        }

        getParamsBundle();
        switch (reportType) {
            case R.string.class_big_topic_report_detail:
                viewFactory.loadClassBigTopicReport(Integer.valueOf(urlParams.get("examId")), null, force);
                // The subject and class selector is shown for the two class reports and hidden for
                // the two grade reports.
                rlChangeSubjectInfo.setVisibility(View.VISIBLE);
                break;

            case R.string.class_small_topic_report_detail:
                viewFactory.loadClassSmallTopicReport(Integer.valueOf(urlParams.get("examId")), null, force);
                rlChangeSubjectInfo.setVisibility(View.VISIBLE);
                break;

            case R.string.grade_big_topic_report_detail:
                viewFactory.loadGradeBigTopicReport(gradeBigTopicType, Integer.valueOf(urlParams.get("examId")), null, force);
                rlChangeSubjectInfo.setVisibility(View.GONE);
                break;

            case R.string.grade_small_topic_report_detail:
                viewFactory.loadGradeSmallTopicReport(gradeSmallTopicType, Integer.valueOf(urlParams.get("examId")), null, force);
                rlChangeSubjectInfo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 填充班级、小题所获得的成绩等信息
     * @param datas
     */
    public void showSmallTopicResult(ReportClassSmallTopicResult datas) {

        // With no student results, the class empty tip is shown instead and the tables already on
        // screen are left as they are.
        if (datas == null || datas.getExamResultInfo() == null || datas.getExamResultInfo().size() == 0) {
            showEmptyTip(R.string.class_small_topic_report_detail);
            return;
        }

        // Runs before the builders, which read shared fields such as totalScore in percent mode.
        viewFactory.handleSmallTopicResult(datas);

        // 展示标题左边数据
        setTitleLeftHeader(R.string.class_small_topic_report_detail);
        // Header columns come from the first student's results: if that student has none, the
        // header holds just the score column while later rows may hold more cells.
        addExamTitleColumn(datas.getExamResultInfo().get(0).getExamResult());
        addStudentScoreRows(datas);

        // 设置滚动条的位置
        resetScrollPositions();
    }

    /**
     * 填充班级、大题所获得的成绩等信息
     * @param datas
     */
    public void showBigTopicResult(List<ReportClassBigTopicResult> datas) {
        // 数据为空进行相关处理
        if (datas == null || datas.size() == 0 || datas.get(0).getStudentQuestionList() == null || datas.get(0).getStudentQuestionList().size() == 0) {
            // Treated as empty when there are no big questions or the first question has no
            // students, since that first student list defines the rows.
            showEmptyTip(R.string.class_big_topic_report_detail);
            return;
        }

        // Same order as the small-question case: handle the data, set the left header, build the
        // header strip with one column per big question, then add one row per student.
        viewFactory.handleBigTopicResults(datas);

        // 展示标题左边数据
        setTitleLeftHeader(R.string.class_big_topic_report_detail);
        addClassTitleColumn(datas);
        addClassStudentRows(datas);

        // 设置滚动条的位置
        resetScrollPositions();

    }

    /**
     * 修改标题左边
     * @param reportType
     */
    public void setTitleLeftHeader(int reportType) {

        // Rebuilds the fixed header above the left table. Class reports get name and
        // student-number cells that each take half of report_title_left_width by integer division,
        // e.g. 201 gives two cells of 100; the grade big-question report gets one full-width
        // question-name cell, and any other id gets the small-question name label.
        if (reportTitleLeftContainer.getChildCount() > 0) {
            reportTitleLeftContainer.removeAllViews();
        }

        if (reportType == R.string.class_small_topic_report_detail || reportType == R.string.class_big_topic_report_detail) {
            reportTitleLeftContainer.addView(viewFactory.createTextCell("姓名"), viewFactory.getDimension(R.dimen.report_title_left_width) / 2, viewFactory.getDimension(R.dimen.report_title_height));
            reportTitleLeftContainer.addView(viewFactory.createTextCell("学号"), viewFactory.getDimension(R.dimen.report_title_left_width) / 2, viewFactory.getDimension(R.dimen.report_title_height));
        } else if (reportType == R.string.grade_big_topic_report_detail) {
            reportTitleLeftContainer.addView(viewFactory.createTextCell("大题名称"), viewFactory.getDimension(R.dimen.report_title_left_width), viewFactory.getDimension(R.dimen.report_title_height));
        } else {
            reportTitleLeftContainer.addView(viewFactory.createTextCell("小题名称"), viewFactory.getDimension(R.dimen.report_title_left_width), viewFactory.getDimension(R.dimen.report_title_height));
        }
    }

    /**
     * 显示年级大题结果
     * @param datas
     */
    public void showGradeBigTopicResult(List<ReportGradeInfoResult> datas) {
        // 数据为空进行相关处理
        if (datas == null || datas.size() == 0) {
            showEmptyTip(R.string.grade_big_topic_report_detail);
            return;
        }

        // Type 1 tells handleGradeResults which grade report this is; gradeQuestion and
        // gradeQuestionMap are read straight after it and must hold this data by then.
        viewFactory.handleGradeResults(datas, gradeBigTopicType);

        // 展示标题左边数据
        setTitleLeftHeader(R.string.grade_big_topic_report_detail);
        // Header columns follow the class order in gradeQuestion while each row in addScoreRow
        // follows its own class list, so cells line up with headers only when both lists share the
        // class order.
        addClzssTitles(gradeQuestion);
        addGradeQuestionRows(gradeQuestionMap, gradeBigTopicType);

        // 设置滚动条的位置
        resetScrollPositions();
    }

    /**
     * 显示年级小题结果
     * @param datas
     */
    public void showGradeSmallTopicResult(List<ReportGradeInfoResult> datas) {

        // Same flow as the grade big-question report but with type 3, for which
        // addGradeQuestionRows adds no summary row.
        if (datas == null || datas.size() == 0) {
            showEmptyTip(R.string.grade_small_topic_report_detail);
            return;
        }

        viewFactory.handleGradeResults(datas, gradeSmallTopicType);

        // 展示标题左边数据
        setTitleLeftHeader(R.string.grade_small_topic_report_detail);
        addClzssTitles(gradeQuestion);
        addGradeQuestionRows(gradeQuestionMap, gradeSmallTopicType);

        // 设置滚动条的位置
        resetScrollPositions();
    }

    /**
     * 显示无数据提示
     * @param reportType
     */
    private void showEmptyTip(int reportType) {

        // report_empty_text goes through String.format with 班级 (class) for class reports or 年级
        // (grade) for grade reports; an id matching neither case shows the text unformatted. Only
        // the tip is made visible; tables and loading overlay are not touched here.
        String text = getResources().getString(R.string.report_empty_text);

        switch (reportType) {
            case R.string.class_small_topic_report_detail:
            case R.string.class_big_topic_report_detail:
                text = String.format(text, "班级");
                break;

            case R.string.grade_big_topic_report_detail:
            case R.string.grade_small_topic_report_detail:
                text = String.format(text, "年级");
                break;
        }

        rlEmptyDataContainer.setVisibility(View.VISIBLE);
        tvEmptyText.setText(text);
    }

    /**
     * 班级大题列信息
     * @param data
     */
    private void addClassStudentRows(List<ReportClassBigTopicResult> data) {

        // Adds one left row and one right row per student, indexed by position in the first big
        // question's student list; each right row holds rank, total and one cell per big question,
        // matching the header from addClassTitleColumn.
        clearTables();
        for (int i = 0; i < data.get(0).getStudentQuestionList().size(); i++) {

            StudentQuestion questionList = data.get(0).getStudentQuestionList().get(i);

            TableRow row = new TableRow(this);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.addView(viewFactory.createTextCell(viewFactory.formatStudentName(questionList.getStudentName())), viewFactory.getDimension(R.dimen.report_title_left_width) / 2, viewFactory.getDimension(R.dimen.report_item_height));
            layout.addView(viewFactory.createTextCell(questionList.getStudentNo()), viewFactory.getDimension(R.dimen.report_title_left_width) / 2, viewFactory.getDimension(R.dimen.report_item_height));
            row.addView(layout);
            tlReportContentLeft.addView(row);

            TableRow rightRow = new TableRow(this);
            LinearLayout rightLayout = new LinearLayout(this);
            rightLayout.setOrientation(LinearLayout.HORIZONTAL);
            rightLayout.setGravity(Gravity.CENTER_VERTICAL);
            //名次
            if ("-1".equals(questionList.getStudentExamScore()) && questionList.getClzssRank() == 0) {
                // A student counts as absent when the score string is -1 and the class rank is 0;
                // the rank cell then shows 缺考 (absent) and the score cell --.
                rightLayout.addView(viewFactory.createTextCell("缺考"), viewFactory.getDimension(R.dimen.report_item_width), viewFactory.getDimension(R.dimen.report_item_height));
            } else {
                rightLayout.addView(viewFactory.createTextCell(String.valueOf(questionList.getClzssRank())), viewFactory.getDimension(R.dimen.report_item_width), viewFactory.getDimension(R.dimen.report_item_height));
            }
            //成绩
            if ("-1".equals(questionList.getStudentExamScore()) && questionList.getClzssRank() == 0) {
                rightLayout.addView(viewFactory.createTextCell("--"), viewFactory.getDimension(R.dimen.report_item_width), viewFactory.getDimension(R.dimen.report_item_height));
            } else {
                if (viewFactory.isPercentMode()) {
                    // Percent mode divides the parsed total by totalScore, e.g. 72 / 120 * 100 =
                    // 60, then adds %; Float.valueOf throws NumberFormatException if the score
                    // string is not numeric.
                    rightLayout.addView(viewFactory.createTextCell(viewFactory.formatScore(Float.valueOf(questionList.getStudentExamScore()) / totalScore * 100) + "%"), viewFactory.getDimension(R.dimen.report_item_width), viewFactory.getDimension(R.dimen.report_item_height));
                } else {
                    rightLayout.addView(viewFactory.createTextCell(viewFactory.formatScoreText(questionList.getStudentExamScore())), viewFactory.getDimension(R.dimen.report_item_width), viewFactory.getDimension(R.dimen.report_item_height));
                }
            }
            //各个大题的成绩
            for (int k = 0; k < data.size(); k++) {
                // Uses the same index i in question k's list, so every question's student list
                // must be at least as long as the first and in the same student order, or cells
                // land under the wrong student or get throws.
                StudentQuestion studentQuestion = data.get(k).getStudentQuestionList().get(i);
                if ("-1".equals(questionList.getStudentExamScore()) && questionList.getClzssRank() == 0) {
                    // An absent student gets one -- per big question, keeping the row as wide as
                    // the header.
                    rightLayout.addView(viewFactory.createTextCell("--"), viewFactory.getDimension(R.dimen.report_item_width), viewFactory.getDimension(R.dimen.report_item_height));
                } else {
                    // The inflated score item holds the score text and a flag image that is made
                    // visible only for a highest or lowest score.
                    View view = layoutInflater.inflate(R.layout.report_content_score_item, null);
                    TextView textView = (TextView) view.findViewById(R.id.score);
                    if (viewFactory.isPercentMode()) {
                        // Per-question percent is the student's score over that question's full
                        // marks, e.g. 6 of 8 gives 75.
                        textView.setText(viewFactory.formatScore(Float.valueOf(studentQuestion.getStudentScore()) / data.get(k).getQuestionScore() * 100) + "%");
                    } else {
                        textView.setText(viewFactory.formatScoreText(studentQuestion.getStudentScore()));
                    }
                    // Flags compare the parsed score with the max and min stored for this root
                    // question; max is tested first, so a score equal to both gets the highest
                    // flag.
                    if (Float.valueOf(studentQuestion.getStudentScore()) == questionMaxMin.get(data.get(k).getRootQuestionId()).getMax()) {
                        ImageView iv = (ImageView) view.findViewById(R.id.score_flag);
                        iv.setImageResource(R.mipmap.icon_highest);
                        iv.setVisibility(View.VISIBLE);
                    } else if (Float.valueOf(studentQuestion.getStudentScore()) == questionMaxMin.get(data.get(k).getRootQuestionId()).getMin()) {
                        ImageView iv = (ImageView) view.findViewById(R.id.score_flag);
                        iv.setImageResource(R.mipmap.icon_lowest);
                        iv.setVisibility(View.VISIBLE);
                    }
                    rightLayout.addView(view, viewFactory.getDimension(R.dimen.report_item_width), viewFactory.getDimension(R.dimen.report_item_height));
                }
            }
            rightRow.addView(rightLayout);
            tlReportContentRight.addView(rightRow);
        }
    }

    /**
     * 大题类标题
     * @param data
     */
    private void addClassTitleColumn(List<ReportClassBigTopicResult> data) {

        // Replaces the header strip with rank and score columns followed by one column per big
        // question in list order, the same order addClassStudentRows fills its cells.
        if (scrollViewTitle.getChildCount() > 0) {
            scrollViewTitle.removeAllViews();
        }

        // 设置内容
        LinearLayout layout = new LinearLayout(this);
        // WRAP_CONTENT width lets the strip grow past the screen inside the horizontal scroll
        // view.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(viewFactory.createTextCell("名次"), viewFactory.getDimension(R.dimen.report_item_width), ViewGroup.LayoutParams.MATCH_PARENT);
        layout.addView(viewFactory.createTextCell("成绩"), viewFactory.getDimension(R.dimen.report_item_width), ViewGroup.LayoutParams.MATCH_PARENT);
        // 判断设置
        if (viewFactory.isPercentMode()) {
            // Percent mode passes an empty subtitle; raw mode shows the question's full marks in
            // parentheses followed by 分 (points).
            for (int i = 0;i < data.size();i++) {
                layout.addView(viewFactory.createTitleCell(data.get(i).getRootQuestionTitle(), ""), viewFactory.getDimension(R.dimen.report_item_width), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } else {
            for (int i = 0;i < data.size();i++) {
                layout.addView(viewFactory.createTitleCell(data.get(i).getRootQuestionTitle(), "(" + viewFactory.formatScore(data.get(i).getQuestionScore())+ "分)"), viewFactory.getDimension(R.dimen.report_item_width), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        scrollViewTitle.addView(layout);
    }

    /**
     * 小题类标题
     * @param data
     */
    private void addExamTitleColumn(List<ExamResult> data) {

        // Replaces the header strip with one score column and one column per small question from
        // the list passed in.
        if (scrollViewTitle.getChildCount() > 0) {
            scrollViewTitle.removeAllViews();
        }

        // 设置内容
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(viewFactory.createTextCell("成绩"), viewFactory.getDimension(R.dimen.report_item_width), ViewGroup.LayoutParams.MATCH_PARENT);

        if (viewFactory.isPercentMode()) {
            for (int i = 0;i < data.size();i++) {
                layout.addView(viewFactory.createTitleCell(data.get(i).getQuestion().getQuestionTitle(), ""), viewFactory.getDimension(R.dimen.report_item_width), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } else {
            for (int i = 0;i < data.size();i++) {
                // Rounds the question's full marks on the model itself before showing them, so
                // later readers of that QuestionInfo see the rounded value; percent mode leaves it
                // unrounded.
                data.get(i).getQuestion().setQuestionScore(viewFactory.roundScore(data.get(i).getQuestion().getQuestionScore()));
                layout.addView(viewFactory.createTitleCell(data.get(i).getQuestion().getQuestionTitle(), "(" + viewFactory.formatScore(data.get(i).getQuestion().getQuestionScore())+ "分)"), viewFactory.getDimension(R.dimen.report_item_width), ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        scrollViewTitle.addView(layout);
    }

    /**
     * 设置班级小题类列值
     * @param data
     */
    private void addStudentScoreRows(ReportClassSmallTopicResult data) {

        // Adds one left row and one right row per student in getExamResultInfo order; right-hand
        // cells follow each student's own result list, so they line up with the header only when
        // that list has the same questions in the same order as the first student's.
        clearTables();
        for (int i = 0; i < data.getExamResultInfo().size(); i++) {

            ExamResultInfo question = data.getExamResultInfo().get(i);

            TableRow row = new TableRow(this);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.addView(viewFactory.createTextCell(viewFactory.formatStudentName(question.getStudentName())), viewFactory.getDimension(R.dimen.report_title_left_width) / 2, viewFactory.getDimension(R.dimen.report_item_height));
            layout.addView(viewFactory.createTextCell(question.getStudentNum()), viewFactory.getDimension(R.dimen.report_title_left_width) / 2, viewFactory.getDimension(R.dimen.report_item_height));
            row.addView(layout);
            tlReportContentLeft.addView(row);

            TableRow rightRow = new TableRow(this);
            LinearLayout rightLayout = new LinearLayout(this);
            rightLayout.setOrientation(LinearLayout.HORIZONTAL);
            rightLayout.setGravity(Gravity.CENTER_VERTICAL);

            // 这里判断考试是否为小题分析结果，如果为空，则证明该学生没有进行考试
            if (question.getExamResult().size() > 0) {
                // A non-empty result list means the student sat the exam. The stored total is
                // rounded in place first, so both the shown value and the percent, total /
                // totalScore * 100, use the rounded figure.
                question.setStudentScore(viewFactory.roundScore(question.getStudentScore()));

                if (viewFactory.isPercentMode()) {
                    rightLayout.addView(viewFactory.createTextCell(viewFactory.formatScore(question.getStudentScore()/totalScore*100) + "%"),viewFactory.getDimension(R.dimen.report_item_width), viewFactory.getDimension(R.dimen.report_item_height));
                } else {
                    rightLayout.addView(viewFactory.createTextCell(viewFactory.formatScore(question.getStudentScore())),viewFactory.getDimension(R.dimen.report_item_width), viewFactory.getDimension(R.dimen.report_item_height));
                }

                for (int j = 0; j < question.getExamResult().size(); j++) {
                    ExamResult examResult = question.getExamResult().get(j);
                    QuestionInfo questionInfo = examResult.getQuestion();
                    // Each question score is rounded in place, then shown as is or as score over
                    // full marks times 100.
                    questionInfo.setScore(viewFactory.roundScore(questionInfo.getScore()));
                    if (viewFactory.isPercentMode()) {
                        // 百分比形式展示
                        rightLayout.addView(viewFactory.createTextCell(viewFactory.formatScore(questionInfo.getScore()/questionInfo.getQuestionScore()*100)+"%"), viewFactory.getDimension(R.dimen.report_item_width), viewFactory.getDimension(R.dimen.report_item_height));
                    } else {
                        rightLayout.addView(viewFactory.createTextCell(viewFactory.formatScore(questionInfo.getScore())), viewFactory.getDimension(R.dimen.report_item_width), viewFactory.getDimension(R.dimen.report_item_height));
                    }
                }

            } else {
                // An empty result list marks the student as absent with a 缺考 cell.
                rightLayout.addView(viewFactory.createTextCell("缺考"), viewFactory.getDimension(R.dimen.report_item_width), viewFactory.getDimension(R.dimen.report_item_height));
                for (int j = 0;j < question.getExamResult().size();j++) {
                    rightLayout.addView(viewFactory.createTextCell("--"), viewFactory.getDimension(R.dimen.report_item_width), viewFactory.getDimension(R.dimen.report_item_height));
                }
            }

            rightRow.addView(rightLayout);
            tlReportContentRight.addView(rightRow);
        }
    }

    /**
     * 设置年级大小题目类
     * @param schoolClass
     */
    private void addClzssTitles(GBQuestionInfo schoolClass) {

        // Header strip for grade reports: a 年级 (grade) column for the grade average, then one
        // column per class in gradeQuestion's class list; schoolClass is used directly, so it must
        // not be null.
        if (scrollViewTitle.getChildCount() > 0) {
            scrollViewTitle.removeAllViews();
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(viewFactory.createTextCell("年级"), viewFactory.getDimension(R.dimen.report_item_width), ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0;i < schoolClass.getClzssInfos().size();i++) {
            layout.addView(viewFactory.createTextCell(schoolClass.getClzssInfos().get(i).getClzssName()), viewFactory.getDimension(R.dimen.report_item_width), ViewGroup.LayoutParams.MATCH_PARENT);
        }
        scrollViewTitle.addView(layout);
    }

    /**
     * 添加年级大题/小题目的名称
     * @param data
     */
    private void addGradeQuestionRows(Map<Long, GBQuestionInfo> data, int type) {

        // For the big-question type a summary row comes first; then every question row follows in
        // sequence order.
        clearTables();

        if (type == gradeBigTopicType) {

            // The first class seeds both highest and lowest, and each later class may raise one of
            // them, e.g. averages 70, 85, 60 give 70/70, then 85/70, then 85/60. An empty class
            // list leaves both at their previous values.
            for (int i = 0;i < gradeQuestion.getClzssInfos().size();i++) {
                if (i == 0) {
                    highestScore = gradeQuestion.getClzssInfos().get(i).getClzssAvgScore();
                    lowestScore = gradeQuestion.getClzssInfos().get(i).getClzssAvgScore();
                } else {
                    if (highestScore < gradeQuestion.getClzssInfos().get(i).getClzssAvgScore()) {
                        highestScore = gradeQuestion.getClzssInfos().get(i).getClzssAvgScore();
                    } else if (lowestScore > gradeQuestion.getClzssInfos().get(i).getClzssAvgScore()) {
                        lowestScore = gradeQuestion.getClzssInfos().get(i).getClzssAvgScore();
                    }
                }
            }

            if (viewFactory.isPercentMode()) {
                // The title is written into the gradeQuestion model: 平均得分率 (average scoring rate)
                // in percent mode, 总分 (total score) otherwise.
                gradeQuestion.setExamQuestionTitle("平均得分率");
            } else {
                gradeQuestion.setExamQuestionTitle("总分");
            }

            // true makes addScoreRow flag cells against highestScore and lowestScore instead of
            // questionMaxMin.
            addScoreRow(gradeQuestion, true);
        }

        // Map values are copied into a list so they can be put in display order by the sort below.
        Iterator<Map.Entry<Long, GBQuestionInfo>> entries = data.entrySet().iterator();
        List<GBQuestionInfo> gradeQuestionInfos = new ArrayList<GBQuestionInfo>();
        while (entries.hasNext()) {
            Map.Entry<Long, GBQuestionInfo> entry = entries.next();
            gradeQuestionInfos.add(entry.getValue());
        }

        Collections.sort(gradeQuestionInfos, new Comparator() {
            public int compare(Object arg0, Object arg1) {
                GBQuestionInfo info0 = (GBQuestionInfo) arg0;
                GBQuestionInfo info1 = (GBQuestionInfo) arg1;
                // Orders questions by ascending sequence.
                return (int) (info0.getSequence() - info1.getSequence());
            }
        });

        // false means flags come from questionMaxMin, keyed by each question's exam question id.
        for (int k = 0;k < gradeQuestionInfos.size();k++) {
            addScoreRow(gradeQuestionInfos.get(k), false);
        }
    }

    /**
     * 添加年级大题目的各班级得分情况
     * @param info
     * @param highest
     */
    private void addScoreRow(GBQuestionInfo info, boolean highest) {

        // 增加titble
        TableRow row = new TableRow(this);
        // Adds one left row with the question title and one right row with the grade average
        // followed by one cell per class.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Raw mode rounds the full marks on the model and shows them in parentheses with 分;
        // percent mode shows the title alone.
        if (!viewFactory.isPercentMode()) {
            info.setQuestionScore(viewFactory.roundScore(info.getQuestionScore()));
            layout.addView(viewFactory.createTitleCell(info.getExamQuestionTitle(), "("+viewFactory.formatScore(info.getQuestionScore())+"分)"), viewFactory.getDimension(R.dimen.report_title_left_width), viewFactory.getDimension(R.dimen.report_item_height));
        } else {
            layout.addView(viewFactory.createTitleCell(info.getExamQuestionTitle(), ""), viewFactory.getDimension(R.dimen.report_title_left_width), viewFactory.getDimension(R.dimen.report_item_height));
        }
        row.addView(layout);
        tlReportContentLeft.addView(row);

        // 增加各个班级情况
        TableRow rightRow = new TableRow(this);
        LinearLayout rightLayout = new LinearLayout(this);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Raw mode rounds and stores the grade average before showing it; percent mode shows
        // average over full marks times 100, rounded, e.g. 7.5 of 10 gives 75, and leaves the
        // model unchanged.
        if (!viewFactory.isPercentMode()) {
            info.setGradeAvgScore(viewFactory.roundScore(info.getGradeAvgScore()));
            rightLayout.addView(viewFactory.createTextCell(viewFactory.formatScore(info.getGradeAvgScore())), viewFactory.getDimension(R.dimen.report_item_width), viewFactory.getDimension(R.dimen.report_item_height));
        } else {
            rightLayout.addView(viewFactory.createTextCell(viewFactory.formatScore(viewFactory.roundScore((info.getGradeAvgScore()/info.getQuestionScore())*100)) + "%"), viewFactory.getDimension(R.dimen.report_item_width), viewFactory.getDimension(R.dimen.report_item_height));
        }

        // Each class cell is rounded only for display; the flag checks compare the unrounded
        // average.
        for (int k = 0; k < info.getClzssInfos().size(); k++) {
            ClzssAnswerInfo clzssInfo = info.getClzssInfos().get(k);
            View view = layoutInflater.inflate(R.layout.report_content_score_item, null);
            TextView textView = (TextView) view.findViewById(R.id.score);
            if (!viewFactory.isPercentMode()) {
                textView.setText(viewFactory.formatScore(viewFactory.roundScore(clzssInfo.getClzssAvgScore())));
            } else {
                textView.setText(viewFactory.formatScore(viewFactory.roundScore((clzssInfo.getClzssAvgScore()/info.getQuestionScore())*100)) + "%");
            }
            if (highest) {
                // Summary row: class averages are compared with highestScore and lowestScore,
                // which were taken from the same getter, so exact equality can find them; highest
                // is tested first.
                if (clzssInfo.getClzssAvgScore() == highestScore) {
                    ImageView iv = (ImageView) view.findViewById(R.id.score_flag);
                    iv.setImageResource(R.mipmap.icon_highest);
                    iv.setVisibility(View.VISIBLE);
                } else if (clzssInfo.getClzssAvgScore() == lowestScore) {
                    ImageView iv = (ImageView) view.findViewById(R.id.score_flag);
                    iv.setImageResource(R.mipmap.icon_lowest);
                    iv.setVisibility(View.VISIBLE);
                }
            } else {
                // Question rows compare against the max and min stored in questionMaxMin for this
                // exam question id.
                if (clzssInfo.getClzssAvgScore() == questionMaxMin.get(info.getExamQuestionId()).getMax()) {
                    ImageView iv = (ImageView) view.findViewById(R.id.score_flag);
                    iv.setImageResource(R.mipmap.icon_highest);
                    iv.setVisibility(View.VISIBLE);
                } else if (clzssInfo.getClzssAvgScore() == questionMaxMin.get(info.getExamQuestionId()).getMin()) {
                    ImageView iv = (ImageView) view.findViewById(R.id.score_flag);
                    iv.setImageResource(R.mipmap.icon_lowest);
                    iv.setVisibility(View.VISIBLE);
                }
            }
            rightLayout.addView(view, viewFactory.getDimension(R.dimen.report_item_width), viewFactory.getDimension(R.dimen.report_item_height));
        }

        rightRow.addView(rightLayout);
        tlReportContentRight.addView(rightRow);
    }

    /**
     * 设置过滤参数
     * @param params
     */
    private void applyFilterParams(Map<String, String> params) {

        // Each filter is applied only when its key holds a non-empty string, and is parsed with
        // Integer.valueOf, so a non-numeric id throws NumberFormatException. An applied filter is
        // stored both in this activity's field and in the UserInfoManager singleton, which the
        // header text and picker read.
        UserInfoManager manager = UserInfoManager.getInstance();

        String schoolYear = params.get("schoolYear");
        if (!TextUtils.isEmpty(schoolYear)) {
            this.schoolYear = Integer.valueOf(schoolYear);
            manager.setSchoolYear(this.schoolYear);
        }

        // gradeName may be null when absent; gradeBaseId is optional and set only when present.
        String gradeId = params.get("gradeId");
        if (!TextUtils.isEmpty(gradeId)) {
            Grade grade = new Grade();
            this.gradeId = Integer.valueOf(gradeId);
            grade.setGradeId(this.gradeId);
            grade.setGradeName(params.get("gradeName"));
            String gradeBaseId = params.get("gradeBaseId");

            if (!TextUtils.isEmpty(gradeBaseId)) {
                grade.setGradeBaseId(Integer.valueOf(gradeBaseId));
            }

            manager.setGrade(grade);
        }

        // The Subject is handed to the manager before its base id is set on the same object.
        String subjectId = params.get("subjectId");
        if (!TextUtils.isEmpty(subjectId)) {
            this.subjectId = Integer.valueOf(subjectId);
            Subject subject = new Subject();
            subject.setSubjectId(this.subjectId);
            subject.setSubjectName(params.get("subjectName"));
            manager.setSubject(subject);
            String subjectBaseId = params.get("subjectBaseId");

            if (!TextUtils.isEmpty(subjectBaseId)) {
                subject.setSubjectBaseId(Integer.valueOf(subjectBaseId));
            }
        }

        String classId = params.get("classId");
        if (!TextUtils.isEmpty(classId)) {
            this.classId = Integer.valueOf(classId);
            Clzss classInfo = new Clzss();
            classInfo.setClzssId(this.classId);
            classInfo.setClzssName(params.get("className"));
            manager.setClzss(classInfo);
        }
    }

    /**
     * 默认每个报表分析统计的类型
     * @param params
     */
    private void applyReportType(HashMap<String, String> params) {
        // Maps reportType 0 to 3 onto the four modes, e.g. 2 selects the grade big-question
        // report; a missing key, the text undefined or any other number keeps the current mode.
        // Any other non-numeric text makes Integer.valueOf throw.
        if (params.containsKey("reportType")) {
            String type = params.get("reportType");
            if (!type.equals("undefined")) {
                int reportType = Integer.valueOf(type);
                switch (reportType) {
                    case 0:
                        this.reportType = R.string.class_big_topic_report_detail;
                        break;

                    case 1:
                        this.reportType = R.string.class_small_topic_report_detail;
                        break;

                    case 2:
                        this.reportType = R.string.grade_big_topic_report_detail;
                        break;

                    case 3:
                        this.reportType = R.string.grade_small_topic_report_detail;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // When ClickGuard.isFastClick reports true the click is ignored. Otherwise back finishes
        // the activity, the subject area opens the picker and the category area asks ViewFactory
        // to show the report choices for the current mode.
        if (ClickGuard.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.icon_back:
                finish();
                break;

            case R.id.change_subject:
                showSubjectPicker(v);
                break;

            case R.id.report_category_container:
                viewFactory.showReportCategoryPicker(reportType);
                break;
        }
    }

    /**
     * 显示科目选择界面
     * @param v
     */
    private void showSubjectPicker(View v) {

        // Opens a grade and subject popup with class choice enabled, prefilled from the manager's
        // current selection.
        final UserInfoManager manager = UserInfoManager.getInstance();

        final GradeSubjectPopup popup = new GradeSubjectPopup(this);
        popup.setClzssVisible(true);
        popup.setData(manager.getCurrentSelection(), false);

        // 科目状态监听
        popup.setOnSelectListener(new GradeSubjectPopup.GradeSubjectSelectListener() {
            @Override
            public void onSubjectSelected(int schoolYear, Grade grade, Subject subject, Clzss clzss) {

                // updateWindowState is called with -1 when the popup opens and with 1 here when a
                // choice arrives.
                ResultUtils.updateWindowState(ReportActivity.this, 1);
                subjectArrow.setImageResource(R.mipmap.title_arrow_down);

                // Reloads only if year, grade, subject or class differs; grade, subject and clzss
                // are dereferenced, so the popup must pass non-null values.
                if (schoolYear == ReportActivity.this.schoolYear
                        && ReportActivity.this.gradeId == grade.getGradeId()
                        && ReportActivity.this.subjectId == subject.getSubjectId()
                        && ReportActivity.this.classId == clzss.getClzssId()) {
                    //　判断所选科目信息是否发生改变
                    Log.i("ReportActivity", "onSelected: is same ");
                } else {
                    // 更新科目信息
                    ReportActivity.this.schoolYear = schoolYear;
                    ReportActivity.this.gradeId = grade.getGradeId();
                    ReportActivity.this.subjectId = subject.getSubjectId();
                    ReportActivity.this.classId = clzss.getClzssId();

                    // 更新本地科目信息
                    manager.setSchoolYear(schoolYear);
                    // The manager is updated before updateSubjectText, which builds its text from
                    // the manager.
                    manager.setGrade(grade);
                    manager.setSubject(subject);
                    manager.setClzss(clzss);

                    // 更新ui界面显示，同时更新界面中的数据
                    updateSubjectText(false);
                    // The current mode is reloaded without forcing.
                    loadReport(reportType, false);
                }
            }
        });

        // 展示下拉框
        popup.showAsDropDown(v);
        subjectArrow.setImageResource(R.mipmap.title_arrow_up);

        ResultUtils.updateWindowState(ReportActivity.this, -1);
    }

    /**
     * 更新年级/班级科目的信息
     * @param isSubjective
     */
    private void updateSubjectText(boolean isSubjective) {
        // The header text comes wholly from UserInfoManager, so it shows whatever
        // applyFilterParams or the picker last stored there.
        UserInfoManager manager = UserInfoManager.getInstance();
        tvGradeSubjectInfo.setText(manager.getGradeSubjectText(this, isSubjective));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: fullscreen flags before the content, binding after setContentView so the
        // views exist, initData before initViews for pageTitle and reportType, and the first load
        // last once filters and mode are set.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_report);
        setPageName("报表中心");
        ButterKnife.bind(this);
        initData();
        initViews();
        updateSubjectText(false);
        loadReport(reportType, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 显示加载的动画效果
     */
    public void getParamsBundle() {

        // Shows the loading overlay and starts its frame animation; ivLoadingAnim's drawable is
        // cast to AnimationDrawable, so any other drawable type throws ClassCastException. A
        // second call while running just calls start again.
        if (rlLayoutLoading.getVisibility() != View.VISIBLE) {
            rlLayoutLoading.setVisibility(View.VISIBLE);
        }
        if (loadingAnimation == null) {
            loadingAnimation = (AnimationDrawable) ivLoadingAnim.getDrawable();
        }
        loadingAnimation.start();

    }

    /**
     * 隐藏加载的动画效果
     */
    public void hideLoading() {

        // Stops the animation if it is running and drops the cached reference; the overlay is
        // hidden even when no animation was ever started.
        if (loadingAnimation != null) {

            if (loadingAnimation.isRunning()) {
                loadingAnimation.stop();
            }
            loadingAnimation = null;
        }

        rlLayoutLoading.setVisibility(View.GONE);
    }

}
