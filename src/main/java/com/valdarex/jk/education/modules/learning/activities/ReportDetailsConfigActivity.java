/*
 * Hosts one report-configuration fragment, chosen from the request parameters, and connects it to
 * two presenters and to the caller. initData parses the JSON string extra "pageParams" into a
 * string map and copies it into a ReportParams. showReportFragment then picks the fragment and
 * title from the report type and derives examMode from the exam type. Fragments read shared state
 * through the public getters. notifyFragmentData, notifyFragmentScore and onModifySuccess are
 * public entry points that either forward to the current fragment or close the screen. After a
 * successful modification, every back path returns RESULT_CODE_MODIFIED to the caller instead of
 * the default result.
 */
package com.valdarex.jk.education.modules.learning.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.analysis.presenter.ActionDispatcher;
import com.valdarex.jk.education.analysis.presenter.ReportConfigPresenter;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.base.AppBaseActivity;
import com.valdarex.jk.education.modules.learning.fragments.ReportConfigBaseFragment;
import com.valdarex.jk.education.modules.learning.fragments.ReportConfigFoScoreLevelFragment;
import com.valdarex.jk.education.modules.learning.fragments.ReportConfigFoScoreSectionFragment;
import com.valdarex.jk.education.modules.learning.fragments.ReportConfigForExcellentAndGoodFragment;

import java.io.Serializable;
import java.util.HashMap;

public class ReportDetailsConfigActivity extends AppBaseActivity {

    private static final String TAG = "ReportConfigActivity";

    /**
     * Result code set on finish once a modification has succeeded, so the caller can tell a
     * changed configuration from a plain back press.
     */
    public static final int RESULT_CODE_MODIFIED = 12322;

    public static final int REQUEST_CODE = 12321;

    /**
     * Key of the serializable intent extra that showReportFragment copies unchanged into the
     * chosen fragment's arguments.
     */
    public static final String REQUEST_DATA_KEY = "s_request_data";

    @BindView(butterknife.R.id.title)
    TextView tvTitle;
    @BindView(R.id.ll_report_config_root)
    LinearLayout llReportConfigRoot;
    private ActionDispatcher configPresenter;
    private ReportConfigPresenter dataPresenter;
    /**
     * Built once in initData and shared with fragments through getReportParams.
     */
    private ReportParams reportParams;
    /**
     * Null when the report type matched no case; every forwarding method then does nothing.
     */
    private ReportConfigBaseFragment currentFragment;
    /**
     * Set only by onModifySuccess; decides which branch onBackPressed takes.
     */
    private boolean modified = false;

