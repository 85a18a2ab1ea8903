/*
 * Stands in for the vendor Cronet monitor entry (obfuscated org.chromium.c_2; the Cronet kernel is
 * not rebuilt): holds the app's Cronet dependency adapter.
 */
package org.chromium;

import com.bytedance.ttnet.j.a_2;

public final class c_2 {

    private static final c_2 INSTANCE = new c_2();

    private volatile a_2 adapter;

    private c_2() {
    }

    public static c_2 L() {
        return INSTANCE;
    }

    public void g0(a_2 dependAdapter) {
        adapter = dependAdapter;
    }
}
