/*
 * Stands in for the vendor com.ss.android.deviceregister.base.EventReportCallback: where device
 * registration reports its events.
 */
package com.ss.android.deviceregister.base;

import org.json.JSONObject;

public interface EventReportCallback {

    void onEvent(String event, JSONObject params);
}
