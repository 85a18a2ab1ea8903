/*
 * Stands in for the vendor Cronet dependency entry (obfuscated org.chromium.d_2; the Cronet kernel
 * is not rebuilt): holds the app's Cronet dependency adapter.
 */
package org.chromium;

import com.bytedance.ttnet.j.a_2;

public final class d_2 {

    private static final d_2 INSTANCE = new d_2();

    private volatile a_2 adapter;

    private d_2() {
    }

    public static d_2 a() {
        return INSTANCE;
    }

    public void setAdapter(a_2 dependAdapter) {
        adapter = dependAdapter;
    }
}
