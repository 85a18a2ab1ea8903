/*
 * Stands in for the vendor network client base (obfuscated com.bytedance.common.utility.m; the
 * vendor network stack is not rebuilt): j() sets the process's default client.
 */
package com.bytedance.common.utility;

public abstract class m {

    private static volatile m defaultClient;

    public static void j(m client) {
        defaultClient = client;
    }
}
