/*
 * Hosts a web page tied to the user's current school year, grade, subject and class.
 * getParamsBundle reads a string map from the intent and stores any valid selection in the shared
 * UserInfoManager, and initViews then loads the given URL. Picking in the drop-down popup, or
 * returning from a filter screen, updates that state or the map and calls refreshPage. refreshPage
 * asks HomeSchoolConnPresenter to rebuild the URL and reloads only on change. onResume passes the
 * map to the application object and redisplays the selection text.
 */
package com.valdarex.jk.education.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.activitys.popups.GradeSubjectPopup;
import com.valdarex.jk.education.beans.Clzss;
import com.valdarex.jk.education.beans.Grade;
import com.valdarex.jk.education.beans.Subject;
import com.valdarex.jk.education.data.user.UserInfoManager;
import com.valdarex.jk.education.presenters.HomeSchoolConnPresenter;
import com.valdarex.jk.education.utils.ClickGuard;
import com.valdarex.jk.education.utils.IdConverter;
import com.valdarex.jk.education.utils.Logger;
import com.valdarex.jk.education.utils.ResultUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 有班级的页
 */
public class WithClassActivity extends EdgeSwipeBackActivity implements View.OnClickListener {

    @Bind(R.id.webview)
    protected WebView webview;

    @Bind(R.id.change_subject)
    protected RelativeLayout rlChangeSubjectInfo;

    @Bind(R.id.grade_subject)
    protected TextView gradeSubject;

    @Bind(R.id.tv_title)
    protected TextView tvTitle;

    /**
     * Parameters from the launching intent. The map is never null after getParamsBundle, and
     * onActivityResult edits it in place so that refreshPage builds the URL with the filter
     * values.
     */
    private HashMap<String, String> urlParams;
    /**
     * The URL last loaded; refreshPage compares against it so that it skips a reload when nothing
     * changed.
     */
    private String url;
    private ImageView arrowImage;

    /**
     * Copies the selection fields from params into UserInfoManager. Each part is written only when
     * its id string is present, and the school year and grade ids must also be all digits. A map
     * lacking them keeps the previously stored values.
     */
    private void storeSelection(Map<String, String> params) {
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        String schoolYear = params.get("schoolYear");
        if (!TextUtils.isEmpty(schoolYear) && TextUtils.isDigitsOnly(schoolYear)) {
            userInfoManager.setSchoolYear(IdConverter.parse(schoolYear));
        }

        // 保存当前年级
        String gradeIdStr = params.get("gradeId");
        if (!TextUtils.isEmpty(gradeIdStr) && TextUtils.isDigitsOnly(gradeIdStr)) {
            // 只有有效的才保存
            Grade curGrade = new Grade();
            curGrade.setGradeId(IdConverter.parse(gradeIdStr));
            curGrade.setGradeName(params.get("gradeName"));
            String gradeBaseIdStr = params.get("gradeBaseId");
            if (!TextUtils.isEmpty(gradeBaseIdStr) && TextUtils.isDigitsOnly(gradeBaseIdStr)) {
                curGrade.setGradeBaseId(IdConverter.parse(gradeBaseIdStr));
            }
            userInfoManager.setGrade(curGrade);
        }

        // 保存当前科目
        String subjectIdStr = params.get("subjectId");
        if (!TextUtils.isEmpty(subjectIdStr)) {
            Subject subject = new Subject();
            subject.setSubjectId(IdConverter.parse(subjectIdStr));
            subject.setSubjectName(params.get("subjectName"));
            userInfoManager.setSubject(subject);
            String curSubjectBaseIdStr = params.get("subjectBaseId");
            if (!TextUtils.isEmpty(curSubjectBaseIdStr)) {
                subject.setSubjectBaseId(IdConverter.parse(curSubjectBaseIdStr));
            }
        }

        // 保存当前班级
        String classIdStr = params.get("classId");
        if (!TextUtils.isEmpty(classIdStr)) {
            Clzss clzss = new Clzss();
            clzss.setClzssId(IdConverter.parse(classIdStr));
            clzss.setClzssName(params.get("className"));
            userInfoManager.setClzss(clzss);
        }

    }

