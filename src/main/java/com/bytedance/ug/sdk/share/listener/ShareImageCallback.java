/*
 * Callback told that an image is loading, then given the loaded Bitmap.
 */
package com.bytedance.ug.sdk.share.listener;

import android.graphics.Bitmap;

public interface ShareImageCallback {

    void onImageLoaded(Bitmap bitmap);

    void onLoading();
}
