/*
 * Stands in for the vendor bdtracker helper com.bytedance.applog.util.AppLogUtil (the applog 5.x
 * SDK it fronts is not in the tree): when enabled, the logs handed to it are stored as misc logs
 * of the app log database, which the log reaper sends with its next batch.
 */
package com.bytedance.applog.util;

import android.content.Context;

import com.ss.android.common.applog.LogDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class AppLogUtil {

    private static volatile Context context;
    private static volatile String appId;
    private static volatile boolean enabled;
    private static volatile long sessionInterval;
    private static final List<String> abVersions = new ArrayList<>();

    private AppLogUtil() {
    }

    public static void init(String id, Context applicationContext) {
        appId = id;
        context = applicationContext;
    }

    public static void setSessionInterval(long interval) {
        sessionInterval = interval;
    }

    public static void setAbVersion(String abVersion) {
        synchronized (abVersions) {
            abVersions.clear();
            if (abVersion != null) {
                abVersions.add(abVersion);
            }
        }
    }

    public static void setAbVersions(List<String> versions) {
        synchronized (abVersions) {
            abVersions.clear();
            if (versions != null) {
                abVersions.addAll(versions);
            }
        }
    }

    public static void sendLogs(String logType, JSONArray logs) {
        Context ctx = context;
        if (!enabled || ctx == null || logs == null || logs.length() == 0) {
            return;
        }
        LogDatabase.getInstance(ctx).insertMiscLog(0L, logType, logs.toString());
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on, Context applicationContext) {
        enabled = on;
        if (applicationContext != null) {
            context = applicationContext;
        }
    }
}
