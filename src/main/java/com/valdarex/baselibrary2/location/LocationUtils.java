/*
 * Static helpers for requesting the current location. The result is delivered to a
 * LocationCallback.
 */
package com.valdarex.baselibrary2.location;

import android.app.Dialog;
import android.content.Context;

/**
 * 通用位置服务封装
 *
 */
public class LocationUtils {
    private static final String TAG = "LocationUtils";

    /**
     * The dialog argument is ignored. This call simply forwards the context and callback to
     * requestLocation.
     */
    @Deprecated
    public static void requestLocationWithDialog(Context context, Dialog dialog, LocationCallback callback) {
        requestLocation(context, callback);
    }

    public static void requestLocation(Context context, LocationCallback callback) {}

    private static void startLocating() {}

    private static void stopLocating() {}


}
