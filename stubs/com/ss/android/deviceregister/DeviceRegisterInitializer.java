/*
 * Stands in for the vendor com.ss.android.deviceregister.DeviceRegisterInitializer: takes the app
 * log's settings for device registration (phone details forbidden, privacy mode) and the callback
 * the register engine reports its events to.
 */
package com.ss.android.deviceregister;

import android.content.Context;

import com.ss.android.deviceregister.base.DeviceInfoUtils;
import com.ss.android.deviceregister.base.EventReportCallback;

import org.json.JSONObject;

public final class DeviceRegisterInitializer {

    private static volatile EventReportCallback eventReportCallback;

    private DeviceRegisterInitializer() {
    }

    public static void init(Context context, boolean forbidPhoneDetail, EventReportCallback callback,
            boolean allowLog, boolean fromActivity, boolean privacyMode, boolean syncNow) {
        DeviceInfoUtils.setForbidPhoneDetail(forbidPhoneDetail);
        DeviceRegisterManager.setPrivacyMode(privacyMode);
        eventReportCallback = callback;
        if (syncNow && !privacyMode) {
            DeviceRegisterManager.tryRegister(false);
        }
    }

    static void report(String event, JSONObject params) {
        EventReportCallback callback = eventReportCallback;
        if (callback != null) {
            callback.onEvent(event, params);
        }
    }
}
