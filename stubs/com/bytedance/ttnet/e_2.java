/*
 * Stands in for the vendor Cronet loader state (obfuscated com.bytedance.ttnet.e_2; TTNet is not
 * rebuilt): a() is the text of the exception that stopped the Cronet kernel from loading. The
 * stand-in loads no kernel, so there is none.
 */
package com.bytedance.ttnet;

public final class e_2 {

    private e_2() {
    }

    public static String a() {
        return null;
    }
}
