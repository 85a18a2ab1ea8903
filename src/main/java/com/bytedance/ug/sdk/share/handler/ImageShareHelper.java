/*
 * Turns a share's image into either a Bitmap or a saved file path and hands it back through
 * callbacks. Results arrive as onBitmap or onPath, or as onFallback when the bitmap is missing or
 * recycled, the load fails, or the save fails. The entry points are shareImageFromEntity and
 * shareImageWithSave. They look up the current activity and then delegate to shareImage or
 * downloadAndSaveImage. Network loads go through ShareConfigManager's image loader. The shared
 * loading indicator is shown before each network load and hidden in each loader callback.
 */
package com.bytedance.ug.sdk.share.handler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.listener.ShareImageCallback;
import com.bytedance.ug.sdk.share.listener.ShareSimpleCallback;
import com.bytedance.ug.sdk.share.impl.callback.ShareBitmapCallback;
import com.bytedance.ug.sdk.share.impl.callback.SharePathCallback;
import com.bytedance.ug.sdk.share.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.impl.lifecycle.ShareActivityVisibility;
import com.bytedance.ug.sdk.share.impl.utils.LoadingIndicator;
import com.bytedance.ug.sdk.share.util.ShareIntentUtils;
import com.bytedance.ug.sdk.share.util.StorageUtils;
import com.bytedance.ug.sdk.share.util.ToastHelper;
import com.bytedance.ug.sdk.share.util.UrlUtils;

import java.io.File;

public class ImageShareHelper {


