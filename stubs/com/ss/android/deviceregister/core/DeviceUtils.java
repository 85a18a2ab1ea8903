/*
 * Stands in for the vendor com.ss.android.deviceregister.core.DeviceUtils: the client udid, a
 * random id made once per install and kept in prefs.
 */
package com.ss.android.deviceregister.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class DeviceUtils {

    private static final String PREFS = "device_register_udid";

    private DeviceUtils() {
    }

    public static synchronized String getUdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        String udid = prefs.getString("clientudid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            prefs.edit().putString("clientudid", udid).apply();
        }
        return udid;
    }
}
