/*
 * Stands in for the share SDK's package check com.bytedance.ug.sdk.share.util.PackageUtils
 * (obfuscated in the app as com.bytedance.ug.sdk.share.util.n, whose c(String) is
 * isPackageInstalled): asks the package manager, through the context the SDK was started with,
 * whether an app is installed. Before the SDK is started it knows of no app.
 */
package com.bytedance.ug.sdk.share.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.internal.state.ShareActivityVisibility;

public final class PackageUtils {

    private PackageUtils() {
    }

    public static boolean isPackageInstalled(String packageName) {
        Context context = ShareActivityVisibility.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
