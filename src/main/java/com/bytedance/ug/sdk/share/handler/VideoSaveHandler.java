/*
 * Saves a video for a caller and returns its local path through a SaveResultCallback. saveVideo
 * first checks the content, the URL and the current activity. An HTTP URL is downloaded on the
 * executor through SaveTaskRunnable and SaveCallback, which later call back into openVideo. Any
 * other URL goes to openVideo at once. Every early exit reports onFailed when a callback was
 * given.
 */
package com.bytedance.ug.sdk.share.handler;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResponse;
import com.bytedance.ug.sdk.share.panel.LoadingDialog2;
import com.bytedance.ug.sdk.share.impl.callback.SaveResultCallback;
import com.bytedance.ug.sdk.share.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.util.Md5Utils;
import com.bytedance.ug.sdk.share.util.ShareIntentUtils;
import com.bytedance.ug.sdk.share.util.StorageUtils;
import com.bytedance.ug.sdk.share.util.UrlUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class VideoSaveHandler {

    /**
     * This is the final delivery step, shared by the direct path and by SaveCallback's success.
     * With a callback, a non-empty video URL goes to onSuccess and an empty one to onFailed.
     * Without a callback, it opens the app for the content's channel and notifies the share result
     * with code 10000.
     */
    final void openVideo(Activity activity, ShareContent shareContent, SaveResultCallback callback) {
        if (shareContent == null) {
            return;
        }

        if (callback != null) {
            if (!TextUtils.isEmpty(shareContent.getVideoUrl())) {
                callback.onSuccess(shareContent.getVideoUrl());
            } else {
                callback.onFailed();
            }
        } else {
            ShareIntentUtils.openShareApp(activity, shareContent.getShareChannelType());
            ShareResponse.notifyShareResult(10000, shareContent);
        }
    }

    static void dismissDialog(LoadingDialog2 loadingDialog) {
        // Any exception from dismiss is caught and printed, so a dialog whose window is already
        // gone does not break the caller.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadVideoWithCallback(final ShareContent shareContent, final SaveResultCallback callback) {
        Activity activity = ShareConfigManager.getInstance().getCurrentActivity();
        if (shareContent == null || TextUtils.isEmpty(shareContent.getVideoUrl()) || activity == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        final String url = shareContent.getVideoUrl();

        // A dialog carried by the content takes precedence, and the configured factory is only a
        // fallback. With neither, the save fails.
        LoadingDialog2 loadingDialog = shareContent.getProgressDialog();
        if (loadingDialog == null) {
            loadingDialog = ShareConfigManager.getInstance().getLoadingDialog(activity);
            if (loadingDialog == null) {
                if (callback != null) {
                    callback.onFailed();
                }
                return;
            }
        }

        final WeakReference<LoadingDialog2> loadingDialogWeakReference = new WeakReference<>(loadingDialog);

        final String directory = StorageUtils.getSaveVideoDir();

        final String fileName;
        if (!TextUtils.isEmpty(shareContent.getFileName())) {
            fileName = shareContent.getFileName();
        } else {
            // Without an explicit name, the file is named after a hash of the URL and the
            // directory, so the same video saved to the same directory gets the same name.
            fileName = String.format(Locale.getDefault(), "%d.mp4", Md5Utils.keyHashCode(url, directory));
        }

        // Cancelling the dialog asks the downloader to cancel the same request, identified by the
        // same four values that are passed to download.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 取消视频下载
                ShareConfigManager.getInstance().cancelDownload(shareContent, fileName, directory, url);
            }
        });

        SaveTaskRunnable downloadRunnable = new SaveTaskRunnable(this, shareContent, fileName, directory, url, loadingDialogWeakReference, activity, callback);

        ShareConfigManager.getInstance().execute(downloadRunnable);
    }

    /**
     * 网络视频先下载到本地，再通过回调返回本地路径
     */
    public void saveVideo(final ShareContent shareContent, final SaveResultCallback callback) {
        if (shareContent == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        String url = shareContent.getVideoUrl();
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        final Activity activity = ShareConfigManager.getInstance().getCurrentActivity();
        if (activity == null) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        // Only HTTP URLs are downloaded. Anything else is treated as already local and returned as
        // it is.
        if (UrlUtils.isHttpUrl(url)) {
            downloadVideoWithCallback(shareContent, callback);
        } else {
            openVideo(activity, shareContent, callback);
        }
    }
}
