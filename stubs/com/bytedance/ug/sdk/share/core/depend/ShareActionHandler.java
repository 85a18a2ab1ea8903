/*
 * Stands in for the share SDK interface com.bytedance.ug.sdk.share.core.depend.ShareActionHandler:
 * host hooks for shares sent through another app's activity (package and activity name).
 */
package com.bytedance.ug.sdk.share.core.depend;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.listener.ShareEventListener;

public interface ShareActionHandler {

    void reportShare(ShareContent shareContent, String packageName, String activityName, String optionInfo);

    void doShare(ShareContent shareContent, String packageName, String activityName, String optionInfo,
                 ShareEventListener listener);
}
