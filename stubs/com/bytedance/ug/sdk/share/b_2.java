/*
 * Stands in for the share SDK's entry class (obfuscated name com.bytedance.ug.sdk.share.b_2; its own
 * name is not known), as the app's share manager (logging/ActivityStack) calls it:
 * i(Application) starts the SDK's activity tracking (util/ActivityTracker), g(Application,
 * ShareComponents) hands the host's parts to config/ShareConfigManager, and j(ShareParams2) starts
 * one share through flow/ShareStarter.
 */
package com.bytedance.ug.sdk.share;

import android.app.Application;

import com.bytedance.ug.sdk.share.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.core.depend.ShareComponents;
import com.bytedance.ug.sdk.share.flow.ShareStarter;
import com.bytedance.ug.sdk.share.internal.state.ShareActivityVisibility;
import com.bytedance.ug.sdk.share.params.ShareParams2;
import com.bytedance.ug.sdk.share.util.ActivityTracker;

public final class b_2 {

    private static boolean tracking;

    private b_2() {
    }

    /**
     * ActivityTracker adds a lifecycle callback per registration, so it is registered once per
     * process.
     */
    public static synchronized void i(Application application) {
        ShareActivityVisibility.getInstance().setContext(application);
        if (!tracking) {
            ActivityTracker.registerCallbacks(application);
            tracking = true;
        }
    }

    public static void g(Application application, ShareComponents components) {
        ShareActivityVisibility.getInstance().setContext(application);
        ShareConfigManager.getInstance().setComponents(components);
    }

    public static void j(ShareParams2 params) {
        new ShareStarter(params).share();
    }
}
