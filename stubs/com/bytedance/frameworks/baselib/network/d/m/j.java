/*
 * Stands in for the vendor process helper com.bytedance.frameworks.baselib.network.d.m.j
 * (obfuscated name), as far as the app uses it: c(Context) tells whether this is the app's main
 * process, where the SDKs are set up.
 */
package com.bytedance.frameworks.baselib.network.d.m;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public final class j {

    private j() {
    }

    public static boolean c(Context context) {
        if (context == null) {
            return false;
        }
        String process = null;
        if (Build.VERSION.SDK_INT >= 28) {
            process = Application.getProcessName();
        }
        return process == null || process.equals(context.getPackageName());
    }
}
