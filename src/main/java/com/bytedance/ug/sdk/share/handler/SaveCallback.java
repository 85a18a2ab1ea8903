/*
 * Receives the download events for a video that is being saved rather than shared. Event
 * forwarding, progress and reports work as on the share side. On success, however, it points the
 * content's video URL at the local path and lets VideoSaveHandler.openVideo deliver it, with no
 * delay and no media-store step. Failure and cancellation both end with the result callback's
 * onFailed and a toast.
 */
package com.bytedance.ug.sdk.share.handler;

import com.bytedance.ug.sdk.share.R;
import com.bytedance.ug.sdk.share.api.entity.ShareChannelInfo;
import com.bytedance.ug.sdk.share.listener.ShareEventListener;
import com.bytedance.ug.sdk.share.panel.LoadingDialog2;
import com.bytedance.ug.sdk.share.report.ShareReport;
import com.bytedance.ug.sdk.share.util.ToastHelper;

import java.io.File;

class SaveCallback implements ShareEventListener {
    final SaveTaskRunnable task;
    final long start;

    SaveCallback(SaveTaskRunnable task, long start) {
        this.task = task;
        this.start = start;
    }

    @Override
    public void onSuccess() {
        if (task.content != null && task.content.getEventCallback() != null) {
            task.content.getEventCallback().onDownloadEvent(ShareChannelInfo.SUCCESS, task.url, task.content);
        }
        ShareReport.reportVideoDownload(0, task.url, System.currentTimeMillis() - start);
        ShareReport.reportVideoDownloadDuration(0, task.url, System.currentTimeMillis() - start);
        // The path is built from directory and file name. For example, directory "/x/videos" and
        // name "123.mp4" give "/x/videos/123.mp4".
        final String filePath = task.directory + File.separator + task.fileName;

        if (task.content != null) {
            task.content.setVideoUrl(filePath);
            // With a result callback, this reports the local path through onSuccess. Without one,
            // it opens the share app instead.
            task.outer.openVideo(task.activity, task.content, task.callback);
        }

        // The dialog is dismissed after the result has been delivered, whereas failure and
        // cancellation dismiss it first.
        if (task.loadingDialogWeakReference != null && task.loadingDialogWeakReference.get() != null) {
            VideoSaveHandler.dismissDialog((LoadingDialog2) task.loadingDialogWeakReference.get());
        }
    }

    @Override
    public void onProgress(int progress) {
        if (task.loadingDialogWeakReference != null && task.loadingDialogWeakReference.get() != null) {
            ((LoadingDialog2) task.loadingDialogWeakReference.get()).setProgress(progress);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (task.content != null && task.content.getEventCallback() != null) {
            task.content.getEventCallback().onDownloadEvent(ShareChannelInfo.FAILED, task.url, task.content);
        }
        ShareReport.reportVideoDownload(1, task.url, System.currentTimeMillis() - start);
        ShareReport.reportVideoDownloadDuration(1, task.url, System.currentTimeMillis() - start);
        if (task.loadingDialogWeakReference != null && task.loadingDialogWeakReference.get() != null) {
            VideoSaveHandler.dismissDialog((LoadingDialog2) task.loadingDialogWeakReference.get());
        }
        // The caller learns of the failure only through this callback. The event callback above is
        // separate and optional.
        if (task.callback != null) {
            task.callback.onFailed();
        }
        ToastHelper.showToast(task.activity, 5, R.string.share_sdk_video_share_save_failed);
    }

    @Override
    public void onCancel() {
        if (task.content != null && task.content.getEventCallback() != null) {
            task.content.getEventCallback().onDownloadEvent(ShareChannelInfo.CANCELED, task.url, task.content);
        }
        // Cancellation sends only the count report, coded 2.
        ShareReport.reportVideoDownload(2, task.url, System.currentTimeMillis() - start);
        if (task.loadingDialogWeakReference != null && task.loadingDialogWeakReference.get() != null) {
            VideoSaveHandler.dismissDialog((LoadingDialog2) task.loadingDialogWeakReference.get());
        }
        if (task.callback != null) {
            task.callback.onFailed();
        }
        ToastHelper.showToast(task.activity, 6, R.string.share_sdk_video_share_save_failed);
    }

    @Override
    public void onStart() {
        if (task.content != null && task.content.getEventCallback() != null) {
            task.content.getEventCallback().onDownloadEvent(ShareChannelInfo.START, task.url, task.content);
        }
        if (task.loadingDialogWeakReference != null && task.loadingDialogWeakReference.get() != null) {
            ((LoadingDialog2) task.loadingDialogWeakReference.get()).show();
        }
    }
}
