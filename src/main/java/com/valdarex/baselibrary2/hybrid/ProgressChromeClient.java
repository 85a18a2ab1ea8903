/*
 * Passes the WebView's load progress to FZWebView.updateLoading so its strip repaints. Views of
 * any other type are left alone.
 */
package com.valdarex.baselibrary2.hybrid;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if(view instanceof FZWebView){
            ((FZWebView)view).updateLoading(newProgress);
        }
    }

}
