/*
 * Stands in for the vendor TTNet-backed network client (obfuscated
 * com.bytedance.article.common.network.a_2; TTNet is not rebuilt), which the start makes the
 * default client.
 */
package com.bytedance.article.common.network;

import com.bytedance.common.utility.m;

public class a_2 extends m {
}
