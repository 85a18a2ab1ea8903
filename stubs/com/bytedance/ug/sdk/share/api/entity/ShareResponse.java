/*
 * Stands in for the share SDK's result entity com.bytedance.ug.sdk.share.api.entity.ShareResponse
 * (obfuscated in the app as com.bytedance.ug.sdk.share.api.entity.l, whose field a is status):
 * status 10000 = shared, 10001 = cancelled by the user, 10002 = failed; errCode/errMsg carry the
 * channel's own code and text.
 */
package com.bytedance.ug.sdk.share.api.entity;

import com.bytedance.ug.sdk.share.core.model.ShareChannelGroup;
import com.bytedance.ug.sdk.share.listener.ShareEventCallback;

public class ShareResponse {

    public static final int STATUS_SUCCESS = 10000;
    public static final int STATUS_CANCEL = 10001;
    public static final int STATUS_FAILED = 10002;

    public int status;
    public int errCode;
    public String errMsg;
    public ShareChannelGroup channelGroup;

    public ShareResponse(int status, ShareChannelGroup channelGroup) {
        this.status = status;
        this.channelGroup = channelGroup;
    }

    /**
     * Hands a response with {@code status} for the content's channel to the content's event
     * callback. Without content or callback there is nobody to tell.
     */
    public static void notifyShareResult(int status, ShareContent content) {
        if (content == null || content.getEventCallback() == null) {
            return;
        }
        content.getEventCallback().onResponse(new ShareResponse(status, content.getChannelGroup()));
    }
}
