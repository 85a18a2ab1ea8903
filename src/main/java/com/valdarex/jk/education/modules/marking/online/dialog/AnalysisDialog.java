/*
 * Shows a question's analysis in a full-width, undimmed dialog whose body is a WebView. The
 * arguments give a title and a content string. Content starting with "http" is loaded as a page.
 * Other content is parsed as HTML with jsoup, its relative image sources are prefixed with the
 * image host, and the result is loaded as data. onCreateView binds and configures the views before
 * loadContent reads the arguments, and onActivityCreated later sizes the window to the activity's
 * visible display height.
 */
package com.valdarex.jk.education.modules.marking.online.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.config.api.ImageUrlHelper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AnalysisDialog extends DialogFragment {

    private static final String TAG = "AnalysisDialog";
    /**
     * These are the Bundle keys the caller must use for the title and the content; either may be
     * absent.
     */
    public static final String TITLE_KEY = "analysis_title";
    public static final String CONTENT_KEY = "analysis_CONTENT";
    private static final String ERROR_PAGE_URL = "file:///android_asset/404/404.html";

    private TextView titleView;
    private WebView webView;
    private ImageView closeButton;

    /**
     * Called from bindViews, so these settings are in place before loadContent starts any load.
     * Caching is turned off, so every opening fetches remote content again. From API 21, mixed
     * content is allowed so that http images can show inside https pages.
     */
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // A failed main page load replaces the view with the bundled error page.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors for sub-resources such as single images are ignored; only a failed
                // top-level document switches to the error page.
                if (request.isForMainFrame()) {
                    webView.loadUrl(ERROR_PAGE_URL);
                }
            }
        });

    }

    /**
     * Returns the height in pixels of the visible display frame of the activity's window. The
     * caller treats 0 as unknown and falls back to MATCH_PARENT.
     */
    private int getVisibleWindowHeight(Activity mActivity) {
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    private void loadContent() {
        // Without arguments, the title keeps its inflated text and nothing is loaded.
        if (getArguments() == null)
            return;
        String title = getArguments().getString(TITLE_KEY);
        String content = getArguments().getString(CONTENT_KEY);
        // A missing title shows as the text "null" after the prefix, because Java string
        // concatenation turns null into "null".
        titleView.setText("解析_" + title);
        if (TextUtils.isEmpty(content))
            return;
        // Any content starting with "http", including "https", is loaded as a URL. Everything
        // else, even plain text, goes through the HTML path.
        if (content.startsWith("http")) {
            webView.loadUrl(content);
        } else {
            Document doc = Jsoup.parse(content);
            Elements elements = doc.select("img");
            if (elements != null && !elements.isEmpty()) {
                for (int i = 0; i < elements.size(); i++) {
                    Element imgNode = elements.get(i);
                    String srcTag = imgNode.attributes().get("src");
                    // Only relative image paths are rewritten; absolute http(s) URLs, inline data
                    // URIs and missing or empty src are left alone.
                    if (srcTag == null
                            || "".equals(srcTag)
                            || srcTag.startsWith("http")
                            || srcTag.startsWith("data:"))
                        continue;
                    imgNode.attributes().remove("src");
                    // For example, a src of "img/a.png" becomes the image host URL, then "/", then
                    // "img/a.png".
                    imgNode.attributes().put("src", ImageUrlHelper.imageHostUrl() + "/" + srcTag);
                }
            }
            Log.i(TAG, "处理后的结果：" + doc.outerHtml());
            // The HTML is loaded with no base URL, so images load only because their src values
            // were made absolute above.
            webView.loadDataWithBaseURL(null, doc.outerHtml(), "text/html", "utf-8", null);
        }
    }

    private void bindViews(View rootView) {
        titleView = rootView.findViewById(R.id.tv_analysis_title);
        webView = rootView.findViewById(R.id.webview);
        closeButton = rootView.findViewById(R.id.iv_analysis_del);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        configureWebView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        // The transparent background lets only the layout's own drawing show, and a dimAmount of 0
        // keeps the activity behind fully visible.
        window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
        int contentHeight = getVisibleWindowHeight(getActivity());
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : contentHeight);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0F;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog gets its content, which
        // happens once this view is made.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_mark_analysis, container, false);
        bindViews(view);
        loadContent();
        return view;
    }



}
