/*
 * Stands in for the share SDK interface
 * com.bytedance.ug.sdk.share.core.depend.ShareChannelDispatcher: a host or global component that
 * sends content to channels itself.
 */
package com.bytedance.ug.sdk.share.core.depend;

import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface ShareChannelDispatcher {

    void init();

    void handleChannel(String channel);

    boolean dispatchShare(Context context, ShareContent shareContent);
}
