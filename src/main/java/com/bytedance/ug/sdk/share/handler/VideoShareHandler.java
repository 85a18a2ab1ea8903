/*
 * Shares a video, downloading a remote one to local storage first. share checks the content, the
 * URL and the current activity. An HTTP URL whose config does not skip downloading first requests
 * save permission and then runs downloadVideo; every other case goes straight to shareVideo.
 * downloadVideo reuses an existing file or queues a DownloadRunnable, whose callback later posts
 * PostSaveRunnable on this class's handler to call shareVideo with the local path. shareVideo
 * either opens the target app directly or shows the continue-share panel, limited by a stored
 * counter.
 */
package com.bytedance.ug.sdk.share.handler;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.bytedance.ug.sdk.share.R;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResponse;
import com.bytedance.ug.sdk.share.listener.ShareSimpleCallback;
import com.bytedance.ug.sdk.share.panel.LoadingDialog2;
import com.bytedance.ug.sdk.share.panel.ShareDialog;
import com.bytedance.ug.sdk.share.impl.cache.VideoCacheManager;
import com.bytedance.ug.sdk.share.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.ui.video.VideoSharePresenter;
import com.bytedance.ug.sdk.share.util.KeyValueStore;
import com.bytedance.ug.sdk.share.util.Md5Utils;
import com.bytedance.ug.sdk.share.util.ShareIntentUtils;
import com.bytedance.ug.sdk.share.util.StorageUtils;
import com.bytedance.ug.sdk.share.util.ToastHelper;
import com.bytedance.ug.sdk.share.util.UrlUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 视频分享：网络视频先下载到本地，再引导用户分享
 */
public class VideoShareHandler {

    /**
     * The handler is bound to the main looper, so the delayed post-save step runs on the UI
     * thread. The dialog's cancel listener clears all of its pending messages.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    final void shareVideo(Activity activity, ShareContent shareContent) {
        if (shareContent == null) {
            return;
        }
        // The media scanner is told about the file, using the MIME type looked up for "mp4". No
        // completion listener is passed.
        MediaScannerConnection.scanFile(activity,
                new String[]{shareContent.getVideoUrl()},
                new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp4")},
                null);
        // When the config skips the continue dialog, the share app opens directly and the method
        // ends here without touching the counter.
        if (shareContent.getVideoShareConfig() != null && shareContent.getVideoShareConfig().isSkipContinueDialog()) {
            ShareIntentUtils.openShareApp(activity, shareContent.getShareChannelType());
            ShareResponse.notifyShareResult(10000, shareContent);
            return;
        }
        // -1 表示每次都弹出继续分享弹窗
        if (ShareConfigManager.getInstance().getSaveVideoContinueShareDialogTimes() == -1) {
            showSharePanel(activity, shareContent);
        } else {
            // This is the stored count of how often the panel has been shown. With a limit of 3,
            // the first three calls show the panel and store 1, 2 and 3; the fourth finds 3 >= 3
            // and opens the app directly. A limit of 0 never shows the panel.
            int count = KeyValueStore.getInstance().getInt("show_share_video_continue_share_dialog", 0);
            if (count >= ShareConfigManager.getInstance().getSaveVideoContinueShareDialogTimes()) {
                ShareIntentUtils.openShareApp(activity, shareContent.getShareChannelType());
                ShareResponse.notifyShareResult(10000, shareContent);
            } else {
                KeyValueStore.getInstance().putInt("show_share_video_continue_share_dialog", count + 1);
                showSharePanel(activity, shareContent);
            }
        }
    }

    static void dismissDialog(LoadingDialog2 loadingDialog) {
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadVideo(final Activity activity, final ShareContent shareContent) {
        if (activity == null) {
            return;
        }

        if (shareContent == null) {
            return;
        }

        if (TextUtils.isEmpty(shareContent.getVideoUrl())) {
            return;
        }

        final String url = shareContent.getVideoUrl();

        LoadingDialog2 loadingDialog = shareContent.getProgressDialog();
        if (loadingDialog == null) {
            loadingDialog = ShareConfigManager.getInstance().getLoadingDialog(activity);
            if (loadingDialog == null) {
                return;
            }
        }

        final WeakReference<LoadingDialog2> loadingDialogWeakReference = new WeakReference<>(loadingDialog);

        final String directory = StorageUtils.getShareVideoDir();

        if (TextUtils.isEmpty(directory)) {
            return;
        }

        final String fileName;
        if (!TextUtils.isEmpty(shareContent.getFileName())) {
            fileName = shareContent.getFileName();
        } else {
            fileName = String.format(Locale.getDefault(), "%d.mp4", Md5Utils.keyHashCode(url, directory));
        }

        final String filePath = directory + File.separator + fileName;

        // The same name and directory as an earlier download mean the existing file is reused. The
        // share then proceeds without the dialog or the executor.
        if (new File(filePath).exists()) { // 视频文件已存在
            StorageUtils.addToMediaStore(activity, filePath,false);
            VideoCacheManager.getInstance().updateCache(fileName,false);
            shareContent.setVideoUrl(filePath);
            shareVideo(activity, shareContent);
            return;
        }

        // This cancel listener is set only on the download path. Besides stopping the download, it
        // removes pending handler messages, so a PostSaveRunnable still waiting out its delay
        // never runs.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // 取消视频下载
                ShareConfigManager.getInstance().cancelDownload(shareContent, fileName, directory, url);
                // 取消延迟执行的后续分享
                handler.removeCallbacksAndMessages(null);
            }
        });

        DownloadRunnable downloadRunnable = new DownloadRunnable(this, shareContent, fileName, directory, url, loadingDialogWeakReference, activity, filePath);

        ShareConfigManager.getInstance().execute(downloadRunnable);
    }

    private void showSharePanel(Activity activity, ShareContent shareContent) {
        // As with the loading dialog, a dialog supplied by the content wins over the configured
        // factory. With neither, the panel is not shown and nothing is reported.
        ShareDialog shareDialog = shareContent.getVideoShareDialog();
        if (shareDialog == null) {
            shareDialog = ShareConfigManager.getInstance().createShareDialog(activity);
            if (shareDialog == null) {
                return;
            }
        }

        VideoSharePresenter videoContentDialog = new VideoSharePresenter(activity, shareContent, shareDialog);
        videoContentDialog.showDialog();
    }

    /**
     * Returns false only for missing content, an empty URL or no current activity. Once a path has
     * started, it returns true even if permission, download or sharing later fails.
     */
    public boolean share(final ShareContent shareContent) {
        if (shareContent == null) {
            return false;
        }

        String url = shareContent.getVideoUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final Activity activity = ShareConfigManager.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        }

        if (UrlUtils.isHttpUrl(url) && (shareContent.getVideoShareConfig() == null || !shareContent.getVideoShareConfig().isSkipDownload())) {
            // The download starts from onClose. onMessage only shows the failure toast.
            ShareIntentUtils.requestSavePermission(activity, shareContent, new ShareSimpleCallback() {
                @Override
                public void onClose() {
                    downloadVideo(activity, shareContent);
                }

                @Override
                public void onMessage(String message) {
                    ToastHelper.showToast(activity, 7, R.string.share_sdk_video_share_save_failed);
                }
            });
            return true;
        }
        shareVideo(activity, shareContent);

        return true;
    }

}
