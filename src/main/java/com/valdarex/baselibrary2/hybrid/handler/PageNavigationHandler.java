/*
 * Handles page navigation requests from the web page. dispatchAction routes "start", "back" and
 * "getData". Opening and going back pass the whole request to the callback and send no reply from
 * this class, so any response is left to the callback. getPageData returns whatever the callback
 * gives for the request. Any other action gets code 40002.
 */
package com.valdarex.baselibrary2.hybrid.handler;

import android.text.TextUtils;

import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.service.HybridResponder;
import com.valdarex.baselibrary2.hybrid.service.PageService;

public class PageNavigationHandler extends HybridResponder implements PageService {

    @Override
    public void goBack(HybridCallback callback, HybridRequest request) {
        // The request object goes on to callback.dispatch unchanged, so its parameters and action
        // reach the callback as received.
        callback.dispatch(request);
    }

    @Override
    public void openPage(HybridCallback callback, HybridRequest request) {
        callback.sendRequest(request);
    }

    public void dispatchAction(HybridCallback callback, HybridRequest request) {
        if (TextUtils.equals(request.getAction(), "start")) {
            openPage(callback, request);
        } else if (TextUtils.equals(request.getAction(), "back")) {
            goBack(callback, request);
        } else if (TextUtils.equals(request.getAction(), "getData")) {
            getPageData(callback, request);
        } else {
            sendErrorCode(request, 40002);
        }
    }

    @Override
    public void getPageStatus(HybridCallback callback, HybridRequest request) {

    }

    @Override
    public void getPageData(HybridCallback callback, HybridRequest request) {
        // The callback receives the full request, so it can choose the value from the request's
        // parameters.
        sendSuccessData(request, callback.getReturnValue(request));
    }

    @Override
    public void closePage(HybridCallback callback, HybridRequest request) {

    }
}
