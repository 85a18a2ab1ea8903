/*
 * Passes each named event and its JSON parameters straight to ShareConfigManager for reporting.
 */
package com.bytedance.ug.sdk.share.util;

import com.bytedance.ug.sdk.share.config.ShareConfigManager;

import org.json.JSONObject;

public class ShareEventReporter {

    public static void sendEvent(String event, JSONObject params) {
        ShareConfigManager.getInstance().reportEvent(event, params);
    }

}
