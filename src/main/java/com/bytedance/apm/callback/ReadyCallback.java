/*
 * Two-hook callback contract: one signals readiness, the other signals finishing.
 */
package com.bytedance.apm.callback;

public interface ReadyCallback {

    void onReady();


    void onFinish();
}
