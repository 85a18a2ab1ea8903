/*
 * Stands in for the vendor com.bytedance.applog.util.AppLogDelegate: where AppLogEventTracker
 * sends the events it copies.
 */
package com.bytedance.applog.util;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;

public interface AppLogDelegate {

    void init(String appId, Context applicationContext);

    void setSessionInterval(long interval);

    void setAbVersion(String abVersion);

    void setAbVersions(List<String> versions);

    void sendLogs(String logType, JSONArray logs);

    boolean isEnabled();

    void setEnabled(boolean enabled, Context applicationContext);
}
