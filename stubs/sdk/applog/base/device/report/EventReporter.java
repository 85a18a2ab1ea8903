/*
 * Stands in for the vendor sdk.applog.base.device.report.EventReporter: device-register events
 * are recorded as event_v3 events of the app log.
 */
package sdk.applog.base.device.report;

import com.ss.android.common.applog.AppLogManager;

import org.json.JSONObject;

public final class EventReporter {

    private EventReporter() {
    }

    public static void report(String event, JSONObject params) {
        AppLogManager.onEvent(null, "event_v3", event, null, 0L, 0L, false,
                params != null ? params : new JSONObject());
    }
}
