/*
 * Receives UrlError reports; WebViewController.setUrlErrorListener hands the listener to
 * FZWebViewClient.
 */
package com.valdarex.baselibrary2.hybrid.urlerror;

import com.valdarex.baselibrary2.model.UrlError;

public interface UrlErrorListener {

    /**
     * 回调URl错误
     */
    void onUrlError(UrlError error);
}
