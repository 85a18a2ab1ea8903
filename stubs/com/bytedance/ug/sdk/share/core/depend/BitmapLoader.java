/*
 * Stands in for the share SDK interface com.bytedance.ug.sdk.share.core.depend.BitmapLoader
 * (obfuscated in the app as com.bytedance.ug.sdk.share.c.b.f, whose a(String, listener.c) is
 * load): the host's image loader; it calls back onImageLoaded with the bitmap of the URL.
 */
package com.bytedance.ug.sdk.share.core.depend;

import com.bytedance.ug.sdk.share.listener.ShareImageCallback;

public interface BitmapLoader {

    void load(String url, ShareImageCallback callback);
}
