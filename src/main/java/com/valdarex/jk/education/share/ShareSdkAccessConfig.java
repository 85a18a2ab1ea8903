package com.valdarex.jk.education.share;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.core.depend.DeviceInfoProvider;
import com.ss.android.common.applog.AppLogManager;
import com.valdarex.jk.education.config.AppConstants;

import org.json.JSONObject;

/**
 * The app's integration data for the share SDK: its app id and the analytics device id, which the
 * SDK sends with its reports. The app sets none of the SDK's local switches, so they keep the SDK's
 * defaults.
 */
public class ShareSdkAccessConfig implements DeviceInfoProvider {

    /**
     * A device id handed in through updateDeviceInfo, used while AppLog has none.
     */
    private volatile String deviceId;

    @Override
    public String getDeviceId() {
        // AppLog's id is asked for on every call. The id from updateDeviceInfo is used only while
        // AppLog returns null or empty.
        String appLogDeviceId = AppLogManager.getDeviceId();
        return TextUtils.isEmpty(appLogDeviceId) ? deviceId : appLogDeviceId;
    }

    @Override
    public String getAppId() {
        // The client code goes to the SDK as its decimal string.
        return String.valueOf(AppConstants.CLIENT_CODE);
    }

    @Override
    public void updateDeviceInfo(Context context, String deviceId) {
        // The field is volatile, so a value stored on one thread is seen by getDeviceId on
        // another.
        this.deviceId = deviceId;
    }

    @Override
    public JSONObject getLocalConfigJson() {
        return new JSONObject();
    }
}
