/*
 * Shows an exam report screen with three report tabs, each of which loads a set of tables into a
 * vertical container. initData turns the JSON page parameters from the Intent into a ReportParams.
 * From the v3.5.0 and v3.6.0 flags it chooses the tab labels and the starting report type, and it
 * derives the exam status that is passed to every table build. The public refresh and error
 * methods take the report type their data belongs to and do nothing unless that type is still
 * selected. In the default style a tagged placeholder per table is filled in place later; in the
 * old style each table view is created when it is refreshed.
 */
package com.valdarex.jk.education.modules.learning.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.core.SmartTable;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.util.ClickUtil;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.analysis.presenter.ActionDispatcher;
import com.valdarex.jk.education.analysis.presenter.ReportController;
import com.valdarex.jk.education.analysis.presenter.ReportTableHelper;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.logging.AuthorityHelper;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.base.AppBaseActivity;

import java.util.HashMap;
import java.util.List;

/**
 * 考试报表页面
 */
public class ReportActivity extends AppBaseActivity implements
        RadioGroup.OnCheckedChangeListener {

    /**
     * Log tag used by getIntentParams when the Intent or its extras are missing.
     */
    private static final String TAG = "ReportActivity";
    /**
     * Keys written into mParams or the navigation extras when a table's detail link opens the
     * details page; the class and subject filter keys are only sent for v3.6.0 reports.
     */
    public static final String KEY_EXCEL_TYPE = "excelType";
    public static final String KEY_REPORT_FROM_APP = "reportFromApp";
    public static final String KEY_REPORT_FILTER_CLASS = "reportFilterClass";
    public static final String KEY_REPORT_FILTER_SUBJECT = "reportFilterSubject";

    /**
     * Report type codes held in mReportType and passed to ReportController; each report version
     * maps the three tabs to its own three codes in onCheckedChanged.
     */
    public class ReportType {
        public static final int CLASS_LEARNING = 10;  // 班级学情
        public static final int QUESTION_DETAIL = 20;  // 试题详情
        public static final int GRADE_COMPARE = 30;  // 年级对比
        public static final int V350_GRADE_SCORE = 40;  // v3.5.0 年级成绩
        public static final int V350_QUESTION_DETAIL = 50;  // v3.5.0 试题详情
        public static final int V350_STUDENT_SCORE = 60;  // v3.5.0 学生成绩
        public static final int V360_STUDENT_SCORE = 70;  // v3.6.0 学生成绩查询报表
        public static final int V360_EXAM_HORIZONTAL_ANALYSIS = 80;  // v3.6.0 考试横向分析
        public static final int V360_EXAM_ANALYSIS = 90;  // v3.6.0 考试分析报表
    }

    /**
     * 页面的加载动画, 出错时显示的文本
     */
    @BindView(R.id.loading) protected ImageView mLoadingView;
    @BindView(R.id.empty_view) protected TextView mEmptyView;
    /**
     * Vertical list holding one inflated report_table_layout per table, each tagged with its table
     * type so refreshTable and showTableError can find it.
     */
    @BindView(R.id.ll_report_container) LinearLayout mReportLinearLayoutContainer;
    /**
     * Three tabs whose labels and meaning depend on mShowV350 and mShowV360; see
     * updateReportTitles and onCheckedChanged.
     */
    @BindView(R.id.rg_report_title_group) RadioGroup mReportTitleRadioGroup;
    @BindView(R.id.rb_report_title_type_one) RadioButton rbReportTitleTypeOne;
    @BindView(R.id.rb_report_title_type_two) RadioButton rbReportTitleTypeTwo;
    @BindView(R.id.rb_report_title_type_three) RadioButton rbReportTitleTypeThree;
    /**
     * Cached from mLoadingView's drawable on the first page-level show and cleared in onBack, so
     * that drawable must be an AnimationDrawable.
     */
    private AnimationDrawable mLoadingAnimation;  // 加载动画

    /**
     * Created in initData; loadReport does nothing while this is null.
     */
    private ReportController mReportController;
    /**
     * Builds and styles each table's data and titles; its cache is released in onDestroy.
     */
    private ReportTableHelper mTableHelper;

    /**
     * Receives an action for a table's detail link on every tap, before the loading check.
     */
    private ActionDispatcher mActionDispatcher;
    /**
     * 默认是班级学情, 进行查询
     */
    private int mReportType = ReportType.CLASS_LEARNING;

    /**
     * 考试状态, 由考试类型和是否不计分决定, 用于构建表格
     */
    private int mExamStatus = 0;
    /**
     * Obtained in initData; createReportView needs it, so table views can only be created after
     * initData.
     */
    private LayoutInflater mInflater;
    /**
     * 跳转Intent的参数
     */
    private HashMap<String, String> mParams;
    /**
     * 用于处理后台请求参数的数据
     */
    private ReportParams mReportParams;
    /**
     * 是否需要显示v3.5.0的报表
     */
    private boolean mShowV350 = false;
    /**
     * 是否需要显示v3.6.0的报表
     */
    private boolean mShowV360 = false;
    /**
     * 是否是使用旧的数据加载样式, 只能在startActivity时传递参数进行控制
     */
    private boolean mUseOldLoadingStyle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // loadReport runs right after the layout is set and only acts if initData has already
        // created the controller; otherwise no request is made here.
        loadReport();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity destroyed before initData created the helper; the
        // cache is released before the base class tears down.
        if (mTableHelper != null) {
            mTableHelper.clearCache();
        }
        super.onDestroy();
    }

    @Override
    public void onBack() {
        // Hides the page loader and stops its animation; dropping the reference makes
        // showLoadingLegacy or showLoading3 fetch the drawable again next time.
        mLoadingView.setVisibility(View.GONE);
        if (mLoadingAnimation == null) {
            return;
        }
        if (mLoadingAnimation.isRunning()) {
            mLoadingAnimation.stop();
        }
        mLoadingAnimation = null;
    }

    /**
     * 显示错误提示并隐藏报表类型选择按钮组
     */
    public void showErrorAndHideTitles() {
        // Unlike showErrorState, the tab group becomes INVISIBLE, which keeps its space in the
        // layout but hides it, so no other report type can be chosen after this error.
        String text = getString(R.string.report_error_text);
        mEmptyView.setText(text);
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mReportLinearLayoutContainer.setVisibility(View.GONE);
        mReportTitleRadioGroup.setVisibility(View.INVISIBLE);
    }

    @Deprecated
    public void showErrorState(int code) {
        // Shows the generic error text, hides the loader and the table container, and leaves the
        // tab group as it is.
        String text = getString(R.string.report_error_text);
        mEmptyView.setText(text);
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mReportLinearLayoutContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Starts from the current type, so a button id not listed below leaves it unchanged and
        // the early return skips the reload.
        int type = mReportType;
        String trace = "";
        String clickCode = "";
        // With v3.6.0 on, the three buttons map to 70, 80 and 90 whatever mShowV350 holds.
        if (mShowV360) {
            switch (checkId) {
                case R.id.rb_report_title_type_one:
                    type = ReportType.V360_STUDENT_SCORE;
                    trace = "学生成绩查询";
                    break;
                case R.id.rb_report_title_type_two:
                    type = ReportType.V360_EXAM_HORIZONTAL_ANALYSIS;
                    trace = "考试横向分析";
                    break;
                case R.id.rb_report_title_type_three:
                    type = ReportType.V360_EXAM_ANALYSIS;
                    trace = "考试分析";
                    break;
                default:
                    break;
            }

        } else {
            // Otherwise v3.5.0 picks 40, 50 or 60 and the original reports pick 10, 20 or 30; only
            // the original reports set a click code.
            switch (checkId) {
                case R.id.rb_report_title_type_one:
                    if (mShowV350) {
                        type = ReportType.V350_GRADE_SCORE;
                        trace = "年级成绩";
                    } else {
                        type = ReportType.CLASS_LEARNING;  // 班级学情
                        trace = "班级学情";
                        clickCode = "D4-01";
                    }
                    break;
                case R.id.rb_report_title_type_two:
                    if (mShowV350) {
                        type = ReportType.V350_QUESTION_DETAIL;
                        trace = "试题详情";
                    } else {
                        type = ReportType.QUESTION_DETAIL;  // 试题详情
                        clickCode = "D4-02";
                        trace = "试题详情";
                    }
                    break;
                case R.id.rb_report_title_type_three:
                    if (mShowV350) {
                        type = ReportType.V350_STUDENT_SCORE;
                        trace = "学生成绩";
                    } else {
                        type = ReportType.GRADE_COMPARE;  // 年级对比
                        trace = "年级对比";
                        clickCode = "D4-03";
                    }
                    break;
                default:
                    break;
            } // end switch
        } // end else
        
        // Checking the tab that is already current, e.g. v3.5.0 tab two while mReportType is 50,
        // returns here without logging or reloading.
        if (type == mReportType) {
            return;
        }
        if (!TextUtils.isEmpty(trace) && TextUtils.isEmpty(clickCode)) {
            logFeature("jk_click", trace, clickCode, 1);
        }
        
        // The type is stored before loading, so data still arriving for the previous type fails
        // the mReportType checks in the refresh methods and is dropped.
        mReportType = type;
        loadReportData();
    }

    @Override
    public void showLoading() {
        // In the default style only the page loader and error text are hidden; each table shows
        // its own spinner from addLoadingTable instead.
        if (mUseOldLoadingStyle) {
            showLoadingLegacy();
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
    }

    @Deprecated
    public void showLoadingLegacy() {
        // Hides the container and runs the page-level animation; the first call caches the
        // drawable, which must be an AnimationDrawable or the cast fails.
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mReportLinearLayoutContainer.setVisibility(View.GONE);
        if (mLoadingAnimation == null) {
            mLoadingAnimation = (AnimationDrawable) mLoadingView.getDrawable();
        }
        mLoadingAnimation.start();
    }

    @Override
    public void showToastRes(int code) {
        // 数据加载出错, 隐藏报表容器, 显示错误文本
        String text = getString(R.string.report_error_text);
        // Shows the same error state as showErrorState, with the tabs left visible so another
        // report can still be chosen.
        mEmptyView.setText(text);
        mEmptyView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mReportLinearLayoutContainer.setVisibility(View.GONE);
    }

    /**
     * @param type 报表类型, 与当前报表类型一致时才刷新
     */
    public void refreshByType(int type) {
        // 做一下当前报表类型的校验
        if (mReportType != type) {
            return;
        }
        
        // Removes every table view first and scrolls back to the top if any existed.
        clearContainer();
        
        // Each type maps to a fixed set of tables: for example type 80 refreshes tables 101 and
        // 102, and type 40 with examType "1" refreshes only table 8; a type not listed leaves the
        // container empty.
        switch (type) {
            case ReportType.CLASS_LEARNING:
                refreshSummaryTables();
                break;
            case ReportType.QUESTION_DETAIL:
                refreshAnalysisTable();
                break;
            case ReportType.GRADE_COMPARE:
                refreshGradeTables();
                break;
            case ReportType.V350_GRADE_SCORE:
                refreshExamTables();
                break;
            case ReportType.V350_QUESTION_DETAIL:
                refreshKnowledgeTables();
                break;
            case ReportType.V350_STUDENT_SCORE:
                refreshOverviewTables();
                break;
            case ReportType.V360_STUDENT_SCORE:
                refreshStudentTable();
                break;
            case ReportType.V360_EXAM_HORIZONTAL_ANALYSIS:
                // 考试横向分析
                refreshDetailTables();
                break;
            case ReportType.V360_EXAM_ANALYSIS:
                // 考试分析报表
                refreshSingleTable();
                break;
        }
        
    }

    /**
     * Fills a single table once its data for the given report type arrives, and ignores it if
     * another type is selected by then.
     */
    public void refreshTableForType(int type, int tableType) {
        // 做一下当前报表类型的校验
        if (mReportType != type) {
            return;
        }
        refreshTable(tableType);
    }

    /**
     * Same guard and effect as refreshTableForType.
     */
    public void refreshTableIfCurrent(int type, int tableType) {
        if (mReportType != type) {
            return;
        }
        refreshTable(tableType);
    }

    /**
     * Marks one table as failed: its spinner stops and its error text replaces the table, but only
     * while its report type is selected and its tagged view exists.
     */
    public void showTableError(int type, int tableType) {
        if (mReportType != type) {
            return;
        }
        // The int is boxed and compared by equals, so it matches the Integer tag set in
        // addLoadingTable.
        View table = mReportLinearLayoutContainer.findViewWithTag(tableType);
        if (table == null) {
            return;
        }
        ImageView iv = table.findViewById(R.id.table_loading_view);
        String text = getString(R.string.report_error_text);
        TextView tvEmptyView = table.findViewById(R.id.table_empty_view);
        tvEmptyView.setText(text);
        tvEmptyView.setVisibility(View.VISIBLE);
        SmartTable smartTable = table.findViewById(R.id.report_smart_table);
        smartTable.setVisibility(View.GONE);
        iv.setVisibility(View.GONE);
        // 需要停止
        AnimationDrawable ad = (AnimationDrawable) iv.getDrawable();
        ad.stop();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Order matters: the helper is handed to the controller and the intent params are read
        // before ReportParams is filled and the report version flags are taken from it.
        super.initData();
        mActionDispatcher = new ActionDispatcher(this);
        mReportController = new ReportController(this);
        mTableHelper = new ReportTableHelper(this, false);
        mReportController.setTableHelper(mTableHelper);
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Never null, so a missing key just leaves the matching ReportParams field null.
        mParams = getIntentParams();
        UserManager userManager = UserManager.getInstance();
        mReportParams = new ReportParams();
        mReportParams.setExamId(mParams.get("examId"));
        mReportParams.setSchoolId(userManager.getSchoolIdString(this));
        mReportParams.setYear(mParams.get("schoolYear"));
        mReportParams.setGradeId(mParams.get("gradeId"));
        mReportParams.setSubjectId(mParams.get("subjectId"));
        mReportParams.setClzssId(mParams.get("classId"));
        mReportParams.setSubjectBaseId(mParams.get("subjectBaseId"));
        mReportParams.setGradeBaseId(mParams.get("gradeBaseId"));
        mReportParams.setExamType(mParams.get("examType"));
        mReportParams.setMarkingType(mParams.get("markingType"));
        String temp = mParams.get("isHasJDStudent");
        // An absent or empty flag keeps ReportParams' own default; a present value counts as true
        // only if it lowercases to "true".
        if (temp != null && !TextUtils.isEmpty(temp)) {
            mReportParams.setHasJDStudent("true".equals(temp.toLowerCase()));
        }
        // 默认全选
        mReportParams.setJDStudentChecked(true);
        temp = mParams.get("isJDStudentChecked");
        if (temp != null && !TextUtils.isEmpty(temp)) {
            mReportParams.setJDStudentChecked("true".equals(temp.toLowerCase()));
        }
        // A checked flag survives only if the exam has JD students: isJDStudentChecked "true" with
        // isHasJDStudent "false" ends as false, and "false" stays false either way.
        if (mReportParams.isJDStudentChecked()) {
            mReportParams.setJDStudentChecked(mReportParams.isHasJDStudent());
        }
        mReportParams.setReportDimension(mParams.get("reportDimension"));
        mReportParams.setGroupId(mParams.get("groupId"));
        mReportParams.setSummaryRequest(true);
        mReportParams.setPostId(mParams.get("postId"));
        // Both version flags must be set before updateReportTitles, which picks the starting
        // report type and tab labels from them.
        mShowV350 = mReportParams.isNeedShowReportV350();
        mShowV360 = mReportParams.isNeedShowReportV360();
        temp = mParams.get("isNeedUseOldLoadingStyle");
        if (temp != null && !TextUtils.isEmpty(temp)) {
            // Only the launching Intent can switch on the old loading style; any other value, or
            // none, leaves it off.
            mUseOldLoadingStyle = TextUtils.equals("true", temp.toLowerCase());
        }
        updateReportTitles();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The first report is requested from onCreate; this listener only reloads when the checked
        // tab maps to a different type.
        mReportTitleRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * The JD-student check set the flag on the report params: load the current type with it.
     */
    public void onJdStudentChecked() {
        loadReportData();
    }

    public void onJdStudentCheckFailed() {
        // Shows the generic error state through showErrorState; the tabs stay usable.
        showErrorState(mReportType);
    }

    public boolean isNeedShowV350() {
        return mShowV350;
    }

    public boolean isUseOldLoadingStyle() {
        return mUseOldLoadingStyle;
    }

    public void showLoading3() {
        // Same as showLoadingLegacy and shares its cached page-level animation.
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mReportLinearLayoutContainer.setVisibility(View.GONE);
        if (mLoadingAnimation == null) {
            mLoadingAnimation = (AnimationDrawable) mLoadingView.getDrawable();
        }
        mLoadingAnimation.start();
    }

    private void loadReport() {
        // Skips loading while the controller is missing or the activity is finishing.
        if (mReportController != null && !isFinishing()) {
            showLoading();
            loadReportData();
        }
    }

    /**
     * 请求当前类型的报表数据, 旧样式不清空容器
     */
    public void loadReportData() {
        // In the old style existing views stay until refreshByType clears them; in the default
        // style the container is emptied now, so placeholders added afterwards start from an empty
        // list.
        if (mUseOldLoadingStyle) {
            mReportController.loadReport(mReportParams, mReportType);
        } else {
            clearContainer();
            mReportController.loadReport(mReportParams, mReportType);
        }
    }

    /**
     * 创建填充loading布局并添加到容器中
     * @param type 表格类型
     */
    public void addLoadingTable(int type) {
        // Each placeholder is tagged with its table type; lookups by tag return the first match,
        // so a second placeholder of the same type would not be reached.
        View temp = createReportView(type);
        ImageView pic = temp.findViewById(R.id.table_loading_view);
        pic.setVisibility(View.VISIBLE);
        ((AnimationDrawable) pic.getDrawable()).start();

        temp.setTag(type);
        mReportLinearLayoutContainer.addView(temp);
        // Makes the container visible again in case an error state had hidden it.
        mReportLinearLayoutContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 创建填充loading布局并添加到容器中
     * @param types 表格类型列表
     */
    public void addLoadingTables(List<Integer> types) {
        for (Integer type : types) {
            addLoadingTable(type);
        }
    }

    /**
     * 清空报表容器
     */
    public void clearContainer() {
        if (mReportLinearLayoutContainer.getChildCount() > 0) {
            mReportLinearLayoutContainer.removeAllViews();
            // The container's direct parent must be a ScrollView or this cast throws; scrolling
            // back only happens when something was removed.
            ScrollView parent = (ScrollView) mReportLinearLayoutContainer.getParent();
            parent.scrollTo(0, 0);  // 滚动回顶部
        }
        mReportLinearLayoutContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 13321 is the request code createReportView sets for v3.5.0 and v3.6.0 details; only a
        // result code of 13322 reloads the current report.
        if (requestCode == 13321 && resultCode == 13322) {
            loadReportData();
        }
    }

    private View createReportView(int tableType) {
        // Inflated without attaching so the caller decides when to add it; the title comes from
        // the table type and the report dimension.
        View temp = mInflater.inflate(
                R.layout.report_table_layout,
                mReportLinearLayoutContainer,
                false
        );
        TextView tvTitle = temp.findViewById(R.id.tv_report_title);
        TextView tvDetail = temp.findViewById(R.id.tv_report_details);
        tvTitle.setText(mTableHelper.getReportTitle(tableType, mReportParams.getReportDimension()));
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is dispatched on every tap, even when the loading check below stops
                // navigation.
                mActionDispatcher.dispatch(mReportParams.getReportDimension(), tableType, 101);
                // 旧样式下不区分表格是否仍在加载
                if (!mUseOldLoadingStyle) {
                    // In the default style a visible spinner means this table's data has not
                    // arrived yet, so navigation is refused with a toast.
                    ImageView pic = temp.findViewById(R.id.table_loading_view);
                    if (pic != null) {
                        if (pic.getVisibility() == View.VISIBLE) {
                            ToastUtils.show(ReportActivity.this, "数据加载中, 请稍后...");
                            return;
                        }
                    }
                }
                // 业务类型
                mParams.put(KEY_EXCEL_TYPE, String.valueOf(tableType));
                // These entries go into the shared mParams, so they stay there for later taps and
                // are overwritten on each one.
                mParams.put(KEY_REPORT_FROM_APP, String.valueOf(true));
                mParams.put("isJDStudentChecked", String.valueOf(mReportParams.isJDStudentChecked()));
                
                RouteNavigator routeNavigator = RouteNavigator.with(ReportActivity.this)
                        .path(R.string.path_report_details)
                        .putExtra("pageParams", JsonUtils.toJson(mParams));
                // Only v3.5.0 and v3.6.0 set the request code that onActivityResult checks.
                if (mShowV350) {
                    routeNavigator.requestCode(13321);
                }
                if (mShowV360) {
                    routeNavigator.requestCode(13321);
                    // 班级, 科目筛选条件
                    routeNavigator.putExtra(KEY_REPORT_FILTER_CLASS, JsonUtils.toJson(mReportController.getExamGroupClasses()));
                    routeNavigator.putExtra(KEY_REPORT_FILTER_SUBJECT, JsonUtils.toJson(mReportController.getExamGroupSubjects()));
                }
                routeNavigator.navigate();
            }
        });
        return temp;
    }

    /**
     * 解析Intent参数
     * @return 页面参数, 不会为null
     */
    public HashMap<String, String> getIntentParams() {
        // Every path returns a non-null map: a missing Intent or extras gives an empty one without
        // postId, and a null fromJson result is replaced by an empty map.
        HashMap<String, String> params = new HashMap<>();
        Intent intent = getIntent();
        if (intent == null) {
            Logger2.log(TAG, "getParamsByIntent: params is null");
            return params;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            Logger2.log(TAG, "getParamsByIntent: bundle is null");
            return params;
        }
        String paramJson = extras.getString("pageParams");
        params = JsonUtils.fromJson(paramJson, new TypeReference<HashMap<String, String>>() {});
        if (params == null) {
            params = new HashMap<>();
        }
        UserManager userManager = UserManager.getInstance();
        // The selected permission's post overrides any postId that came in the JSON.
        if (userManager.getSelectedPermission(this) != null) {
            params.put("postId", String.valueOf(userManager.getSelectedPermission(this).getPost()));
        }
        return params;
    }

    @OnClick(R.id.backView)
    public void onViewClicked(View view) {
        // Fast repeated taps are dropped before the id is checked.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.backView:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void updateReportTitles() {
        
        // Re-reads the v3.5.0 flag, gives it precedence over v3.6.0, and resets mReportType to the
        // first tab's type of the chosen version: 40, 70 or 10.
        mShowV350 = mReportParams.isNeedShowReportV350();
        
        if (mShowV350) {
            mReportType = ReportType.V350_GRADE_SCORE;  // 年级成绩
            rbReportTitleTypeOne.setText(R.string.report_title_v350_grade_score);
            rbReportTitleTypeTwo.setText(R.string.report_title_v350_question_detail);
            rbReportTitleTypeThree.setText(R.string.report_title_v350_student_score);
        } else if (mShowV360) {
            mReportType = ReportType.V360_STUDENT_SCORE;
            rbReportTitleTypeOne.setText(R.string.report_title_v360_student_score);
            rbReportTitleTypeTwo.setText(R.string.report_title_v360_exam_horizontal_analysis);
            rbReportTitleTypeThree.setText(R.string.report_title_v360_exam_analysis);
        } else {
            mReportType = ReportType.CLASS_LEARNING;
            rbReportTitleTypeOne.setText(R.string.report_title_class_learning);
            rbReportTitleTypeTwo.setText(R.string.report_title_question_detail);
            rbReportTitleTypeThree.setText(R.string.report_title_grade_compare);
        }
        // Exam status is derived last, from the same ReportParams.
        updateExamStatus();
    }

    private void updateExamStatus() {
        // Example: examType "0" gives 1; "1" gives 2 for no-score work and 3 otherwise; null or
        // any other value leaves 0.
        mExamStatus = 0;
        String typeKey = mReportParams.getExamType();
        if (typeKey == null) {
            return;
        }
        if ("0".equals(typeKey)) {
            mExamStatus = 1;
            return;
        }
        if ("1".equals(typeKey)) {
            mExamStatus = mReportParams.isNoScoreWork() ? 2 : 3;
        }
    }

    /**
     * Tables 5 and 6 always refresh; table 4 only does for examType "0" when the shop-school
     * permission check fails or v3.5.0 is on.
     */
    private void refreshGradeTables() {
        // 考试类型为"0"时, 按权限和报表版本决定是否显示该表格
        if ("0".equals(mReportParams.getExamType())
                && (!AuthorityHelper.Companion.isShopSchoolAllowed(this) || isNeedShowV350())) {
            refreshTable(4);
        }
        refreshTable(5);
        refreshTable(6);
    }

    /**
     * examType "0" refreshes tables 4, 7, 8 and 9, "1" refreshes only table 8, and any other value
     * refreshes none.
     */
    private void refreshExamTables() {
        if ("0".equals(mReportParams.getExamType())) {
            refreshTable(4);
            refreshTable(7);
            refreshTable(8);
            refreshTable(9);
        } else if ("1".equals(mReportParams.getExamType())) {
            refreshTable(8);
        }
    }

    private void refreshSingleTable() {
        refreshTable(103);
    }

    private void refreshKnowledgeTables() {
        refreshTable(5);
        refreshTable(6);
        refreshTable(10);
    }

    private void refreshStudentTable() {
        refreshTable(100);
    }

    private void refreshAnalysisTable() {
        refreshTable(3);
    }

    /**
     * In the default style this fills the placeholder tagged with tableType in place and returns
     * if there is none; the old style builds and appends a whole new view instead.
     */
    private void refreshTable(int tableType) {
        if (mUseOldLoadingStyle) {
            addTable(tableType);  // 旧样式直接创建并添加表格
            return;
        }
        View table = mReportLinearLayoutContainer.findViewWithTag(tableType);
        if (table == null) {
            return;
        }
        ImageView iv = table.findViewById(R.id.table_loading_view);
        // The spinner stops before the table is built, so an empty result still leaves no
        // animation running.
        iv.setVisibility(View.GONE);
        AnimationDrawable ad = (AnimationDrawable) iv.getDrawable();
        ad.stop();  // 停止播放动画
        TableData tableData = mTableHelper.buildTable(tableType, mExamStatus, mReportParams);  // 构建数据
        // With no data the empty text shows; table type 6 gets its own knowledge-point message,
        // other types keep the layout's text.
        if (tableData == null) {
            TextView tvEmptyView = table.findViewById(R.id.table_empty_view);
            if (tableType == 6) {
                tvEmptyView.setText(R.string.report_empty_knowledge_text);
            }
            tvEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        SmartTable smartTable = table.findViewById(R.id.report_smart_table);
        smartTable.setVisibility(View.VISIBLE);
        // 表格样式
        P_styleTable(smartTable);
        // 填充数据表格
        smartTable.setTableData(tableData);

        // 显示全部数据
        smartTable.setShowAllData(true);
        
        smartTable.invalidate();
    }

    private void P_styleTable(SmartTable smartTable) {
        mTableHelper.styleTable(smartTable);
    }

    @Deprecated
    private void addTable(int tableType) {
        // Appends a new table view on each call, with its empty text shown when buildTable returns
        // null; refreshByType clears the container before these calls.
        View temp = createReportView(tableType);
        TableData tableData = mTableHelper.buildTable(tableType, mExamStatus, mReportParams);  // 构建数据
        if (tableData == null) {
            TextView tvEmptyView = temp.findViewById(R.id.table_empty_view);
            if (tableType == 6) {
                tvEmptyView.setText(R.string.report_empty_knowledge_text);
            }
            tvEmptyView.setVisibility(View.VISIBLE);
            mReportLinearLayoutContainer.addView(temp);
            return;
        }
        SmartTable smartTableWrapper = temp.findViewById(R.id.report_smart_table);
        smartTableWrapper.setVisibility(View.VISIBLE);
        // 表格样式
        mTableHelper.styleTable(smartTableWrapper);
        // 填充数据表格
        smartTableWrapper.setTableData(tableData);
        // 显示全部数据
        smartTableWrapper.setShowAllData(true);
        mReportLinearLayoutContainer.addView(temp);
        smartTableWrapper.invalidate();
    }

    private void refreshDetailTables() {
        refreshTable(101);
        refreshTable(102);
    }

    /**
     * Same table pair as refreshSummaryTables, so types 60 and 10 both show tables 1 and 2.
     */
    private void refreshOverviewTables() {
        refreshTable(1);
        refreshTable(2);
    }

    private void refreshSummaryTables() {
        refreshTable(1);
        refreshTable(2);
    }
}
