/*
 * Wires an FZWebView for H5 pages: it installs an FZWebViewClient and a ProgressChromeClient, sets
 * the WebView's settings and registers a JS bridge handler named "requestService". Each bridge
 * call is parsed from JSON into a HybridRequest and handed, with the current HybridCallback, to
 * HybridManager for dispatch. Replies go back through the bridge's CallBackFunction. The callback
 * is shared state: a constructor or setCallback stores it, the client receives it as its error
 * listener, and the handler reads the field each time a call arrives.
 */
package com.valdarex.baselibrary2.hybrid;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebSettings;

import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.urlerror.UrlErrorListener;
import com.valdarex.baselibrary2.log.Logger2;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONObject;

/**
 * WebViewController<br>
 *
 * 用于描述 嵌套H5页面的Controller<br>
 *
 */
public class WebViewController {
    private static final String TAG = "WebViewController";

    private FZWebViewClient webViewClient;
    private FZWebView webView;
    private ProgressChromeClient webChromeClient;
    private RequestHandler requestHandler;
    private HybridCallback callback;

    public WebViewController(FZWebView webView) {
        setupWebView(webView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(FZWebView fzWebView) {
        // Both constructors run this. The two-argument constructor assigns callback first so the
        // client gets it here; the one-argument constructor passes null until setCallback runs.
        webView = fzWebView;
        webViewClient = new FZWebViewClient(webView);
        webViewClient.setHybridErrorListener(callback);
        webChromeClient = new ProgressChromeClient();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);

        //设置jsbridge
        webView.registerHandler("requestService", new RequestHandler());
        // 设置webview 默认属性

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setDomStorageEnabled(true);
        // Every load goes to the network instead of the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setTextZoom(100);//禁止跟随系统字体缩放
    }

    public ProgressChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public FZWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public FZWebView getWebView() {
        return webView;
    }

    public void setWebChromeClient(ProgressChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
    }

    public void setWebViewClient(FZWebViewClient webViewClient) {
        this.webViewClient = webViewClient;
    }

    /**
     * Hands the URL to the WebView to load; a failure still shows the client's error page.
     */
    public void loadUrl(String url) {
         webView.loadUrl(url);
    }

    public void setCallback(HybridCallback callback) {
        // The handler reads the callback field each time a bridge call arrives, so any call after
        // this one is dispatched to the new callback.
        webViewClient.setHybridErrorListener(callback);
        this.callback = callback;
    }

    public void setUrlErrorListener(UrlErrorListener urlErrorListener) {
        webViewClient.setUrlErrorListener(urlErrorListener);
    }

    private class RequestHandler implements BridgeHandler {


        @Override
        public void handler(String data, CallBackFunction function) {

            HybridRequest request = new HybridRequest();
            request.init(function);

            try {
                // service and action are required, and getString throws JSONException when either
                // is missing; callbackId is optional. Example:
                // {"service":"ui","action":"setTitle","params":{...},"callbackId":"3"}.
                JSONObject jsonObject = new JSONObject(data);
                request.setWebData(jsonObject);
                request.setService(jsonObject.getString(HybridRequest.Key.SERVICE));
                request.setAction(jsonObject.getString(HybridRequest.Key.ACTION));
                if(jsonObject.has(HybridRequest.Key.CALL_BACK_ID)){
                    request.setCallbackId(jsonObject.getString(HybridRequest.Key.CALL_BACK_ID));
                }
                HybridManager.getInstance().dispatch(callback, request);
            } catch (Exception e) {
                // Any failure, including one thrown by dispatch, is logged and sent back to the
                // page as plain "Exception:" text, not as the JSON reply that HybridResponder
                // builds.
                Logger2.info("Exception:" + e.getMessage());
                if (function != null) {
                    function.onCallBack("Exception:" + e.getMessage());
                }
            }

        }
    }

    public WebViewController(FZWebView webView, HybridCallback callback) {
        this.callback = callback;
        setupWebView(webView);
    }
}
