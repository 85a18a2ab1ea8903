/*
 * Turns failed main-frame loads into error reports and a redirect to an error page. Both WebView
 * error callbacks first drop null requests or views. Sub-resource failures are then ignored, apart
 * from logging. showError builds a UrlError and a HybridError for whichever listeners are set,
 * then loads errorPageUrl in the same view. SSL failures are cancelled without reaching showError.
 */
package com.valdarex.baselibrary2.hybrid;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridError;
import com.valdarex.baselibrary2.hybrid.urlerror.UrlErrorListener;
import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.model.UrlError;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class FZWebViewClient extends BridgeWebViewClient {

    private  static final String TAG = "FZWebViewClient";

    public  static final String ERROR_PAGE_URL = "file:///android_asset/404/404.html";
    /**
     * Defaults to the bundled asset page. setErrorPageUrl replaces it for failures reported after
     * the call.
     */
    private String errorPageUrl = ERROR_PAGE_URL;

    private UrlErrorListener urlErrorListener;
    private HybridCallback hybridErrorListener ;

    public FZWebViewClient(BridgeWebView webView) {
        super(webView);
    }
    public void setHybridErrorListener(HybridCallback hybridErrorListener) {
        this.hybridErrorListener = hybridErrorListener;
    }
    public void setErrorPageUrl(String errorPageUrl) {
        this.errorPageUrl = errorPageUrl;
    }
    public void setUrlErrorListener(UrlErrorListener urlErrorListener) {
        this.urlErrorListener = urlErrorListener;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request == null) {
            Logger2.warn(TAG, "onReceivedError: request is null");
            return;
        }
        if (view == null) {
            Logger2.warn(TAG, "onReceivedError: view is null");
            return;
        }
        // Only failures of the main document count; a failed image or script load is ignored here.
        if(request.isForMainFrame()) {
            // getErrorCode and getDescription need API 23. Older devices report code -1 and the
            // error's toString text instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showError(view, error.getErrorCode(), error.getDescription().toString());
            } else {
                showError(view, -1, error.toString());
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (request == null) {
            Logger2.warn(TAG, "onReceivedHttpError: request is null");
            return;
        }
        if (view == null) {
            Logger2.warn(TAG, "onReceivedHttpError: view is null");
            return;
        }
        // Logging happens before the main-frame filter, so sub-resource HTTP errors are only
        // logged. For example, a 404 on an image stops after this line, while a 500 on the page
        // itself reaches showError with code 500.
        Logger2.error(TAG, "onReceivedHttpError -> "+errorResponse.getStatusCode()+"，"+request.isForMainFrame()+", source:"+request.getUrl()+" : "+view.getUrl());
        if(request.isForMainFrame() == false){
            return;
        }
        showError(view,errorResponse.getStatusCode(),errorResponse.toString());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showError(WebView webView, int errorCode, String error) {
        // Each listener is optional, and each gets its own error object. The HybridError carries
        // no code.
        if(urlErrorListener !=null ){
            UrlError urlError = new UrlError();
            // The URL is read before the error page is loaded, so listeners get the URL the view
            // held when the failure was reported.
            urlError.setUrl(webView.getUrl());
            urlError.setCode(errorCode);
            urlError.setMessage(error);
            urlErrorListener.onUrlError(urlError);
        }
        if(hybridErrorListener != null){
            HybridError hybridError = new HybridError();
            hybridError.setUrl(webView.getUrl());
            hybridError.setMessage(error);
            hybridErrorListener.onError(hybridError);
        }
        // Loaded after both listeners have been notified.
        webView.loadUrl(errorPageUrl);
    }

    // 证书校验失败时不继续加载
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // No listener is told and no error page is shown; loading simply stops.
        sslErrorHandler.cancel();
    }
}
