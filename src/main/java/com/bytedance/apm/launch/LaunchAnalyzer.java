/*
 * Holds one shared launch-analysis configuration and writes log lines under a single tag;
 * getConfig lazily builds builder defaults when none was set.
 */
package com.bytedance.apm.launch;

import android.util.Log;

import com.bytedance.apm.ApmConfig;

public class LaunchAnalyzer {
    private static final String TAG = "LaunchAnalysis";
    private LaunchConfig config;

    private static final class SingletonHolder {
        private static final LaunchAnalyzer INSTANCE = new LaunchAnalyzer();
    }

    public static LaunchAnalyzer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LaunchAnalyzer() {
    }


    /**
     * Passing null to setConfig makes the next call here build fresh defaults again.
     */
    public synchronized LaunchConfig getConfig() {
        if (config == null) {
            config = new LaunchConfig.Builder().build();
        }
        return config;
    }

    public synchronized void setConfig(LaunchConfig config) {
        this.config = config;
    }

    public void logInfo(String message) {
        Log.i(TAG, message);
    }

    public void logError(String message) {
        Log.e(TAG, "notice!!!+ " + message);
    }

    public void logDebug(String message) {
        // Debug lines are dropped unless ApmConfig reports debug mode.
        if (ApmConfig.isDebugMode()) {
            Log.d(TAG, message);
        }
    }
}
