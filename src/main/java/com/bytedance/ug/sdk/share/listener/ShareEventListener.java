/*
 * Listener for an operation's start, percent progress, success, failure and cancel.
 */
package com.bytedance.ug.sdk.share.listener;

public interface ShareEventListener {

    void onSuccess();

    void onProgress(int percent);

    void onFailure(Throwable throwable);

    void onCancel();

    void onStart();
}
