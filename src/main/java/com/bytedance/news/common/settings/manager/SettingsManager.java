package com.bytedance.news.common.settings.manager;

import android.content.Context;

/**
 * Settings内部使用的全局类，持有Application Context
 */
public class SettingsManager {

    /**
     * Application context only, so holding it statically does not keep an Activity alive.
     */
    private static volatile Context appContext;

    private SettingsManager() {
    }

    /**
     * 确保SettingsManager已经被正常初始化，如果没有初始化时会直接抛出异常
     */
    public static void ensureInitialized() {

        // Throws IllegalStateException until init has been called with a context.
        if (appContext == null) {
            synchronized (SettingsManager.class) {
                if (appContext == null) {
                    throw new IllegalStateException("SettingsManager尚未被配置");
                }
            }
        }
    }

    /**
     * Retrieve the Application Context.
     *
     * @return appContext The application context.
     */
    public static Context getAppContext() {
        ensureInitialized();
        return appContext;
    }

    /**
     * Initialize the SettingsManager with the Application Context.
     *
     * @param context Application's Context.
     */
    public static synchronized void init(Context context) {
        // Only the first init takes effect; later calls are ignored even if they pass a different
        // context.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
