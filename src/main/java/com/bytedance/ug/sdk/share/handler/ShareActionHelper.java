/*
 * Shares a file named by the content's URL and hands the caller text through ShareTextCallback. A
 * non-http URL is passed straight back through callbackWithText. An http URL is downloaded by
 * ShareConfigManager on its executor while a loading dialog shows progress; the local path is then
 * stored on the content, and the original URL is delivered as text. FileShareTask carries the
 * download inputs to the worker. Its FileShareCallback maps download start, progress, success,
 * failure and cancel to event-callback notices, report codes 0, 1 or 2, dialog updates and
 * fallbacks. A holder class creates the single instance lazily.
 */
package com.bytedance.ug.sdk.share.handler;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.R;
import com.bytedance.ug.sdk.share.api.entity.ShareChannelInfo;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.listener.ShareEventListener;
import com.bytedance.ug.sdk.share.panel.LoadingDialog2;
import com.bytedance.ug.sdk.share.impl.callback.ShareTextCallback;
import com.bytedance.ug.sdk.share.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.report.ShareReport;
import com.bytedance.ug.sdk.share.util.StorageUtils;
import com.bytedance.ug.sdk.share.util.ToastHelper;

import java.io.File;
import java.lang.ref.WeakReference;

public class ShareActionHelper {

    private ShareActionHelper() {
    }

    /**
     * The instance is built on first use, and class initialization guarantees it is constructed
     * once even across threads.
     */
    public static ShareActionHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * 下载文件并分享
     * @param shareContent 分享内容
     * @param shareTextCallback 文件下载回调
     */
    public void shareFile(final ShareContent shareContent, final ShareTextCallback shareTextCallback) {
        // Each early exit (null content, empty URL, no current activity) calls onFallback when a
        // callback is given.
        if (shareContent == null) {
            if (shareTextCallback != null) {
                shareTextCallback.onFallback();
            }
            return;
        }

        final String shareUrl = shareContent.getUrl();
        if (TextUtils.isEmpty(shareUrl)) {
            if (shareTextCallback != null) {
                shareTextCallback.onFallback();
            }
            return;
        }

        Activity currentActivity = ShareConfigManager.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            if (shareTextCallback != null) {
                shareTextCallback.onFallback();
            }
            return;
        }

