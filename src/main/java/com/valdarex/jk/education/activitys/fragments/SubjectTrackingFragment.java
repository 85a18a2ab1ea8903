/*
 * Shows a chart web page for the user's current grade and subject, with a header that opens a
 * selection popup. refreshChart builds the page URL from UrlConfig plus the presenter's URL
 * parameters and updates the label. It loads the page only when the URL differs from the last one
 * loaded. It runs when the popup is dismissed, when t is called, and when c is called with false.
 */
package com.valdarex.jk.education.activitys.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.activitys.BaseActivity;
import com.valdarex.jk.education.activitys.popup.GradeSubjectPopup;
import com.valdarex.jk.education.config.UrlConfig;
import com.valdarex.jk.education.data.user.UserInfoManager;
import com.valdarex.jk.education.presenter.HomeSchoolConnPresenter;
import com.valdarex.jk.education.utils.ClickGuard;
import com.valdarex.jk.education.utils.ResultUtils;
import com.valdarex.jk.education.utils.Logger;
import com.valdarex.jk.education.utils.IdConverter;

/**
 * Description:科目追踪
 */

public class SubjectTrackingFragment extends Fragment implements View.OnClickListener {

    /**
     * Kept across onCreateView calls, so the layout is inflated and wired only once per fragment
     * instance.
     */
    private View rootView;

    private ImageView arrowImage;

    private TextView gradeSubjectText;

    private WebView webView;

    /**
     * URL last passed to loadUrl; null until the first load.
     */
    private String lastUrl;

    public SubjectTrackingFragment() {

    }

    private void initViews() {
        arrowImage = (ImageView) rootView.findViewById(R.id.change_subject_arrow);
        gradeSubjectText = (TextView) rootView.findViewById(R.id.grade_subject);
        rootView.findViewById(R.id.change_subject).setOnClickListener(this);
        webView = (WebView) rootView.findViewById(R.id.webview);
        // The host activity is cast to BaseActivity here, so this fragment only works when hosted
        // by a BaseActivity.
        HomeSchoolConnPresenter.getInstance(getContext()).initWebView((BaseActivity) getActivity(), webView);
    }

    private void showSubjectPopup(View anchorView) {
        UserInfoManager userManager = UserInfoManager.getInstance();
        GradeSubjectPopup selectSubjectPopup = new GradeSubjectPopup(getActivity());
        selectSubjectPopup.setSelectable(true);
        selectSubjectPopup.setData(userManager.getGradeSubjects());
        // Dismissing restores the mask and arrow set below and calls refreshChart, which skips the
        // reload when the resulting URL is unchanged.
        selectSubjectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ResultUtils.setMask(rootView, 1);
                arrowImage.setImageResource(R.mipmap.title_arrow_down);

                refreshChart();
            }
        });
        selectSubjectPopup.showAsDropDown(anchorView);
        arrowImage.setImageResource(R.mipmap.title_arrow_up);
        ResultUtils.setMask(rootView, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view skips initViews, which keeps the existing WebView and its
        // loaded page.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_subject_tracking, container, false);
        initViews();
        return rootView;
    }

    public void refreshChart() {
        UserInfoManager manager = UserInfoManager.getInstance();
        gradeSubjectText.setText(manager.getGradeSubjectName(getActivity()));
        String url = UrlConfig.getInstance().getUrl(getContext(), R.string.html_exam_knowledge_chart);
        url = IdConverter.concat(url, "?", HomeSchoolConnPresenter.toQueryString(HomeSchoolConnPresenter.getUrlParams(getActivity())));
        // Identical URLs are not reloaded, so repeated triggers with unchanged parameters leave
        // the page as it is.
        if (TextUtils.equals(lastUrl, url)) {
            Logger.debug("url is same");
            return;
        }
        lastUrl = url;
        webView.loadUrl(url);
    }

    @Override
    public void c(boolean state) {
        super.c(state);
        if (!state) {
            refreshChart();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks for which ClickGuard.isFastClick returns true are dropped.
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.change_subject:
                showSubjectPopup(v);
                break;
        }
    }

    @Override
    public void t() {
        super.t();
        refreshChart();
    }

    @Override
    public void u() {
        super.u();
    }
}
