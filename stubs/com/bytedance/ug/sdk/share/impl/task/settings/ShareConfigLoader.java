/*
 * Stands in for the share SDK's settings loader com.bytedance.ug.sdk.share.impl.task.settings.ShareConfigLoader,
 * which ShareConfigManager starts once a CustomShareHandler is set. The vendor loader fetches the
 * share settings (panel list, token rules) from the vendor's server, a vendor service; this stand-in
 * fetches nothing, so the SDK runs on its defaults and the host's config.
 */
package com.bytedance.ug.sdk.share.impl.task.settings;

import com.bytedance.ug.sdk.share.util.ShareLogger2;

public class ShareConfigLoader {

    private static final String TAG = "ShareConfigLoader";
    private static final ShareConfigLoader INSTANCE = new ShareConfigLoader();

    private ShareConfigLoader() {
    }

    public static ShareConfigLoader getInstance() {
        return INSTANCE;
    }

    public void init() {
        ShareLogger2.warn(TAG, "no share settings service here; defaults and host config apply");
    }
}
