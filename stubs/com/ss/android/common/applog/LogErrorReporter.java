/*
 * Stands in for the vendor com.ss.android.common.applog.LogErrorReporter: an app-log error (type,
 * code, details) is logged and handed to the plugin sender, when one is set.
 */
package com.ss.android.common.applog;

import com.bytedance.common.utility.Logger;

import java.util.Arrays;

public final class LogErrorReporter {

    private static volatile PluginSender pluginSender;

    private LogErrorReporter() {
    }

    public interface PluginSender {
        void sendError(int type, int code, Object[] details);
    }

    public static void setPluginSender(PluginSender sender) {
        pluginSender = sender;
    }

    public static void report(int type, int code, Object[] details) {
        Logger.w("AppLog", "error " + type + "/" + code + (details != null ? " " + Arrays.toString(details) : ""));
        PluginSender sender = pluginSender;
        if (sender != null) {
            sender.sendError(type, code, details);
        }
    }
}