        // A non-http URL, such as a local path, skips the download and is returned unchanged as
        // text.
        if (!com.bytedance.ug.sdk.share.util.UrlUtils.isHttpUrl(shareUrl)) { // 非网络地址 直接返回地址
            callbackWithText(shareContent, shareTextCallback);
        } else {
            final Activity activity = ShareConfigManager.getInstance().getCurrentActivity();
            if (shareContent == null || TextUtils.isEmpty(shareContent.getUrl()) || activity == null) {
                if (shareTextCallback != null) {
                    shareTextCallback.onFallback();
                }
                return;
            }

            // A dialog set on the content takes priority over one supplied by the config manager.
            LoadingDialog2 loadingDialog = shareContent.getLoadingDialog();
            if (loadingDialog == null) {
                loadingDialog = ShareConfigManager.getInstance().getLoadingDialog(activity);
                if (loadingDialog == null) {
                    // Without a dialog the callback falls back, so a caller waiting on it still
                    // gets a result on this path.
                    if (shareTextCallback != null) {
                        shareTextCallback.onFallback();
                    }
                    return;
                }
            }
            // The dialog is held weakly so the background download does not keep it reachable;
            // each callback checks get() before using it.
            final WeakReference<LoadingDialog2> dialogRef = new WeakReference<>(loadingDialog);
            // Directory, file name and URL are captured once, so the cancel handler and the
            // download task use the same values.
            final String dirPath = StorageUtils.getSharePath();
            final String fileName = shareContent.getFileName();
            final String downloadUrl = shareContent.getUrl();

            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ShareConfigManager.getInstance().handleDialogCancel(shareContent, fileName, dirPath, downloadUrl);
                }
            });
            // The task runs on ShareConfigManager's executor. The dialog is shown only when the
            // download reports onStart.
            ShareConfigManager.getInstance().execute(new FileShareTask(this, shareContent, fileName, dirPath, downloadUrl, dialogRef, shareTextCallback, activity));
        }
    }

    private static class InstanceHolder {
        private static ShareActionHelper INSTANCE = new ShareActionHelper();
    }

    /**
     * Holds the download inputs as final fields. run records the start time so that each outcome
     * can report elapsed milliseconds.
     */
    class FileShareTask implements Runnable {
        final ShareActionHelper helper;
        final ShareContent content;
        final String fileName;
        final String dirPath;
        final String url;
        final WeakReference dialogRef;
        final ShareTextCallback callback;
        final Activity activity;

        FileShareTask(ShareActionHelper helper, ShareContent content, String fileName, String dirPath, String url, WeakReference dialogRef, ShareTextCallback callback, Activity activity) {
            this.helper = helper;
            this.content = content;
            this.fileName = fileName;
            this.dirPath = dirPath;
            this.url = url;
            this.dialogRef = dialogRef;
            this.callback = callback;
            this.activity = activity;
        }

        @Override
        public void run() {
            final long startTime =  System.currentTimeMillis();
            // If the download finishes 1500 ms after this call, its outcome is reported with a
            // duration of 1500.
            ShareConfigManager.getInstance().downloadFile(content, fileName, dirPath, url, new FileShareCallback(this, startTime));
        }

        class FileShareCallback implements ShareEventListener {
            final FileShareTask task;
            final long startTime;

            FileShareCallback(FileShareTask task, long startTime) {
                this.task = task;
                this.startTime = startTime;
            }

            @Override
            public void onSuccess() {
                if (task.content != null && task.content.getEventCallback() != null) {
                    task.content.getEventCallback().onEvent(ShareChannelInfo.SUCCESS, task.url, task.content);
                }
                ShareReport.reportFileDownload(0, task.url, System.currentTimeMillis() - startTime);

                // The local path is dirPath, separator and fileName; for example "/d/share" and
                // "a.pdf" give "/d/share/a.pdf". It is set on the content before the text callback
                // fires, so the receiver can read it.
                String localUrl = task.dirPath + File.separator + task.fileName;

                if (task.content != null) {
                    task.content.setLocalPath(localUrl);
                    task.helper.callbackWithText(task.content, task.callback);
                }
                // On success the dialog is dismissed after the callback; on failure and cancel it
                // is dismissed before the fallback.
                if (task.dialogRef != null && task.dialogRef.get() != null) {
                    dismissDialog((LoadingDialog2) task.dialogRef.get());
                }
            }

            @Override
            public void onProgress(int percent) {
                if (task.dialogRef != null && task.dialogRef.get() != null) {
                    ((LoadingDialog2) task.dialogRef.get()).setProgress(percent);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (task.content != null && task.content.getEventCallback() != null) {
                    task.content.getEventCallback().onEvent(ShareChannelInfo.FAILED, task.url, task.content);
                }
                // Failure is reported with code 1, success with 0 and cancel with 2.
                ShareReport.reportFileDownload(1, task.content.getUrl(), System.currentTimeMillis() - startTime);

                if (task.dialogRef != null && task.dialogRef.get() != null) {
                    dismissDialog((LoadingDialog2) task.dialogRef.get());
                }
                if (task.callback != null) {
                    task.callback.onFallback();
                }
                ToastHelper.showToast(task.activity, 3, R.string.share_sdk_file_share_save_failed);
            }

            @Override
            public void onCancel() {
                if (task.content != null && task.content.getEventCallback() != null) {
                    task.content.getEventCallback().onEvent(ShareChannelInfo.CANCELED, task.url, task.content);
                }
                ShareReport.reportFileDownload(2, task.url, System.currentTimeMillis() - startTime);

                if (task.dialogRef != null && task.dialogRef.get() != null) {
                    dismissDialog((LoadingDialog2) task.dialogRef.get());
                }
                if (task.callback != null) {
                    task.callback.onFallback();
                }
                ToastHelper.showToast(task.activity, 2, R.string.share_sdk_file_share_save_failed);
            }

            @Override
            public void onStart() {
                if (task.content != null && task.content.getEventCallback() != null) {
                    task.content.getEventCallback().onEvent(ShareChannelInfo.START, task.url, task.content);
                }
                if (task.dialogRef != null && task.dialogRef.get() != null) {
                    ((LoadingDialog2) task.dialogRef.get()).show();
                }
            }
        }
    }


    /**
     * Delivers shareContent.getUrl() as text, not the local path. Null content or an empty URL
     * leads to onFallback, and a null callback makes the call a no-op.
     */
    final void callbackWithText(ShareContent shareContent, ShareTextCallback callback) {
        if (shareContent == null) {
            if (callback != null) {
                callback.onFallback();
            }
            return;
        }

        if (callback != null) {
            if (!TextUtils.isEmpty(shareContent.getUrl())) {
                callback.onText(shareContent.getUrl());
            } else {
                callback.onFallback();
            }
        }
    }

    /**
     * Any exception from dismiss is printed and swallowed, so the rest of the outcome handling
     * still runs.
     */
    static void dismissDialog(LoadingDialog2 loadingDialog) {
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
