/*
 * Stands in for the share SDK's logger com.bytedance.ug.sdk.share.util.ShareLogger2: writes to
 * android.util.Log under the tag "UgShare" (or the caller's), dropping lines below the level set
 * by setLogLevel (Log.WARN until then).
 */
package com.bytedance.ug.sdk.share.util;

import android.util.Log;

public final class ShareLogger2 {

    private static final String TAG = "UgShare";
    private static volatile int logLevel = Log.WARN;

    private ShareLogger2() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void log(int priority, String tag, String message) {
        if (logLevel <= priority) {
            Log.println(priority, tag, String.valueOf(message));
        }
    }

    public static void warn(String tag, String message) {
        if (logLevel <= Log.WARN) {
            Log.w(tag, String.valueOf(message));
        }
    }

    public static void error(String message) {
        if (logLevel <= Log.ERROR) {
            Log.e(TAG, String.valueOf(message));
        }
    }
}
