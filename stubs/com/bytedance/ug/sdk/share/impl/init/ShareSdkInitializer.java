/*
 * Stands in for the share SDK's initializer com.bytedance.ug.sdk.share.impl.init.ShareSdkInitializer,
 * which ShareConfigManager.setComponents calls first. The vendor's start-up work behind it (its
 * server settings) is a vendor service; this stand-in only logs that the SDK was started.
 */
package com.bytedance.ug.sdk.share.impl.init;

import com.bytedance.ug.sdk.share.core.depend.ShareComponents;
import com.bytedance.ug.sdk.share.util.ShareLogger2;

public class ShareSdkInitializer {

    private static final String TAG = "ShareSdkInitializer";
    private static final ShareSdkInitializer INSTANCE = new ShareSdkInitializer();

    private ShareSdkInitializer() {
    }

    public static ShareSdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(ShareComponents components) {
        ShareLogger2.warn(TAG, components == null ? "init without components" : "init");
    }
}
