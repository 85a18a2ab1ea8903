/*
 * Adapts Glide's SimpleTarget to BitmapCallback. When Glide finishes decoding, onResourceReady
 * passes the bitmap to the callback. The optional width and height are the size Glide is asked to
 * produce.
 */
package com.valdarex.baselibrary2.image.loader.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valdarex.baselibrary2.image.loader.BitmapCallback;

class BitmapTarget extends SimpleTarget<Bitmap> {
    private BitmapCallback callback;

    /**
     * Uses SimpleTarget's no-argument constructor, which asks Glide for the original image size.
     */
    BitmapTarget(BitmapCallback callback) {
        this.callback = callback;
    }

    /**
     * Requests a bitmap of width by height pixels.
     */
    BitmapTarget(BitmapCallback callback, int width, int height) {
        super(width, height);
        this.callback = callback;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
        // A null callback is allowed. In that case the loaded bitmap is dropped.
        if (callback != null) {
            callback.onBitmapReady(resource);
        }
    }
}
