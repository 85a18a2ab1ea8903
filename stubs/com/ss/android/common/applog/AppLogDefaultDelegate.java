/*
 * Stands in for the vendor com.ss.android.common.applog.AppLogDefaultDelegate, AppLogEventTracker's
 * delegate outside bdtracker mode: when enabled, the logs handed to it are stored as misc logs of
 * the app log database, which the log reaper sends with its next batch.
 */
package com.ss.android.common.applog;

import android.content.Context;

import com.bytedance.applog.util.AppLogDelegate;

import java.util.List;

import org.json.JSONArray;

public class AppLogDefaultDelegate implements AppLogDelegate {

    private volatile Context context;
    private volatile boolean enabled;

    @Override
    public void init(String appId, Context applicationContext) {
        context = applicationContext;
    }

    @Override
    public void setSessionInterval(long interval) {
    }

    @Override
    public void setAbVersion(String abVersion) {
    }

    @Override
    public void setAbVersions(List<String> versions) {
    }

    @Override
    public void sendLogs(String logType, JSONArray logs) {
        Context ctx = context;
        if (enabled && ctx != null && logs != null && logs.length() > 0) {
            LogDatabase.getInstance(ctx).insertMiscLog(0L, logType, logs.toString());
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean on, Context applicationContext) {
        enabled = on;
        if (applicationContext != null) {
            context = applicationContext;
        }
    }
}
