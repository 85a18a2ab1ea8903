/*
 * Stands in for the vendor com.ss.android.common.applog.ApplogServiceImpl, the app-log service
 * other modules reach: init marks it prepared and lets it hand on what it cached before. No
 * module of this app calls it before init, so it has nothing cached.
 */
package com.ss.android.common.applog;

public final class ApplogServiceImpl {

    public static volatile boolean isServicePrepared;

    private ApplogServiceImpl() {
    }

    public static void handleCachedData() {
    }
}
