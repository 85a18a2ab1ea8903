/*
 * Listener called after a load finishes, with the ImageRequest that produced it and the target
 * ImageView, which may be null.
 */
package com.valdarex.baselibrary2.image.loader;

import android.widget.ImageView;

import androidx.annotation.NonNull;

public interface ImageLoadCallback {


    /**
     * 加载完成
     *
     * @param imageRequest
     * @param imageView
     */
    void onImageReady(@NonNull ImageRequest imageRequest, ImageView imageView);
}
