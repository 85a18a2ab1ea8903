/*
 * Runs as the last step of a successful share download, after the configured delay. It dismisses
 * the loading dialog if it is still reachable, points the content's video URL at the local file,
 * and hands the content back to VideoShareHandler.shareVideo.
 */
package com.bytedance.ug.sdk.share.handler;

import com.bytedance.ug.sdk.share.panel.LoadingDialog2;

class PostSaveRunnable implements Runnable {
    final DownloadCallback callback;

    PostSaveRunnable(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.runnable.loadingDialogWeakReference != null && callback.runnable.loadingDialogWeakReference.get() != null) {
            VideoShareHandler.dismissDialog((LoadingDialog2) callback.runnable.loadingDialogWeakReference.get());
        }
        if (callback.runnable.shareContent != null) {
            callback.runnable.shareContent.setVideoUrl(callback.runnable.filePath);
            callback.runnable.outer.shareVideo(callback.runnable.activity, callback.runnable.shareContent);
        }
    }
}
