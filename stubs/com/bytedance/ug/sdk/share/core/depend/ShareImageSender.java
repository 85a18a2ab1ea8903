/*
 * Stands in for the share SDK interface com.bytedance.ug.sdk.share.core.depend.ShareImageSender:
 * hands a picture file (with the bounds of its region) to the host.
 */
package com.bytedance.ug.sdk.share.core.depend;

import com.bytedance.ug.sdk.share.api.entity.ShareBounds;
import com.bytedance.ug.sdk.share.listener.ShareBufferCallback;

public interface ShareImageSender {

    void sendImage(String imagePath, ShareBounds bounds, ShareBufferCallback callback);
}
