/*
 * Stands in for the vendor com.ss.android.common.applog.LoggerBridge: the callback through which
 * AppLogManager.requestLoggerInfo hands out the install id, version and plugin key.
 */
package com.ss.android.common.applog;

import android.content.Context;

public final class LoggerBridge {

    private LoggerBridge() {
    }

    public interface LoggerProvider {

        void onReady(String versionCode, Context context, String installId, String pluginKey);

        void onUnavailable();
    }
}
