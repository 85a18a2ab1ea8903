/*
 * Tracks whether the app is in the foreground by counting resumed activities. Each resume raises a
 * counter and each pause lowers it, and the foreground flag flips when the count crosses zero.
 * Registered as lifecycle callbacks, it serves the flag, a sticky has-resumed flag and an optional
 * per-resume callback through ForegroundMonitor.
 */
package com.bytedance.bdinstall.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks, ForegroundMonitor {

    private int        startedCount;
    private boolean    foreground;
    private boolean    resumed;
    private ResumeCallback resumeCallback;

    public ActivityLifecycleTracker() {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.startedCount--;
        // Zero or below means no activity is resumed. For example, one activity resumed (count 1)
        // and then paused gives 0 and marks background.
        if (this.startedCount <= 0) {
            markBackground();
        }
        // Clamping runs after the check so an unmatched pause still marks background but leaves no
        // negative count.
        if (this.startedCount < 0) {
            this.startedCount = 0;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (this.startedCount < 0) {
            this.startedCount = 0;
        }
        if (this.startedCount == 0) {
            markForeground();
        }
        this.startedCount++;
        // This flag is never reset, so hasResumed stays true after the first resume.
        this.resumed = true;

        // The callback runs on every resume, after the count and flags are updated.
        ResumeCallback cb = this.resumeCallback;
        if (cb != null) {
            cb.onResume();
        }
    }

    private void markBackground() {
        this.foreground = false;
    }

    private void markForeground() {
        this.foreground = true;
    }

    @Override
    public boolean hasResumed() {
        return this.resumed;
    }

    @Override
    public void setResumeCallback(ResumeCallback cb) {
        this.resumeCallback = cb;
    }

    @Override
    public boolean isForeground() {
        return this.foreground;
    }

}
