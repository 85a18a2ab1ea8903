/*
 * Callback receiving the share content when a result is ready.
 */
package com.bytedance.ug.sdk.share.listener;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface ShareResultCallback {
    void onResult(ShareContent shareContent);
}
