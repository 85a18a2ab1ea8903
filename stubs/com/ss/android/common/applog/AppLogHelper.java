/*
 * Stands in for the vendor com.ss.android.common.applog.AppLogHelper, where the device register
 * facade registers the app's info provider: the common request parameters (NetUtils) and the
 * device header (DeviceInfoUtils) are read from it.
 */
package com.ss.android.common.applog;

import app.network.AppInfoProvider;

public final class AppLogHelper {

    private static volatile AppInfoProvider appInfoProvider;

    private AppLogHelper() {
    }

    public static void register(AppInfoProvider provider) {
        appInfoProvider = provider;
    }

    public static AppInfoProvider getAppInfoProvider() {
        return appInfoProvider;
    }
}
