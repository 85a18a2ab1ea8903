/*
 * Carries out an ImageRequest with Glide in one of two ways. With a view, the URL is loaded
 * straight into it. Without one, a Bitmap is decoded against the request's context and passed to
 * the request's BitmapCallback. A request with neither a view nor a callback is dropped without
 * loading anything.
 */
package com.valdarex.baselibrary2.util.image.loader.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valdarex.baselibrary2.image.loader.BitmapCallback;
import com.valdarex.baselibrary2.image.loader.ImageLoadCallback;
import com.valdarex.baselibrary2.image.loader.ImageRequest;

/**
 * 用 Glide 执行加载请求：有 ImageView 时显示到该 View，否则把 Bitmap 交给请求的 BitmapCallback
 */
public class GlideImageLoadCallback implements ImageLoadCallback {

  @Override
  public void onImageReady(@NonNull ImageRequest imageRequest, ImageView imageView) {
    if (imageView != null) {
      // Glide.with(view) ties the load to the lifecycle of the page holding the view, so the load
      // stops when that page is destroyed.
      Glide.with(imageView).load(imageRequest.getUrl()).into(imageView);
      return;
    }
    final BitmapCallback callback = imageRequest.getBitmapCallback();
    if (callback == null) {
      return;
    }
    // A CustomTarget built without a size loads the image at its original size. The anonymous
    // target is not kept, so nothing here can cancel the load once started.
    Glide.with(imageRequest.getContext())
        .asBitmap()
        .load(imageRequest.getUrl())
        .into(new CustomTarget<Bitmap>() {
          @Override
          public void onResourceReady(@NonNull Bitmap resource,
              @Nullable Transition<? super Bitmap> transition) {
            // Glide delivers the result on the main thread, so the callback runs there.
            callback.onBitmapReady(resource);
          }

          @Override
          public void onLoadCleared(@Nullable Drawable placeholder) {
            // The bitmap was handed over in onResourceReady; nothing here holds on to it.
          }
        });
  }
}