    /**
     * Opens the grade and subject popup under anchorView, preset to the current selection. A pick
     * writes all four parts to UserInfoManager, turns the arrow back down and refreshes with
     * isCallFromFilterResult false.
     */
    private void showSubjectPopup(View anchorView) {
        final UserInfoManager userInfoManager = UserInfoManager.getInstance();
        GradeSubjectPopup gradeSubjectPopup = new GradeSubjectPopup(WithClassActivity.this);
        gradeSubjectPopup.setOnlySelectClass(isOnlySelectClass());

        gradeSubjectPopup.setCurrentSelection(userInfoManager.getCurrentSelection(), false);
        gradeSubjectPopup.setOnSelectListener(new GradeSubjectPopup.GradeSubjectSelectListener() {
            @Override
            public void onSelected(int schoolYear, Grade grade, Subject subject, Clzss clzss) {
                userInfoManager.setSchoolYear(schoolYear);
                userInfoManager.setGrade(grade);
                userInfoManager.setSubject(subject);
                userInfoManager.setClzss(clzss);

                ResultUtils.notifyState(WithClassActivity.this, 1);
                WithClassActivity.this.arrowImage.setImageResource(R.mipmap.title_arrow_down);
                refreshPage(false);
            }
        });
        // While the popup is open the arrow points up and state -1 is reported; a choice reports 1
        // and turns the arrow down again.
        gradeSubjectPopup.showAsDropDown(anchorView);
        arrowImage.setImageResource(R.mipmap.title_arrow_up);
        ResultUtils.notifyState(WithClassActivity.this, -1);
    }

    /**
     * Updates the label first, then asks the presenter for a URL built from the current url and
     * urlParams, with the flag passed to both calls. The page reloads only when the new URL
     * differs by TextUtils.equals.
     */
    private void refreshPage(boolean isCallFromFilterResult) {
        UserInfoManager m = UserInfoManager.getInstance();
        gradeSubject.setText(m.getGradeSubjectText(this, isCallFromFilterResult));
        String newUrl = HomeSchoolConnPresenter.getInstance(this).refreshUrl(this, url, urlParams, isCallFromFilterResult);
        if (!TextUtils.equals(newUrl, url)) {
            // 内容有变化
            url = newUrl;
            Logger.log(url);
            webview.loadUrl(newUrl);
        }
    }

    private void getParamsBundle() {
        Object serializable = getSerializableParam("url_params");
        // A missing or non-HashMap value falls back to an empty map, so later get and put calls on
        // urlParams need no null check.
        if (null != serializable && serializable instanceof HashMap) {
            urlParams = (HashMap<String, String>) serializable;
        } else {
            urlParams = new HashMap<>();
        }
        // The selection is stored before the title and URL are read. The title from jump_title
        // replaces the default set in onCreate, and becomes null when that key is absent.
        storeSelection(urlParams);
        pageTitle = urlParams.get("jump_title");
        setPageName(pageTitle);
        setPageRef(getStringParam("front_page"));
        url = getStringParam("html_url");
    }

    private void initViews() {
        tvTitle.setText(pageTitle);
        findViewById(R.id.icon_back).setOnClickListener(this);
        rlChangeSubjectInfo.setOnClickListener(this);
        arrowImage = (ImageView) findViewById(R.id.change_subject_arrow);
        HomeSchoolConnPresenter.getInstance(this).setupWebView(this, webview);
        webview.loadUrl(url);
    }

    /**
     * 传进来的参数中是否有jump_only_select_class字段且是值为1
     */
    private boolean isOnlySelectClass() {
        return urlParams.containsKey("jump_only_select_class")
                && IdConverter.parse(urlParams
                .get("jump_only_select_class")) == 1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only RESULT_OK for request code 5. A filterFlag of 1 writes the search and time
        // bounds into urlParams, with each float turned to text, so 3.5f becomes "3.5". A missing
        // filterFlag reads as 0, which removes those bounds. Every case then refreshes with
        // isCallFromFilterResult true.
        if (Activity.RESULT_OK == resultCode && 5 == requestCode) {
            Bundle b = data.getExtras();
            if (b.getInt("filterFlag") == 1) {
                urlParams.put("searchFrom", String.valueOf(b.getFloat("searchFrom")));
                urlParams.put("searchTo", String.valueOf(b.getFloat("searchTo")));
                urlParams.put("timeFrom", b.getString("timeFrom"));
                urlParams.put("timeTo", b.getString("timeTo"));
            } else if (b.getInt("filterFlag") == 0) {
                if (urlParams.containsKey("searchFrom")) {
                    urlParams.remove("searchFrom");
                }
                if (urlParams.containsKey("searchTo")) {
                    urlParams.remove("searchTo");
                }
                if (urlParams.containsKey("timeFrom")) {
                    urlParams.remove("timeFrom");
                }
                if (urlParams.containsKey("timeTo")) {
                    urlParams.remove("timeTo");
                }
            }
            refreshPage(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.icon_back:
                closePage();
                break;
            case R.id.change_subject:
                showSubjectPopup(v);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_class);
        // Binding precedes initViews, which uses the bound views. getParamsBundle replaces the
        // default title set next.
        ButterKnife.bind(this);
        pageTitle = getString(R.string.title_class);
        getParamsBundle();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((AppContext) getApplication()).saveClassInfo(urlParams);
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        gradeSubject.setText(userInfoManager.getGradeSubjectText(this,false));
    }

}
