/*
 * Callback told of a close or given a text message.
 */
package com.bytedance.ug.sdk.share.listener;

public interface ShareSimpleCallback {

    void onClose();

    void onMessage(String message);
}
