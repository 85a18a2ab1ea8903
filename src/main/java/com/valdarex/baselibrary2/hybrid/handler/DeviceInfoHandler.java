/*
 * Answers the web page's device queries and device actions. dispatchAction maps each action string
 * to one DeviceService method. The read-only getters take their values from ScreenUtils.
 * setScreenRotate, callPhone and getTelBook act on the device through ScreenUtils, the callback or
 * IntentUtils, and report the outcome. Each path sends exactly one response, and an action that
 * matches no branch gets error code 40002.
 */
package com.valdarex.baselibrary2.hybrid.handler;

import android.text.TextUtils;

import com.valdarex.baselibrary2.R;
import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.service.DeviceService;
import com.valdarex.baselibrary2.hybrid.service.HybridResponder;
import com.valdarex.baselibrary2.util.IntentUtils;
import com.valdarex.baselibrary2.util.ScreenUtils;

public class DeviceInfoHandler extends HybridResponder implements DeviceService {


    @Override
    public void getScreenHeight(HybridCallback callback, HybridRequest request) {
        // Index 1 of the getScreenSize array is used as the height. getScreenWidth takes index 0
        // as the width.
        sendSuccessData(request, ScreenUtils.getScreenSize()[1]);
    }

    @Override
    public void getPlatform(HybridCallback callback, HybridRequest request) {
        sendSuccessData(request, ScreenUtils.getPlatform());
    }

    @Override
    public void setScreenRotate(HybridCallback callback, HybridRequest request) {
        // True enables rotation and false disables it. Both calls pass true as their second
        // argument, and success is sent in either case.
        final boolean option = request.getParamForBoolean("option");
        if (option) {
            ScreenUtils.enableScreenRotate(callback.getContext(), true);
        } else {
            ScreenUtils.disableScreenRotate(callback.getContext(), true);
        }

        sendSuccess(request);
    }

    @Override
    public void callPhone(HybridCallback callback, HybridRequest request) {
        // The checks run in order. An empty number gets a localised error. Next, if
        // callback.shouldHandleUrl returns true, the callback has taken the number and success is
        // sent without dialling. Otherwise IntentUtils.dialPhone is tried, and if it returns false
        // the request ends with error code 50001.
        String phoneNo = request.getParam("phoneNo");
        if (TextUtils.isEmpty(phoneNo)) {
            sendErrorMessage(request, callback.getContext().getString(R.string.device_phone_empty));
        } else if (callback.shouldHandleUrl(phoneNo)) {
            sendSuccess(request);
        } else if (IntentUtils.dialPhone(callback.getContext(), phoneNo)) {
            sendSuccess(request);
        } else {
            sendErrorCode(request, 50001);
        }
    }

    @Override
    public void getTelBook(final HybridCallback callback, final HybridRequest request) {
        // When callback.canGoBack() returns true, success is sent and the contacts screen is not
        // opened. Otherwise success depends on IntentUtils.openContacts returning true, and a
        // false result gives code 50002.
        if (callback.canGoBack()) {
            sendSuccess(request);
        } else if (IntentUtils.openContacts(callback.getContext())) {
            sendSuccess(request);
        } else {
            sendErrorCode(request, 50002);
        }
    }


    @Override
    public void getName(HybridCallback callback, HybridRequest request) {
        sendSuccessData(request, ScreenUtils.getDeviceName());
    }

    @Override
    public void getScreenWidth(HybridCallback callback, HybridRequest request) {
        sendSuccessData(request, ScreenUtils.getScreenSize()[0]);
    }

    @Override
    public void getOs(HybridCallback callback, HybridRequest request) {
        sendSuccessData(request, ScreenUtils.getOsVersion());
    }

    /**
     * The action names differ from the method names. For example, "call" reaches callPhone and
     * "name" reaches getName.
     */
    public void dispatchAction(HybridCallback callback, HybridRequest request) {
        if (TextUtils.equals(request.getAction(), "name")) {
            getName(callback, request);
        } else if (TextUtils.equals(request.getAction(), "platform")) {
            getPlatform(callback, request);
        } else if (TextUtils.equals(request.getAction(), "os")) {
            getOs(callback, request);
        } else if (TextUtils.equals(request.getAction(), "screenWidth")) {
            getScreenWidth(callback, request);
        } else if (TextUtils.equals(request.getAction(), "screenHeight")) {
            getScreenHeight(callback, request);
        } else if (TextUtils.equals(request.getAction(), "setScreenRotate")) {
            setScreenRotate(callback, request);
        } else if (TextUtils.equals(request.getAction(), "call")) {
            callPhone(callback, request);
        } else if (TextUtils.equals(request.getAction(), "getTelBook")) {
            getTelBook(callback, request);
        }else {
            sendErrorCode(request, 40002);
        }
    }

}
