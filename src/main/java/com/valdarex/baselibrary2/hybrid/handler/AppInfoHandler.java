/*
 * Answers the web page's app-information queries. dispatchAction matches the request's action
 * string to one getter. Each getter reads a value through the callback's Context or a utility
 * class and returns it with sendSuccessData, or sends a bare sendSuccess when there is no data to
 * attach. Every path sends exactly one response for the request, and an action that matches no
 * branch is answered with error code 40002.
 */
package com.valdarex.baselibrary2.hybrid.handler;

import android.text.TextUtils;

import com.valdarex.baselibrary2.R;
import com.valdarex.baselibrary2.network.NetworkUtil;
import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.service.AppInfoService;
import com.valdarex.baselibrary2.hybrid.service.HybridResponder;
import com.valdarex.baselibrary2.util.AppUtils;
import com.valdarex.baselibrary2.util.ScreenUtils;

public class AppInfoHandler extends HybridResponder implements AppInfoService {




    @Override
    public void getCompId(HybridCallback callback, HybridRequest request) {
        // Sends success with no data attached, unlike the getters that return a value.
        sendSuccess(request);
    }

    @Override
    public void getAppName(HybridCallback callback, HybridRequest request) {
        // The name is looked up through the callback's Context, so the callback must be able to
        // supply one when this runs.
        sendSuccessData(request, AppUtils.getAppName(callback.getContext()));
    }

    @Override
    public void getAppVersion(HybridCallback callback, HybridRequest request) {
        sendSuccessData(request,AppUtils.getVersionName(callback.getContext()));
    }

    @Override
    public void getNetwork(HybridCallback callback, HybridRequest request) {
        // The type is read fresh on every call and is never cached, so each request reports the
        // state at that moment.
        final int netWorkType = NetworkUtil.getActiveNetworkType(callback.getContext());
        String status;
        // The type becomes a localised label from the string resources. 0 gives the mobile label
        // and 1 the Wi-Fi label. Any other value, for example -1 or 7, falls to the default label.
        switch (netWorkType) {
            case 0:
                status = callback.getContext().getString(R.string.net_type_mobile);
                break;
            case 1:
                status = callback.getContext().getString(R.string.net_type_wifi);
                break;
            default:
                status = callback.getContext().getString(R.string.net_type_no_no);
                break;
        }

        sendSuccessData(request, status);
    }

    @Override
    public void getAppChannel(HybridCallback callback, HybridRequest request) {
        sendSuccessData(request, AppUtils.getChannel(callback.getContext()));
    }

    @Override
    public void getCompVersion(HybridCallback callback, HybridRequest request) {
        // Like getCompId, this replies with a bare success and no data.
        sendSuccess(request);
    }

    public void dispatchAction(HybridCallback callback, HybridRequest request) {
        // TextUtils.equals accepts null. A request with no action therefore falls through every
        // branch to the 40002 error instead of throwing.
        if (TextUtils.equals(request.getAction(), "uuid")) {
            getUuid(callback, request);
        } else if (TextUtils.equals(request.getAction(), "appName")) {
            getAppName(callback, request);
        } else if (TextUtils.equals(request.getAction(), "appVersion")) {
            getAppVersion(callback, request);
        } else if (TextUtils.equals(request.getAction(), "appChannel")) {
            getAppChannel(callback, request);
        } else if (TextUtils.equals(request.getAction(), "compVersion")) {
            getCompVersion(callback, request);
        } else if (TextUtils.equals(request.getAction(), "compId")) {
            getCompId(callback, request);
        } else if (TextUtils.equals(request.getAction(), "network")) {
            getNetwork(callback, request);
        }else {
            sendErrorCode(request, 40002);
        }
    }

    @Override
    public void getUuid(HybridCallback callback, HybridRequest request) {
        // The uuid comes from ScreenUtils, not AppUtils, and is read with the callback's Context.
        sendSuccessData(request,ScreenUtils.getUuid(callback.getContext()));
    }
}
