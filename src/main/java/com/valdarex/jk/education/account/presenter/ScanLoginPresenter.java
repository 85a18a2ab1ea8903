/*
 * Handles the device side of a QR code login on a PC: scanQrCode reports the scan and confirmLogin
 * confirms it with the user's id and a jump type. Both requests key on the code's uuid. A
 * successful confirm closes the screen, and opens home first when the type is 0.
 */
package com.valdarex.jk.education.account.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.net.rest.HttpError;
import com.valdarex.baselibrary2.util.ToastUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.AppHttpResult;
import com.valdarex.jk.education.config.api.ApiConfig;
import com.valdarex.jk.education.helper.HttpParamsHelper;
import com.valdarex.jk.education.router.RouteNavigator;
import com.valdarex.jk.education.logging.UserManager;
import com.valdarex.jk.education.modules.account.activities.ScanLoginOnPcActivity;
import com.valdarex.jk.education.utils.http.AppHttpCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the scanned code to the server and confirms the login on the PC that shows it.
 */
public class ScanLoginPresenter {
    private ScanLoginOnPcActivity activity;

    public ScanLoginPresenter(ScanLoginOnPcActivity activity) {
        this.activity = activity;
    }

    /**
     * uid is sent as uuid, and the user id falls back to "0" when none is stored. extraParam is
     * added, encoded by HttpParamsHelper, only when data is non-empty.
     */
    public void confirmLogin(final Context cxt, String uid, int type, String data) {
        this.activity.showLoading();

        Map<String, String> map = new HashMap<>();
        map.put("uuid", uid);
        map.put("userId", UserManager.getInstance().getUserIdOrDefault(cxt, "0"));
        map.put("jumpType", String.valueOf(type));
        if (!TextUtils.isEmpty(data)) {
            map.put("extraParam", HttpParamsHelper.encode(data));
        }

        (RestManager.newRequestBuilder()).url(ApiConfig.qrcodeConfirmUrl()).params(map).enqueue(new AppHttpCallBack<AppHttpResult<Boolean>>(cxt) {
            protected void onSuccess(AppHttpResult<Boolean> result) {
                // Only jump type 0 opens the home screen; any other type just closes the screen
                // with goBack.
                if (type == 0)
                    RouteNavigator.with(cxt).path(R.string.path_home).navigate();

                activity.onBack();
                activity.goBack();
            }

            // goBack is not called on failure; the user sees the server message as a toast.
            protected void onFailed(@NonNull HttpError e) {
                activity.onBack();

                ToastUtils.show(cxt, e.getMessage());
            }
        });
    }

    /**
     * Tells the server the code was scanned. On success the countdown restarts; on failure the
     * screen shows a timeout with the server message.
     */
    public void scanQrCode(final Context cxt, String uuid) {
        (RestManager.newRequestBuilder()).url(ApiConfig.qrcodeScanUrl()).addParam("uuid", uuid).enqueue(new AppHttpCallBack<AppHttpResult<Boolean>>(cxt) {
            protected void onSuccess(AppHttpResult<Boolean> result) {
                activity.restartCountdown();
            }

            protected void onFailed(@NonNull HttpError e) {
                activity.showTimeOut(e.getMessage());
            }
        });
    }
}