    /**
     * Because isRemoteUrl is true for any non-http string, a local path is decoded from storage on
     * the calling thread, with no indicator. An http URL is fetched by the loader instead. In the
     * local branch the callback must be non-null, since it is called without a check.
     */
    public void shareImage(final Context context, final ShareContent shareContent, final String imageUrl, final ShareBitmapCallback callback) {
        if (isRemoteUrl(imageUrl)) {
            // 本地图片 无需展示加载动画
            Bitmap shareBitmap = StorageUtils.loadBitmap(imageUrl);
            if (shareBitmap == null) {
                callback.onFallback();
                return;
            }
            callback.onBitmap(shareBitmap);
        } else {
            // 加载网络图片 需展示加载动画
            LoadingIndicator.showLoading(shareContent);
            ShareConfigManager.getInstance().loadImage(imageUrl, new ShareImageCallback() {
                @Override
                public void onLoading() {
                    // A loader onLoading call is handled here as a failed load: the indicator is
                    // hidden, the callback falls back, and a save-failed toast is shown.
                    LoadingIndicator.hideLoading();
                    if (callback != null) {
                        callback.onFallback();
                    }
                    ToastHelper.showToast(context, 4, R.string.share_sdk_image_share_save_failed);
                }

                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    LoadingIndicator.hideLoading();
                    // A null or recycled bitmap cannot be shared, so it gets the same fallback as
                    // a failed load.
                    if (bitmap == null || bitmap.isRecycled()) {
                        if (callback != null) {
                            callback.onFallback();
                        }
                        return;
                    }
                    if (callback != null) {
                        callback.onBitmap(bitmap);
                    }
                }
            });
        }
    }

    /**
     * 保存图片到本地
     */
    public String saveBitmapToFile(Bitmap shareBitmap) {
        // The name is made unique per millisecond, as share_image_<millis>.jpeg. The result is the
        // directory and name joined with File.separator, or an empty string when saving fails.
        final String imageName = "share_image_" + System.currentTimeMillis() + ".jpeg";
        final String filePath = StorageUtils.getSharePath();
        boolean saveSuccess = StorageUtils.saveBitmap(shareBitmap, filePath, imageName);
        return saveSuccess ? filePath + File.separator + imageName : "";
    }

    /**
     * 非网络地址（本地图片）时返回true
     */
    public boolean isRemoteUrl(String imageUrl) {
        // Returns true for anything that is not an http URL, such as a local file path. shareImage
        // relies on this to choose its local-load branch.
        if (!UrlUtils.isHttpUrl(imageUrl)) {
            return true;
        }
        return false;
    }


    public void downloadAndSaveImage(final ShareContent shareContent, final String imageUrl, final SharePathCallback callback, final boolean appendToPictures) {
        // With an empty URL the method returns before showing the indicator, and no callback is
        // made.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // 加载网络图片 需展示加载动画
        LoadingIndicator.showLoading(shareContent);

        ShareConfigManager.getInstance().loadImage(imageUrl, new ShareImageCallback() {
            @Override
            public void onLoading() {
                LoadingIndicator.hideLoading();
                if (callback != null) {
                    callback.onFallback();
                }
            }

            @Override
            public void onImageLoaded(Bitmap bitmap) {
                LoadingIndicator.hideLoading();
                if (bitmap == null || bitmap.isRecycled()) {
                    if (callback != null) {
                        callback.onFallback();
                    }
                    return;
                }

                final String imageName = "share_image_" + System.currentTimeMillis() + ".jpeg";

                String filePath;
                // Gallery saves go to the public pictures directory; all other saves go to the
                // share directory.
                if (appendToPictures) {
                    filePath = StorageUtils.getPicturesPath();
                } else {
                    filePath = StorageUtils.getSharePath();
                }

                boolean saveSuccess = StorageUtils.saveBitmap(bitmap, filePath, imageName);
                if (saveSuccess) {
                    if (appendToPictures) {
                        // The gallery is told about the file only after a successful save, using
                        // the context of the currently visible activity.
                        StorageUtils.addImageToGallery(ShareActivityVisibility.getInstance().getContext(), filePath + "/" + imageName, true);
                    }
                    if (callback != null) {
                        callback.onPath(filePath + File.separator + imageName);
                    }
                } else {
                    if (callback != null) {
                        callback.onFallback();
                    }
                }
            }
        });
    }

    /**
     * 加载图片并分享
     */
    public void shareImageFromEntity(final ShareContent shareContent, final ShareBitmapCallback shareContentCallback) {
        // Without a callback there is nothing to report to, so the method does nothing.
        if (shareContentCallback == null) {
            return;
        }
        final Activity activity = ShareConfigManager.getInstance().getCurrentActivity();
        if (activity == null) {
            shareContentCallback.onFallback();
            return;
        }

        final String imageUrl = shareContent.getImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            // A bitmap is delivered when present; otherwise the caller falls back.
            if (shareContent.getImageBitmap() != null) {
                shareContentCallback.onBitmap(shareContent.getImageBitmap());
                return;
            }
            shareContentCallback.onFallback();
            return;
        }

        // The current activity, not a caller-supplied context, becomes the context for any failure
        // toast shown by shareImage.
        shareImage(activity, shareContent, imageUrl, shareContentCallback);
    }

    /**
     * 存储图片并分享
     * @param shareContent 分享内容
     * @param sharePathCallback 存储回调
     * @param appendToPictures 是否存储到本地图库
     */
    public void shareImageWithSave(final ShareContent shareContent, final SharePathCallback sharePathCallback, final boolean appendToPictures) {
        // Null content, an empty URL or no current activity all end the call silently, with no
        // callback.
        if (shareContent != null && !TextUtils.isEmpty(shareContent.getImageUrl())) {
            final Activity activity = ShareConfigManager.getInstance().getCurrentActivity();
            if (activity == null) {
                return;
            }
            if (appendToPictures) {
                // Write permission is requested before a gallery save. onClose continues the
                // download with appendToPictures true. onMessage instead reports a fallback and
                // shows a save-failed toast.
                ShareIntentUtils.requestWritePermission(activity, shareContent, new ShareSimpleCallback() {
                    @Override
                    public void onClose() {
                        downloadAndSaveImage(shareContent, shareContent.getImageUrl(), sharePathCallback, true);
                    }

                    @Override
                    public void onMessage(String result) {
                        if (sharePathCallback != null) {
                            sharePathCallback.onFallback();
                        }
                        ToastHelper.showToast(activity, 4, R.string.share_sdk_image_share_save_failed);
                    }
                });

            } else {
                downloadAndSaveImage(shareContent, shareContent.getImageUrl(), sharePathCallback,false);
            }

        }
    }
}
