/*
 * Stands in for the vendor com.bytedance.ttnet.TTNetInit (plain stand-in: the TTNet network stack
 * and its Cronet kernel are not rebuilt): keeps the app's dependency and hooks so the start can
 * run; no kernel is loaded and no request goes through it.
 */
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.frameworks.baselib.network.d.e_2;

public final class TTNetInit {

    private static volatile f_2 ttNetDepend;
    private static volatile e_2.b_2<?> apiProcessHook;
    private static volatile e_2.i<?> monitorProcessHook;

    private TTNetInit() {
    }

    public static void setTTNetDepend(f_2 depend) {
        ttNetDepend = depend;
    }

    public static f_2 getTTNetDepend() {
        return ttNetDepend;
    }

    public static void tryInitTTNet(Context context, Application application, e_2.b_2<?> apiHook,
            e_2.i<?> monitorHook, Object extraHook, boolean mainProcess, boolean delayInit) {
        apiProcessHook = apiHook;
        monitorProcessHook = monitorHook;
        if (apiHook != null) {
            apiHook.onTryInit();
        }
    }

    /** The stand-in has no Cronet kernel to load. */
    public static void preInitCronetKernel() {
    }
}
