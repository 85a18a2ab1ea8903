/*
 * Stands in for the share SDK's toast helper com.bytedance.ug.sdk.share.util.ToastHelper, as far as
 * the built code uses it: the switch that local share mode (ShareConfigManager.setComponents)
 * turns on to let the SDK show its toasts.
 */
package com.bytedance.ug.sdk.share.util;

public final class ToastHelper {

    public static volatile boolean enabled;

    private ToastHelper() {
    }
}
