/*
 * Combines the page, navigation, log, service, share and data callbacks, and adds getters for the
 * Context and the FZWebView plus an onError sink for HybridError.
 */
package com.valdarex.baselibrary2.hybrid.callback;

import android.content.Context;

import com.valdarex.baselibrary2.hybrid.FZWebView;
import com.valdarex.baselibrary2.hybrid.entry.HybridError;

public interface HybridCallback extends DataProvider, NavigationCallback,
        LogCallback, ServiceCallback, PageCallback, ShareCallback {
    Context getContext();
    FZWebView getWebView();
    void onError(HybridError error);
    
}
