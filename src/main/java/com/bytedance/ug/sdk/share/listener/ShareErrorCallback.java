/*
 * Callback for an error code tied to a task id, or a ready URL.
 */
package com.bytedance.ug.sdk.share.listener;

public interface ShareErrorCallback {

    void onError(int errorCode, String taskId);

    void onUrlReady(String url);
}
