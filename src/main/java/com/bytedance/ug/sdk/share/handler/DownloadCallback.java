/*
 * Reacts to the download events produced for a video that is being fetched for sharing. Each event
 * is passed to the content's event callback when one is set. The loading dialog, reached only
 * through the runnable's weak reference, is shown, advanced or dismissed. Success and failure each
 * send a count report and a duration report measured from the start time. Success also registers
 * the file with the media store and the cache, then schedules PostSaveRunnable on the share
 * handler's handler to continue the share.
 */
package com.bytedance.ug.sdk.share.handler;

import com.bytedance.ug.sdk.share.R;
import com.bytedance.ug.sdk.share.api.entity.ShareChannelInfo;
import com.bytedance.ug.sdk.share.listener.ShareEventListener;
import com.bytedance.ug.sdk.share.panel.LoadingDialog2;
import com.bytedance.ug.sdk.share.impl.cache.VideoCacheManager;
import com.bytedance.ug.sdk.share.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.report.ShareReport;
import com.bytedance.ug.sdk.share.util.StorageUtils;
import com.bytedance.ug.sdk.share.util.ToastHelper;

class DownloadCallback implements ShareEventListener {
    final DownloadRunnable runnable;
    /**
     * Wall-clock milliseconds passed in when DownloadRunnable.run began. Every report subtracts it
     * from the current time, so a download stamped at 1000 that finishes at 4500 reports 3500.
     */
    final long start;

    DownloadCallback(DownloadRunnable runnable,long start) {
        this.runnable = runnable;
        this.start = start;
    }

    @Override
    public void onSuccess() {
        // Progress is forced to 100 so the dialog reads complete while the delayed share step
        // waits. The dialog may already have been collected, which is why both the reference and
        // its target are checked.
        if (runnable.loadingDialogWeakReference != null && runnable.loadingDialogWeakReference.get() != null) {
            ((LoadingDialog2) runnable.loadingDialogWeakReference.get()).setProgress(100);
        }
        if (runnable.shareContent != null && runnable.shareContent.getEventCallback() != null) {
            runnable.shareContent.getEventCallback().onDownloadEvent(ShareChannelInfo.SUCCESS, runnable.url, runnable.shareContent);
        }
        ShareReport.reportVideoDownload(0, runnable.url, System.currentTimeMillis() - start);
        ShareReport.reportVideoDownloadDuration(0, runnable.url, System.currentTimeMillis() - start);

        // This happens before the share step is posted, so the saved file is already in the media
        // store and the cache when the share uses it.
        StorageUtils.addToMediaStore(runnable.activity, runnable.filePath,false);
        VideoCacheManager.getInstance().updateCache(runnable.fileName,false);

        // The delay comes from configuration. Cancelling the loading dialog removes every pending
        // message on this handler, so this step is dropped and no share follows a cancelled
        // dialog.
        runnable.outer.handler.postDelayed(new PostSaveRunnable(this), ShareConfigManager.getInstance().getDownloadSuccessShareDelay());
    }

    @Override
    public void onProgress(int progress) {
        if (runnable.loadingDialogWeakReference != null && runnable.loadingDialogWeakReference.get() != null) {
            ((LoadingDialog2) runnable.loadingDialogWeakReference.get()).setProgress(progress);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (runnable.shareContent != null && runnable.shareContent.getEventCallback() != null) {
            runnable.shareContent.getEventCallback().onDownloadEvent(ShareChannelInfo.FAILED, runnable.url, runnable.shareContent);
        }
        // Failure passes 1 to the same two reports where success passes 0.
        ShareReport.reportVideoDownload(1, runnable.url, System.currentTimeMillis() - start);
        ShareReport.reportVideoDownloadDuration(1, runnable.url, System.currentTimeMillis() - start);
        if (runnable.loadingDialogWeakReference != null && runnable.loadingDialogWeakReference.get() != null) {
            VideoShareHandler.dismissDialog((LoadingDialog2) runnable.loadingDialogWeakReference.get());
        }
        ToastHelper.showToast(runnable.activity, 5, R.string.share_sdk_video_share_save_failed);
    }

    @Override
    public void onCancel() {
        if (runnable.shareContent != null && runnable.shareContent.getEventCallback() != null) {
            runnable.shareContent.getEventCallback().onDownloadEvent(ShareChannelInfo.CANCELED, runnable.url, runnable.shareContent);
        }
        // Cancellation passes 2 and sends only the count report, with no duration report.
        ShareReport.reportVideoDownload(2, runnable.url, System.currentTimeMillis() - start);
        if (runnable.loadingDialogWeakReference != null && runnable.loadingDialogWeakReference.get() != null) {
            VideoShareHandler.dismissDialog((LoadingDialog2) runnable.loadingDialogWeakReference.get());
        }

        ToastHelper.showToast(runnable.activity, 6, R.string.share_sdk_video_share_save_failed);
    }

    @Override
    public void onStart() {
        if (runnable.shareContent != null && runnable.shareContent.getEventCallback() != null) {
            runnable.shareContent.getEventCallback().onDownloadEvent(ShareChannelInfo.START, runnable.url, runnable.shareContent);
        }
        if (runnable.loadingDialogWeakReference != null && runnable.loadingDialogWeakReference.get() != null) {
            ((LoadingDialog2) runnable.loadingDialogWeakReference.get()).show();
        }
    }
}
