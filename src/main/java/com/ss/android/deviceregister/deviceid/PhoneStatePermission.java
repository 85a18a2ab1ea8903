/*
 * Checks whether the app holds the phone-state permission at runtime. It treats older platforms as
 * granted and any failure during the check as denied.
 */
package com.ss.android.deviceregister.deviceid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

class PhoneStatePermission {
    private static boolean hasPermission(final Context context, final String permission) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Before API 23, permissions are granted at install time, so no runtime check is needed.
        if (sdkVersion < 23) {
            return true;
        } else {
            try {
                return context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED ? false : true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }
}
