/*
 * Builds one analytics event as JSON and hands it, wrapped in a one-element array, to the delegate
 * chosen when the single shared instance was created. getInstance creates that instance lazily
 * with double-checked locking. Every public method apart from getInstance and onEvent simply
 * forwards to the delegate. onEvent copies the caller's extra object and shapes it either as a v3
 * record (event name plus a nested params object) or as a flat record. It then adds user, session
 * and time fields and sends the result under the log type "event_v3" or "event".
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.applog.util.AppLogDelegate;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppLogEventTracker {

    public static final String LAUNCH = "launch";
    public static final String TERMINATE = "terminate";
    public static final String ITEM_IMPRESSION = "item_impression";
    public static final String LOG_DATA = "log_data";
    public static final String EVENT = "event";
    public static final String EVENT_V3 = "event_v3";

    /**
     * Volatile so that the unlocked first check in getInstance never sees a partly constructed
     * instance.
     */
    private static volatile AppLogEventTracker sInstance;

    private AppLogDelegate delegate;

    /**
     * The delegate depends on AppLogManager.isSwitchToBdtracker() at first use, so that flag must
     * be settled before getInstance is first called.
     */
    private AppLogEventTracker() {
        if (AppLogManager.isSwitchToBdtracker()) {
            delegate = new AppLogUtilDelegate();
        } else {
            delegate = new AppLogDefaultDelegate();
        }
    }

    public static AppLogEventTracker getInstance() {
        if (sInstance == null) {
            synchronized (AppLogEventTracker.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (sInstance == null) {
                    sInstance = new AppLogEventTracker();
                }
            }
        }

        return sInstance;
    }

    private void setSessionInterval(long sessionInterval) {
        delegate.setSessionInterval(sessionInterval);
    }

    public boolean isEnabled() {
        return delegate.isEnabled();
    }

    public void initialize(String appId, Context applicationContext) {
        delegate.init(appId, applicationContext);
    }

    public void onEvent(String category, String tag, String label, long nonInteractValue,
                        long extValue, long extJson, long eventTimestamp, JSONObject extraObjectValue) {
        // When disabled, the event is dropped before any JSON is built.
        if (!isEnabled()) {
            return;
        }

        JSONObject extraJson = null;
        if (null != extraObjectValue) {
            // Round-tripping through toString gives a separate object, so the removals below leave
            // the caller's object untouched. If parsing fails, extraJson stays null and falls back
            // to an empty object.
            String extraString = extraObjectValue.toString();
            try {
                extraJson = new JSONObject(extraString);
            } catch (JSONException e) {
                // ignore.
            }
        }

        if (null == extraJson) {
            extraJson = new JSONObject();
        }

        String logType = "event";
        // For the flat shape, logData is the same object as extraJson, so fields land beside the
        // extras. For example, extras {"a":1} with category "x" and tag "y" give
        // {"a":1,"category":"x","tag":"y",...}.
        JSONObject logData = extraJson;

        if ("event_v3".equals(category)) {
            logType = "event_v3";
            logData = new JSONObject();
        }

        try {
            if ("event_v3".equals(category)) {
                if (extraJson.has("nt")) {
                    logData.put("nt", extraJson.optInt("nt"));
                }
                // nt and _event_v3 are always stripped from params, but nt is copied to the top
                // level only when it is present.
                extraJson.remove("nt");
                extraJson.remove("_event_v3");
                if (extraJson.has("ab_sdk_version")) {
                    logData.put("ab_sdk_version", extraJson.optString("ab_sdk_version"));
                    extraJson.remove("ab_sdk_version");
                }
                logData.put("event", tag);
                logData.put("params", extraJson);
                logData.put("local_time_ms", eventTimestamp);
            } else {
                logData.put("category", category);
                logData.put("tag", tag);
                if (!TextUtils.isEmpty(label)) {
                    logData.put("label", label);
                }
                // A zero value counts as absent and is left out, and the same applies to
                // ext_value.
                if (0 != nonInteractValue) {
                    logData.put("value", nonInteractValue);
                }
                if (0 != extValue) {
                    logData.put("ext_value", extValue);
                }
            }

            // The extJson argument is written as user_id, and only when it is positive.
            if (extJson > 0) {
                logData.put("user_id", extJson);

            }
            String uniqueId = AppLogManager.getUserUniqueId();
            if (!TextUtils.isEmpty(uniqueId)) {
                logData.put("user_unique_id", uniqueId);
            }
            // Session and datetime fields go on both shapes. If a put throws, the remaining puts
            // are skipped, yet the partial record is still sent.
            logData.put("session_id", AppLogManager.getCurrentSessionId());
            logData.put("datetime", AppLogManager.formatDate(eventTimestamp));
        } catch (JSONException e) {
            // ignore.
        }

        JSONArray logs = new JSONArray();
        logs.put(logData);
        sendLogs(logType, logs);
    }

    public void sendLogs(String logType, JSONArray logs) {
        delegate.sendLogs(logType, logs);
    }

    /**
     * Unlike the other forwarding methods, this one is synchronized on the tracker instance.
     */
    public synchronized void setEnabled(boolean enabled, Context applicationContext) {
        delegate.setEnabled(enabled, applicationContext);
    }

    public void setAbVersion(String abVersion) {
        delegate.setAbVersion(abVersion);
    }

    public void setAbVersions(List<String> versions) {
        delegate.setAbVersions(versions);
    }
}
