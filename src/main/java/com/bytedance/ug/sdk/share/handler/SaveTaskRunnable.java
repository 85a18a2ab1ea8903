/*
 * Bundles the inputs of one save download, including the caller's result callback, so SaveCallback
 * can read them back when download events arrive. run records the start time at execution, then
 * passes the request to the configured download call with a fresh SaveCallback bound to this task.
 */
package com.bytedance.ug.sdk.share.handler;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.callback.SaveResultCallback;
import com.bytedance.ug.sdk.share.config.ShareConfigManager;

import java.lang.ref.WeakReference;

class SaveTaskRunnable implements Runnable {
    final ShareContent content;
    final String fileName;
    final String directory;
    final String url;
    final WeakReference loadingDialogWeakReference;
    final Activity activity;
    /**
     * This may be null; SaveCallback and openVideo both check for that before calling it.
     */
    final SaveResultCallback callback;
    final VideoSaveHandler outer;

    SaveTaskRunnable(VideoSaveHandler outer, ShareContent shareContent, String fileName, String directory, String url, WeakReference loadingDialogWeakReference, Activity activity, SaveResultCallback callback) {
        this.outer = outer;
        this.content = shareContent;
        this.fileName = fileName;
        this.directory = directory;
        this.url = url;
        this.loadingDialogWeakReference = loadingDialogWeakReference;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        final long start = System.currentTimeMillis();
        ShareConfigManager.getInstance().download(content, fileName, directory, url, new SaveCallback(this, start));
    }
}
