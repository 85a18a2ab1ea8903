/*
 * Defines queries for foreground state and for whether any resume happened, plus a resume-callback
 * hook.
 */
package com.bytedance.bdinstall.lifecycle;

public interface ForegroundMonitor {

    interface ResumeCallback {
        void onResume();
    }

    boolean hasResumed();

    void setResumeCallback(ResumeCallback callback);

    boolean isForeground();
}
