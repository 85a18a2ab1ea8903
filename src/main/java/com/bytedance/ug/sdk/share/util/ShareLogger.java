/*
 * Static logging helpers that hand each tag and message, with the matching android.util.Log
 * priority level, to ShareConfigManager's log method.
 */
package com.bytedance.ug.sdk.share.util;

import android.util.Log;

import com.bytedance.ug.sdk.share.config.ShareConfigManager;

public class ShareLogger {
    public static void debug(String tag, String info) {
        // Log.DEBUG and the others are used only as int priority constants here; where the output
        // goes depends on ShareConfigManager.
        ShareConfigManager.getInstance().log(Log.DEBUG, tag, info);
    }
    public static void error(String tag, String info) {
        ShareConfigManager.getInstance().log(Log.ERROR, tag, info);
    }
    public static void info(String tag, String info) {
        ShareConfigManager.getInstance().log(Log.INFO, tag, info);
    }
    public static void verbose(String tag, String info) {
        ShareConfigManager.getInstance().log(Log.VERBOSE, tag, info);
    }
    public static void warn(String tag, String info) {
        ShareConfigManager.getInstance().log(Log.WARN, tag, info);
    }
}