    /**
     * Maps the report type to a fragment and title. 101 and 7 give the excellent-and-good
     * fragment. 102 and 9 give the score-level fragment with the default title. 8 gives the
     * score-section fragment. Any other value leaves no fragment, no title change and an unchanged
     * container.
     */
    private void showReportFragment() {
        ReportConfigBaseFragment fragment = null;
        int titleId = R.string.report_config_title_score_level;
        // The report type must be a decimal integer string; Integer.valueOf throws
        // NumberFormatException for null or any other text.
        int type = Integer.valueOf(reportParams.getReportType());
        switch (type) {
            case 101:
            case 7:
                fragment = new ReportConfigForExcellentAndGoodFragment();
                titleId = R.string.report_config_title_excellent_and_good;
                break;
            case 102:
                fragment = new ReportConfigFoScoreLevelFragment();
                break;
            case 8:
                fragment = new ReportConfigFoScoreSectionFragment();
                titleId = R.string.report_config_title_score_section;
                break;

            case 9:
                fragment = new ReportConfigFoScoreLevelFragment();
                break;
        }
        // Reset before derivation so it follows the current params. Exam type "0" gives 1; "1"
        // gives 2 for a no-score work and 3 otherwise; null or any other text keeps 0.
        examMode = 0;
        String examType = reportParams.getExamType();
        if (examType != null) {
            if ("0".equals(examType)) {
                examMode = 1;
            } else if ("1".equals(examType)) {
                if (reportParams.isNoScoreWork()) {
                    examMode = 2;
                } else {
                    examMode = 3;
                }
            }
        }
        currentFragment = fragment;
        if (fragment != null) {
            tvTitle.setText(getString(titleId));
            Bundle extras = new Bundle();
            // The fragment receives the raw intent extra, not the parsed ReportParams, under the
            // same key.
            extras.putSerializable(REQUEST_DATA_KEY, getIntent().getSerializableExtra(REQUEST_DATA_KEY));
            fragment.setArguments(extras);
            if (fragment.isAdded()) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .show(fragment)
                        .commit();
            } else {
                // replace removes whatever the container held before, so only one configuration
                // fragment is shown at a time.
                getSupportFragmentManager()
                        .beginTransaction().replace(R.id.fl_report_config_root, fragment)
                        .commit();
            }
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * rectangle in window coordinates; a null or non-EditText focus gives false. The bounds are
     * strict, so a touch exactly on an edge counts as outside. Example: an EditText at left 100,
     * top 200, sized 300 by 50, contains touches with 100 < x < 400 and 200 < y < 250.
     */
    private boolean isTouchOutsideEditText(View hasFocusView, MotionEvent ev) {
        if (hasFocusView instanceof EditText) {
            int[] location = new int[]{0, 0};
            hasFocusView.getLocationInWindow(location);
            int left = location[0], top = location[1];
            int bottom = top + hasFocusView.getHeight(),
                    right = left + hasFocusView.getWidth();
            return !(
                    ev.getX() > left && ev.getX() < right
                            && ev.getY() > top && ev.getY() < bottom);

        }
        return false;
    }

    /**
     * Must finish building reportParams before showReportFragment reads it. The presenters are
     * created first so they already exist when the fragment is attached.
     */
    @Override
    protected void initData() {
        super.initData();
        configPresenter = new ActionDispatcher(this);
        dataPresenter = new ReportConfigPresenter(this);

        // Never null: missing extras or an unparsable string give an empty map, and absent keys
        // then set null fields.
        HashMap<String, String> paramsByIntent = getParamsByIntent();
        // The school id comes from the logged-in user, not from the intent.
        UserManager instance = UserManager.getInstance();

        reportParams = new ReportParams();
        reportParams.setExamId(paramsByIntent.get("examId"));
        reportParams.setSchoolId(instance.getSchoolIdString(this));
        reportParams.setYear(paramsByIntent.get("schoolYear"));
        reportParams.setGradeId(paramsByIntent.get("gradeId"));
        reportParams.setSubjectId(paramsByIntent.get("subjectId"));
        reportParams.setClzssId(paramsByIntent.get("classId"));
        reportParams.setSubjectBaseId(paramsByIntent.get("subjectBaseId"));
        reportParams.setGradeBaseId(paramsByIntent.get("gradeBaseId"));

        reportParams.setExamType(paramsByIntent.get("examType"));
        reportParams.setReportType(paramsByIntent.get("excelType"));
        reportParams.setMarkingType(paramsByIntent.get("markingType"));

        // Matched case-insensitively, so "TRUE" counts; an empty or missing value leaves the
        // ReportParams default.
        String hasJDStudentString = paramsByIntent.get("isHasJDStudent");
        if (!TextUtils.isEmpty(hasJDStudentString)) {
            reportParams.setHasJDStudent("true".equals(hasJDStudentString.toLowerCase()));
        }
        // Defaults to true, and the intent may then override it.
        reportParams.setJDStudentChecked(true);

        String jdStudentChecked = paramsByIntent.get("isJDStudentChecked");
        if (!TextUtils.isEmpty(jdStudentChecked)) {
            reportParams.setJDStudentChecked("true".equals(jdStudentChecked.toLowerCase()));
        }
        // A checked flag stays true only when hasJDStudent is true. With isHasJDStudent "false",
        // the result is false even if isJDStudentChecked is "true".
        if(reportParams.isJDStudentChecked())
            reportParams.setJDStudentChecked(reportParams.isHasJDStudent());
        reportParams.setReportDimension(paramsByIntent.get("reportDimension"));

        reportParams.setGroupId( paramsByIntent.get("groupId"));
        showReportFragment();
    }

    /**
     * On each ACTION_DOWN, a tap outside the focused EditText hides the keyboard and asks the root
     * layout to take focus from the field; the event then goes through normal dispatch. Other
     * actions go straight to the window, falling back to onTouchEvent when no view consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (isTouchOutsideEditText(currentFocus, ev)) {
                hideKeyboard(currentFocus);
                llReportConfigRoot.requestFocus();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // After a successful change, finishes with RESULT_CODE_MODIFIED rather than leaving the
        // result to the default back handling.
        if (modified) {
            setResult(RESULT_CODE_MODIFIED);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Mode derived from the exam type, 0 when the exam type is unknown
     */
    private int examMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_config);
    }

    /**
     * The back arrow and cancel both go through onBackPressed, so an earlier modification is still
     * reported. Submit asks the current fragment to save and is ignored when no fragment is shown.
     */
    @OnClick({R.id.iv_title_bar_back, R.id.tv_activity_report_config_cancel, R.id.tv_activity_report_config_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_bar_back:
            case R.id.tv_activity_report_config_cancel:
                onBackPressed();
                break;
            case R.id.tv_activity_report_config_submit:
                if (null != currentFragment) {
                    currentFragment.save();
                }
                break;
        }
    }

    /**
     * Meaningful only after showReportFragment has run from initData; until then it is 0.
     */
    public int getExamMode() {
        return examMode;
    }

    /**
     * Parses the "pageParams" string extra as a JSON object with string values.
     */
    public HashMap<String, String> getParamsByIntent() {
        HashMap<String, String> requestData = new HashMap<>();
        Intent intent = getIntent();
        if (null == intent) {
            Logger2.warn(TAG, "getParamsByIntent: params is null");
            return requestData;
        }
        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            Logger2.warn(TAG, "getParamsByIntent: bundle is null");
            return requestData;
        }
        String pageParams = bundle.getString("pageParams");
        requestData = JsonUtils.fromJson(pageParams, new TypeReference<HashMap<String, String>>() {
        });
        // A null parse result is replaced with an empty map so callers need no null checks.
        if (requestData == null) {
            requestData = new HashMap<>();
        }
        return requestData;
    }


    public ReportConfigPresenter getDataPresenter() {
        return dataPresenter;
    }

    public ActionDispatcher getConfigPresenter() {
        return configPresenter;
    }

    public ReportParams getReportParams() {
        return reportParams;
    }

    /**
     * The isFinishing guard keeps a second success from showing another toast or re-entering
     * onBackPressed while the screen closes. Setting modified first makes onBackPressed return
     * RESULT_CODE_MODIFIED.
     */
    public void onModifySuccess() {
        if (!isFinishing()) {
            ToastUtils.show(this, "修改成功");
            modified = true;
            onBackPressed();
        }
    }

    /**
     * Forwards to the shown fragment; dropped when no fragment matched the report type.
     */
    public void notifyFragmentData(Serializable request) {
        if (currentFragment != null) {
            currentFragment.setRequestData(request);
        }
    }

    /**
     * Passes the arguments unchanged to the fragment's onItemChanged; dropped when no fragment is
     * shown.
     */
    public void notifyFragmentScore(int flag, int delta, double minScore, String gradeName, boolean isMax) {
        if (null != currentFragment) {
            currentFragment.onItemChanged(flag, delta, minScore, gradeName, isMax);
        }
    }


}
