/*
 * Listener that receives a bitmap once it has been loaded and is usable.
 */
package com.valdarex.baselibrary2.image.loader;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BitmapCallback {
    /**
     * 当Bitmap准备被使用时调用
     * @param bitmap
     */
    void onBitmapReady(@NonNull Bitmap bitmap);
}
