/*
 * Carries one image load: load(url) sets the address, then into(...) passes the request at once to
 * ImageLoader's registered callback, with either the ImageView or, for a BitmapCallback target, a
 * null view.
 */
package com.valdarex.baselibrary2.image.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * 一次图片加载请求：地址加目标（ImageView 或 BitmapCallback），由 ImageLoader 的 callback 执行
 */
public class ImageRequest {

    private final Context context;
    private String url;
    private BitmapCallback bitmapCallback;

    public ImageRequest(Context context) {
        this.context = context;
    }

    public ImageRequest load(String url) {
        this.url = url;
        return this;
    }

    public void into(@NonNull ImageView imageView) {
        ImageLoader.getCallback().onImageReady(this, imageView);
    }

    public void into(@NonNull BitmapCallback callback) {
        // Set before the hand-off, since the view passed along is null and the request itself
        // carries this target.
        this.bitmapCallback = callback;
        ImageLoader.getCallback().onImageReady(this, null);
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public BitmapCallback getBitmapCallback() {
        return bitmapCallback;
    }
}
