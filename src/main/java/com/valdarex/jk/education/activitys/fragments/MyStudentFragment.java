/*
 * Shows a web page under the student_tracking title, with a grade and subject selector above it.
 * The root view is inflated once and then kept, so the WebView and its page survive later view
 * requests. Dismissing the GradeSubjectPopup, running t(), or calling c(false) each go through
 * reloadWebView. That method rebuilds the page URL from UserInfoManager and
 * HomeSchoolConnPresenter data and loads it only when it differs from the last one.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.a.UrlConfig;
import com.valdarex.jk.education.activitys.BaseActivity;
import com.valdarex.jk.education.activitys.a.GradeSubjectPopup;
import com.valdarex.jk.education.c.a.UserInfoManager;
import com.valdarex.jk.education.e.HomeSchoolConnPresenter;
import com.valdarex.jk.education.g.ClickGuard;
import com.valdarex.jk.education.g.IdConverter;
import com.valdarex.jk.education.g.Logger;
import com.valdarex.jk.education.g.ResultUtils;

import java.util.HashMap;

public class MyStudentFragment extends Fragment implements View.OnClickListener{
    private View rootView;
    private RelativeLayout changeSubjectLayout;
    private WebView webView;
    private TextView gradeSubjectText;
    private ImageView changeSubjectArrow;

    /**
     * The last URL handed to webView. It is null before the first load, so the first reloadWebView
     * always loads.
     */
    private String currentUrl;
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view already exists, returning it here means initViews and the presenter setup
        // run only once.
        if (null != rootView) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_subject_tracking, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        TextView titleText = (TextView) rootView.findViewById(R.id.tv_title);
        titleText.setText(R.string.student_tracking);

        changeSubjectArrow = (ImageView) rootView.findViewById(R.id.change_subject_arrow);
        gradeSubjectText = (TextView) rootView.findViewById(R.id.grade_subject);
        changeSubjectLayout = (RelativeLayout)rootView.findViewById(R.id.change_subject);
        changeSubjectLayout.setOnClickListener(this);

        webView = (WebView) rootView.findViewById(R.id.webview);
        // The presenter gets the host activity and the WebView; the host must be a BaseActivity,
        // or the cast throws.
        HomeSchoolConnPresenter.a(j()).a((BaseActivity)getActivity(), webView);
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.a()) {
            return;
        }
        switch (v.getId()) {
            case R.id.change_subject:
                showSubjectPopup(v);
                break;
        }
    }

    private void showSubjectPopup(View anchor) {
        UserInfoManager userInfoManager = UserInfoManager.a();
        GradeSubjectPopup gradeSubjectPopup = new GradeSubjectPopup(getActivity());
        gradeSubjectPopup.a(userInfoManager.c());
        gradeSubjectPopup.a(true);
        gradeSubjectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // ResultUtils.a is called with -1 when the popup opens and with 1 when it closes,
                // so each open is paired with a close.
                ResultUtils.a(rootView, 1);
                changeSubjectArrow.setImageResource(R.mipmap.title_arrow_down);
                // The reload after dismiss is what applies a newly picked grade or subject. If the
                // pick leaves the URL unchanged, reloadWebView stops at its equality check.
                reloadWebView();
            }
        });
        gradeSubjectPopup.showAsDropDown(anchor);
        // The arrow points up while the popup is showing and goes back down in onDismiss.
        changeSubjectArrow.setImageResource(R.mipmap.title_arrow_up);
        ResultUtils.a(rootView, -1);
    }

    public void reloadWebView() {
        UserInfoManager userInfoManager = UserInfoManager.a();
        // The label is updated before the URL check, so it changes even when the page is not
        // reloaded.
        gradeSubjectText.setText(userInfoManager.b(getActivity()));

        String baseUrl = UrlConfig.b().a(j(), R.string.html_my_student);
        HashMap<String, Object> urlParams = HomeSchoolConnPresenter.b(getActivity());
        // The base page, a question mark and the parameter string are joined by IdConverter.a.
        String url = IdConverter.a(baseUrl, "?", HomeSchoolConnPresenter.a(urlParams));
        // TextUtils.equals treats two nulls as equal and a null against a string as different, so
        // a matching URL skips reloading the WebView.
        if (TextUtils.equals(currentUrl, url)) {
            Logger.a("url is same");
            return;
        }
        currentUrl = url;
        webView.loadUrl(url);
    }

    @Override
    public void c(boolean hidden) {
        super.c(hidden);
        // Reloads only when hidden is false; c(true) just calls the superclass.
        if (!hidden) {
            reloadWebView();
        }
    }

    @Override
    public void t() {
        super.t();
        reloadWebView();
    }

    @Override
    public void u() {
        super.u();
    }
}
