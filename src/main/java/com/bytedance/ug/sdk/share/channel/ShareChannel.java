/*
 * Contract a channel meets to say whether it supports or can handle given content, and whether its
 * package is installed.
 */
package com.bytedance.ug.sdk.share.channel;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface ShareChannel {

    boolean isSupported(ShareContent shareContent);

    boolean canHandle(ShareContent shareContent);

    boolean isInstalled();

    String getPackageName();
}
