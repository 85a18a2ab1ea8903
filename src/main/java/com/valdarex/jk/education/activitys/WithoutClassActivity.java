/*
 * Shows web content that needs no class selection, taken either from a URL or from a
 * notification's HTML. getParamsBundle picks the source: with no html_url it renders the
 * notification content directly. Otherwise it appends the launch parameters as a query when the
 * URL has none and loads the presenter-completed URL. The web view pauses and resumes with the
 * activity, and on resume a two-step guide overlay is shown for one specific page title while a
 * stored flag is set.
 */
package com.valdarex.jk.education.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.activitys.fragments.NoviceGuideFragment;
import com.valdarex.jk.education.beans.NotificationMsg;
import com.valdarex.jk.education.data.DataStore;
import com.valdarex.jk.education.presenters.HomeSchoolConnPresenter;
import com.valdarex.jk.education.utils.Callback;
import com.valdarex.jk.education.utils.ClickGuard;
import com.valdarex.jk.education.utils.Logger;

import java.util.Map;

/**
 * 无班级的页.例如消息中心，风采展示
 */
public class WithoutClassActivity extends EdgeSwipeBackActivity implements View.OnClickListener {
    @Bind(R.id.tv_title)
    protected TextView tvTitle;
    @Bind(R.id.webview)
    protected WebView webview;
    /**
     * Set only on the html_url path. It stays null for notification content, which keeps onResume
     * from showing the guide.
     */
    private Map<String, String> urlParams;

    private void getParamsBundle() {
        findViewById(R.id.icon_back).setOnClickListener(this);
        HomeSchoolConnPresenter.getInstance(this).setupWebView(this, webview);
        String url = getStringParam("html_url");
        // An empty or missing html_url selects the notification path, where the title comes from
        // the message and the HTML loads with no base URL. Empty content leaves the page blank and
        // keeps the default title.
        if (TextUtils.isEmpty(url)) {
            NotificationMsg msg = (NotificationMsg) getSerializableParam("notification");
            if (!TextUtils.isEmpty(msg.getContent())) {
                pageTitle = msg.getTitle();
                webview.loadDataWithBaseURL(null, msg.getContent(), "text/html", "utf-8", null);
            }
        } else {
            urlParams = (Map<String, String>) getSerializableParam("url_params");
            pageTitle = urlParams.get("jump_title");
            setPageName(pageTitle);
            setPageRef(getStringParam("front_page"));

            // Parameters are appended only when the URL has no query yet. For example, page.html
            // becomes page.html? plus the built query, while page.html?a=1 is used unchanged.
            if (!url.contains("?")) {
                url += "?" + ClickGuard.buildQuery(urlParams);
            }
            String newUrl = HomeSchoolConnPresenter.getInstance(this).completeUrl(this, url);

            Logger.log(newUrl);
            webview.loadUrl(newUrl);
        }
        tvTitle.setText(pageTitle);
    }

    /**
     * Shows the first guide image; its callback dismisses it and shows the second. Only the second
     * callback clears NoviceGuideAnalysis, so leaving after the first image keeps the guide due
     * next time.
     */
    private void showNoviceGuide() {
        // 浮层已显示，直接返回
        if (isFinishing() ||
                null != getFragmentManager().findFragmentByTag("noviceSubjectAnalysis1")
                || null != getFragmentManager().findFragmentByTag("noviceSubjectAnalysis2")) {
            return;
        }

        // The flag must already be true in DataStore. Once the second callback clears it, the
        // guide is not shown again.
        if (!DataStore.getInstance(this).getBoolean("NoviceGuideAnalysis")) {
            return;
        }

        final NoviceGuideFragment fragment1 = new NoviceGuideFragment();
        fragment1.setImageResId(R.mipmap.navigator_guide_questions_trace_1);
        fragment1.showGuide(getSupportFragmentManager(), "noviceSubjectAnalysis1");
        fragment1.setCallback(new Callback() {
            @Override
            public void onCallback(Object data) {
                // 点击第一个新手引导图片
                fragment1.dismissGuide();

                final NoviceGuideFragment fragment2 = new NoviceGuideFragment();
                fragment2.setImageResId(R.mipmap.navigator_guide_questions_trace_2);
                fragment2.showGuide(getSupportFragmentManager(), "noviceSubjectAnalysis2");
                fragment2.setCallback(new Callback() {
                    @Override
                    public void onCallback(Object data) {
                        // 点击第二个新手引导图片
                        DataStore.getInstance(WithoutClassActivity.this).putBoolean("NoviceGuideAnalysis", false);
                        fragment2.dismissGuide();
                    }
                });
            }
        });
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
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_without_class);
        ButterKnife.bind(this);
        pageTitle = getString(R.string.no_title_class);
        getParamsBundle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            webview.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webview.onResume();
        if (urlParams != null && "逐题分析".equals(urlParams.get("jump_title"))) {
            showNoviceGuide();
        }
    }
}
