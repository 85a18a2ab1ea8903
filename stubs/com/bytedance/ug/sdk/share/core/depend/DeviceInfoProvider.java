/*
 * Stands in for the share SDK interface com.bytedance.ug.sdk.share.core.depend.DeviceInfoProvider:
 * the host's integration data: its device id and app id (sent with the SDK's reports) and its
 * local SDK config (the enable_* switches and similar keys ShareConfigManager reads).
 */
package com.bytedance.ug.sdk.share.core.depend;

import android.content.Context;

import org.json.JSONObject;

public interface DeviceInfoProvider {

    String getDeviceId();

    String getAppId();

    void updateDeviceInfo(Context context, String deviceId);

    JSONObject getLocalConfigJson();
}
