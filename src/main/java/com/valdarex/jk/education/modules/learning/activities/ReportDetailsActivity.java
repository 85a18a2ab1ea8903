/*
 * Shows one report as a full table. initData rebuilds the report parameters from the pageParams
 * JSON extra, and initViews sets the title and the settings button. The presenter then loads the
 * data and calls back showReport, showEmptyView or gotoReportConfig. Coming back from the settings
 * screen with a modified result reloads the report and sets this screen's result.
 */
package com.valdarex.jk.education.modules.learning.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.TypeReference;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.table.TableData;
import com.valdarex.baselibrary2.util.JsonUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.analysis.presenter.ActionDispatcher;
import com.valdarex.jk.education.analysis.presenter.ReportDetailsPresenter;
import com.valdarex.jk.education.analysis.presenter.ReportTableHelper;
import com.valdarex.jk.education.beans.ReportParams;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.base.AppBaseActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 报表详情: 一张报表的全部数据; 可设置的报表 (优良分布, 分数段, 分档) 可打开报表设置, 保存后重新加载,
 * 并告诉报表页 (13322) 重新加载。
 */
public class ReportDetailsActivity extends AppBaseActivity {

    private static final int RESULT_CODE_RELOAD = 13322;

    private ReportDetailsPresenter presenter;
    private ReportTableHelper tableHelper;
    private ActionDispatcher reportLogger;
    private ReportParams params;
    private SmartTable smartTable;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_details);
        // Starts the first load; it needs presenter and params, which initData creates, to be set
        // by the time this runs.
        presenter.showReport(this, params, false, false);
    }

    @Override
    protected void initData() {
        super.initData();
        // pageParams is a JSON object of strings; when the extra is absent or parses to null, an
        // empty map is used, so every field below is set to null instead of failing.
        HashMap<String, String> page = JsonUtils.fromJson(getIntent().getStringExtra("pageParams"),
                new TypeReference<HashMap<String, String>>() {});
        if (page == null) {
            page = new HashMap<>();
        }
        params = new ReportParams();
        params.setExamId(page.get("examId"));
        // The school comes from the logged-in user, not from pageParams.
        params.setSchoolId(UserManager.getInstance().getSchoolIdString(this));
        params.setYear(page.get("schoolYear"));
        params.setGradeId(page.get("gradeId"));
        params.setSubjectId(page.get("subjectId"));
        params.setClzssId(page.get("classId"));
        params.setSubjectBaseId(page.get("subjectBaseId"));
        params.setGradeBaseId(page.get("gradeBaseId"));
        params.setExamType(page.get("examType"));
        params.setMarkingType(page.get("markingType"));
        // The report type is read under the key ReportActivity uses, and initViews parses it as an
        // integer.
        params.setReportType(page.get(ReportActivity.KEY_EXCEL_TYPE));
        params.setReportDimension(page.get("reportDimension"));
        params.setGroupId(page.get("groupId"));
        params.setPostId(page.get("postId"));
        presenter = new ReportDetailsPresenter(this);
        tableHelper = new ReportTableHelper(this, true);
        reportLogger = new ActionDispatcher(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        smartTable = findViewById(R.id.report_smart_table);
        emptyView = findViewById(R.id.empty_view);
        // pageParams must carry the report type as a decimal integer string; a missing or
        // non-numeric value makes parseInt throw here.
        int reportType = Integer.parseInt(params.getReportType());
        ((TextView) findViewById(R.id.title)).setText(tableHelper.getReportTitle(reportType, params.getReportDimension()));
        findViewById(R.id.backView).setOnClickListener(v -> onBackPressed());
        View settings = findViewById(R.id.tv_report_details_settings);
        // Only these five report types show the settings button; a tap asks the presenter for the
        // current settings, which come back through gotoReportConfig.
        boolean configurable = reportType == 7 || reportType == 8 || reportType == 9
                || reportType == 101 || reportType == 102;
        settings.setVisibility(configurable ? View.VISIBLE : View.GONE);
        settings.setOnClickListener(v -> presenter.fetchByReportType(this, params));
    }

    public ActionDispatcher getReportLogger() {
        return reportLogger;
    }

    public void showLoading2() {
        showLoading();
    }

    public void hideLoading() {
        onBack();
    }

    public void showEmptyView(int reportType) {
        smartTable.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public void showReport(int reportType, List list) {
        // A null table means there is nothing to show, so the empty view takes the table's place;
        // otherwise the table is styled, given the data and told to draw every row.
        TableData table = tableHelper.buildTableWithData(reportType, 0, list, true, true, true, params);
        if (table == null) {
            showEmptyView(reportType);
            return;
        }
        emptyView.setVisibility(View.GONE);
        smartTable.setVisibility(View.VISIBLE);
        tableHelper.styleTable(smartTable);
        smartTable.setTableData(table);
        smartTable.setShowAllData(true);
        smartTable.invalidate();
    }

    /** Opens the report settings with the settings the server gave. */
    public void gotoReportConfig(Serializable settings) {
        hideLoading();
        // The same pageParams JSON is forwarded unchanged so the settings screen works on the same
        // report, and the server's settings go along as a Serializable extra; the answer comes
        // back in onActivityResult.
        Intent intent = new Intent(this, ReportDetailsConfigActivity.class)
                .putExtra("pageParams", getIntent().getStringExtra("pageParams"))
                .putExtra(ReportDetailsConfigActivity.REQUEST_DATA_KEY, settings);
        startActivityForResult(intent, ReportDetailsConfigActivity.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved change reloads: the result is passed up so the caller reloads too, and this
        // report is fetched again with the same params.
        if (requestCode == ReportDetailsConfigActivity.REQUEST_CODE
                && resultCode == ReportDetailsConfigActivity.RESULT_CODE_MODIFIED) {
            setResult(RESULT_CODE_RELOAD);
            presenter.showReport(this, params, false, false);
        }
    }
}
