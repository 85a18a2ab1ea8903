/*
 * Shows one class's HTML page in a WebView, titled from the url_params map it was given, and
 * offers a link to other classes when the stored grades hold more than one class for the same
 * grade and subject. Tapping that link records an analytics event, stores a new url_params map and
 * page URL in DataStore, and opens another page with request code 11. When that page returns
 * RESULT_OK, the URL and title in its returned bundle replace what the WebView and title show.
 * onCreate runs readParams before initViews, because initViews reads urlParams and htmlUrl.
 */
package com.valdarex.jk.education.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.api.UrlConfig;
import com.valdarex.jk.education.beans.Grade;
import com.valdarex.jk.education.beans.Subject;
import com.valdarex.jk.education.data.AnalyticsEvent;
import com.valdarex.jk.education.data.DataStore;
import com.valdarex.jk.education.presenter.HomeSchoolConnPresenter;
import com.valdarex.jk.education.router.Router;
import com.valdarex.jk.education.utils.Analytics;
import com.valdarex.jk.education.utils.ClickGuard;
import com.valdarex.jk.education.utils.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckOtherClassActivity extends EdgeSwipeBackActivity implements View.OnClickListener {
    private String htmlUrl;

    private WebView webView;
    private TextView titleView;
    private TextView checkOtherClassView;

    private HashMap<String, String> urlParams;


    /**
     * The string-resource title is replaced at once by jump_title, so both the shown title and the
     * analytics page name come from url_params, which is read without a null check and so must be
     * present.
     */
    private void readParams() {
        pageTitle = getString(R.string.title_class);
        urlParams = (HashMap<String, String>) getSerializableParam("url_params");
        pageTitle = urlParams.get("jump_title");
        setPageName(pageTitle);
        htmlUrl = getStringParam("html_url");
        setPageRef(getStringParam("front_page"));
    }


    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.webview);
        checkOtherClassView = (TextView) findViewById(R.id.tv_check_other_class);

        // WebView setup is handed to the presenter before any URL is loaded.
        HomeSchoolConnPresenter.getInstance(this).initWebView(this, webView);

        titleView.setText(urlParams.get("jump_title"));
        Logger.log(htmlUrl);
        webView.loadUrl(htmlUrl);
        // The link starts hidden; updateOtherClassVisibility in onResume reveals it when it
        // applies.
        checkOtherClassView.setVisibility(View.GONE);
    }


    private void bindClickListeners() {
        findViewById(R.id.tv_check_other_class).setOnClickListener(this);
        findViewById(R.id.icon_back).setOnClickListener(this);
    }


    /**
     * Shows the link once a stored grade with the same gradeId holds a subject with the same
     * subjectId that lists two or more classes; e.g. gradeId "3", subjectId "5" and a matching
     * subject with 2 classes shows it. It never hides the link again. A missing or non-numeric id
     * throws NumberFormatException, which is caught and leaves the visibility unchanged.
     */
    private void updateOtherClassVisibility() {
        try {
            int gradeId = Integer.valueOf(urlParams.get("gradeId"));
            int subjectId = Integer.valueOf(urlParams.get("subjectId"));

            for (Grade grade : getDataStore().getGrades()) {
                if (grade.getGradeId() == gradeId) {
                    for (Subject subject : grade.getSubjectList()) {
                        if (subject.getSubjectId() == subjectId &&
                                subject.getClzssList() != null && subject.getClzssList().size() > 1) {
                            checkOtherClassView.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Changes the urlParams map in place, so this page's own map also now has jump_title set to
     * 其他班级.
     */
    private void openOtherClassExam() {
        urlParams.put("jump_title", "其他班级");
        urlParams.put("examId", urlParams.get("examId"));
        Bundle params = new Bundle();
        params.putSerializable("url_params", urlParams);
        params.putString("html_url",
                UrlConfig.getInstance().getUrl(this, R.string.html_check_other_class_exam_list));
        params.putString("front_page", getPageName());

        DataStore.getInstance(this).setParams(params);
        //第一个参数是需要等待startActivityResult的onActivityResult回调的activity
        //第二个参数是requestCode
        Router.openForResult(this, 11, R.string.scheme, 0, R.string.path_without_class);
    }


    /**
     * Does not call super, so BaseActivity's fragment routing does not run here. Handles only
     * request 11 with RESULT_OK, and the returned Intent must carry a returnRefreshUrl bundle with
     * html_url and url_params. The htmlUrl field stays unchanged; only the WebView and title
     * change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 11:
                    Bundle bundle = data.getBundleExtra("returnRefreshUrl");
                    String htmlUrl = bundle.getString("html_url");

                    HashMap<String, String> subUrlParams = (HashMap<String, String>) bundle.getSerializable("url_params");
                    titleView.setText(subUrlParams.get("jump_title"));
                    webView.loadUrl(htmlUrl);
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_check_other_class);
        readParams();
        initViews();
        bindClickListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView when the page goes away releases the resources it holds.
        if (webView != null) {
            webView.destroy();
        }
    }


    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_check_other_class:
                //检查其他班级成绩
                try {
                    // Copies the shared common params into a new JSONObject for this event by
                    // parsing their string form.
                    JSONObject json = new JSONObject(Analytics.getInstance(this).getCommonParams().toString());
                    Analytics.getInstance(this).trackEvent(AnalyticsEvent.EventType.PageView, "最新学情","查看_其他班级成绩", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                openOtherClassExam();
                break;
            case R.id.icon_back:
                closePage();
                break;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * The check runs again on every resume, so a change to the stored grades while the page was
     * away can reveal the link.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateOtherClassVisibility();
    }
}
