/*
 * Stands in for the vendor com.ss.android.deviceregister.base.PrefsConfig: the name of the app
 * log's preferences file, which an app key set with setAppKey makes its own.
 */
package com.ss.android.deviceregister.base;

public final class PrefsConfig {

    private static volatile String appKey;

    private PrefsConfig() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getPrefsName() {
        String key = appKey;
        return key == null || key.isEmpty() ? "applog_stats" : "applog_stats_" + key;
    }
}
