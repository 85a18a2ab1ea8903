/*
 * Shows a titled page whose body is a WebView loading a web address with query parameters from
 * HomeSchoolConnPresenter; the back icon closes the page.
 */
package com.valdarex.jk.education.activitys;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.api.UrlConfig;
import com.valdarex.jk.education.presenter.HomeSchoolConnPresenter;
import com.valdarex.jk.education.util.ClickGuard;
import com.valdarex.jk.education.util.Logger;

public class HomeSchoolConnActivity extends EdgeSwipeBackActivity implements View.OnClickListener {

    @Bind(R.id.tv_title)
    protected TextView tvTitle;
    @Bind(R.id.webview)
    protected WebView webView;

    private void getParamsBundle() {
        // Needs the views bound and pageTitle set first, which onCreate does before calling this.
        tvTitle.setText(pageTitle);
        findViewById(R.id.icon_back).setOnClickListener(this);
        // Configures the WebView through the presenter before any URL is loaded.
        HomeSchoolConnPresenter.getInstance(this).setupWebView(this, webView);
        loadWebPage();
    }

    private void loadWebPage() {
        // The URL is the configured address for R.string.html_wechat, then "?", then the
        // presenter's params as built by buildQuery; the full URL is logged.
        String url = UrlConfig.getInstance().getUrl(this, R.string.html_wechat) + "?" +
                HomeSchoolConnPresenter.buildQuery(
                        HomeSchoolConnPresenter.getInstance(this).getParams()
                );
        Logger.log(url);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        // Quick repeat clicks are ignored.
        if (!ClickGuard.isFastClick()) {
            switch (view.getId()) {
                case R.id.icon_back:
                    closePage();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_school_connection);
        setPageName("家校互联");
        setPageRef(getStringParam("front_page"));
        ButterKnife.bind(this);
        pageTitle = getString(R.string.home_school_connection);
        getParamsBundle();
    }
}
