/*
 * Carries everything one share download needs from VideoShareHandler to the executor, and
 * DownloadCallback reads these fields directly. run stamps the start time and hands the request,
 * with a new callback, to the configured download call.
 */
package com.bytedance.ug.sdk.share.handler;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.config.ShareConfigManager;

import java.lang.ref.WeakReference;

class DownloadRunnable implements Runnable {
    final ShareContent shareContent;
    final String fileName;
    final String directory;
    final String url;
    final WeakReference loadingDialogWeakReference;
    final Activity activity;
    final String filePath;
    final VideoShareHandler outer;

    DownloadRunnable(VideoShareHandler outer, ShareContent shareContent, String fileName, String directory, String url, WeakReference loadingDialogWeakReference, Activity activity, String filePath) {
        this.outer = outer;
        this.shareContent = shareContent;
        this.fileName = fileName;
        this.directory = directory;
        this.url = url;
        this.loadingDialogWeakReference = loadingDialogWeakReference;
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // The time is taken when the task actually runs, not when it was queued, so time spent in
        // the queue is left out of the reported duration.
        final long start = System.currentTimeMillis();
        ShareConfigManager.getInstance().download(shareContent, fileName, directory, url, new DownloadCallback(this, start));
    }
}
