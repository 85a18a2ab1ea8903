/*
 * Static entry point that cannot be instantiated and passes the caller's Context straight to two
 * calls on m: one returns nothing, the other returns a String.
 */
package com.ss.android.deviceregister.deviceid;

import android.content.Context;

import com.bytedance.bdinstall.m;

public final class DeviceRegisterHelper {

    private DeviceRegisterHelper() {

    }


    public static void initDeviceRegister(Context context) {
        m.b(context);
    }

    public static String getDeviceIdentifier(Context context) {
        return m.c(context);
    }
}
