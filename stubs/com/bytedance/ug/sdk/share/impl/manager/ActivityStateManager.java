/*
 * Stands in for the share SDK's foreground tracker com.bytedance.ug.sdk.share.impl.manager.ActivityStateManager,
 * fed by util/ActivityTracker's onActivityStarted/onActivityStopped: it counts the started
 * activities, so the app is in the foreground while the count is above zero.
 */
package com.bytedance.ug.sdk.share.impl.manager;

import android.app.Activity;

public class ActivityStateManager {

    private static final ActivityStateManager INSTANCE = new ActivityStateManager();

    private int startedCount;

    private ActivityStateManager() {
    }

    public static ActivityStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onStarted(Activity activity) {
        startedCount++;
    }

    public synchronized void onStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
    }
}
