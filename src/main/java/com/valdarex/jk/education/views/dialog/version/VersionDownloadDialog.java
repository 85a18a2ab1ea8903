/*
 * Shows a non-cancelable progress dialog while an APK is downloaded in the background, then opens
 * the system installer on the result. show() builds the dialog and then calls download().
 * download() installs right away if the final .apk already exists; otherwise a worker thread
 * streams the URL into a .tmp file. The worker writes the size and progress fields and posts empty
 * messages to mHandler, which reads those fields on its own thread. When the stream ends, the
 * worker renames .tmp to .apk and posts the signal that dismisses the dialog and launches the
 * installer.
 */
package com.valdarex.jk.education.views.dialog.version;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.valdarex.baselibrary2.log.Logger2;
import com.valdarex.baselibrary2.util.StringUtils;
import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.Version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 版本下载弹窗，显示APK的下载进度
 */
class VersionDownloadDialog implements DialogInterface.OnClickListener {

    private static final String TAG = "VersionDownloadDialog";

    private Context mContext;
    private Version mVersion;
    /**
     * Built once in the constructor; within this class only the final rename creates this file, so
     * its existence means a download ran to its end.
     */
    private String mVersionFilePath;

    /*进度条Bar*/
    private ProgressBar mProgress;
    /*进度条数字 : 2M/10M*/
    private TextView mProgressText;

    /*总大小*/
    private String mTotalSize;

    /*已下载大小*/
    private String mDownloadedSize;

    /*下载进度*/
    private int mDownloadProgress;

    /*是否取消下载*/
    private boolean isIntercept;

    /*下载弹窗*/
    private Dialog mDialog;

    // 无SD卡
    private static final int DOWN_NOSDCARD = 0;
    // 更新进度
    private final static int DOWN_UPDATE = 1;
    // 下载完成
    private static final int DOWN_OVER = 2;
    // 下载失败
    private static final int DOWN_ERROR = 3;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops every message once the dialog is gone, so no late progress update or install
            // runs after dismissal.
            if (mDialog == null || !mDialog.isShowing()) {
                Logger2.debug(TAG, "dialog is already dismiss");
                return;
            }
            switch (msg.what) {
                case DOWN_UPDATE:
                /*更新进度条*/
                    mProgress.setProgress(mDownloadProgress);
                    // For example "2.00MB/10.00MB", using the strings the worker formatted.
                    mProgressText.setText(String.valueOf(mDownloadedSize + "/" + mTotalSize));
                    break;
                case DOWN_OVER:
                /*下载结束,释放dialog资源，安装软件*/
                    mDialog.dismiss();
                    // Dismissed first because installApk() may finish the hosting Activity.
                    installApk();
                    break;

                case DOWN_NOSDCARD:
                    mDialog.dismiss();
                    Toast.makeText(mContext, R.string.version_can_not_download_no_sd, Toast.LENGTH_SHORT).show();
                    break;
                case DOWN_ERROR:
                    mDialog.dismiss();
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    VersionDownloadDialog(Context context, Version version) {
        mContext = context;
        mVersion = version;
        // For example, version number 1.2.3 gives
        // <cacheDir>/valdarex/teacher/version/teacher_prod_1.2.3.apk; getSavePath() also creates
        // the directory.
        mVersionFilePath = StringUtils.concat(getSavePath(), getFileName(), ".apk");
        Logger2.debug(TAG, "version : " + mVersion.getVersionNo() + "  , path = " + mVersion.getDownloadPath());

    }

    /**
     * 开始下载
     */
    private void download() {
        // Reuses a finished file. The dialog show() already opened is closed here because no
        // worker runs to send DOWN_OVER.
        if (isAlreadyDownloaded()) {
            installApk();
            Logger2.warn(TAG, "download: already download");
            if (mDialog != null) {
                mDialog.dismiss();
            }
            return;
        }
        new Thread(mDownloadRunnable).start();
    }

    private String getFileName() {
        return StringUtils.concat("teacher_", getVersionTypeDes(), "_", mVersion.getVersionNo());
    }

    private String getVersionTypeDes() {
        return "prod";
    }

    private String getSavePath() {
        // The app's private cache directory, so no external storage permission is involved.
        String path = mContext.getCacheDir().getAbsolutePath() + "/valdarex/teacher/version/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    private Runnable mDownloadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Writing to .tmp keeps a partial download away from the .apk path that
                // isAlreadyDownloaded() checks.
                String path = StringUtils.concat(getSavePath(), getFileName(), ".tmp");
                File targetFile = new File(mVersionFilePath);
                File file = new File(path);
                // Opening the stream truncates any .tmp left by an earlier aborted run.
                FileOutputStream fos = new FileOutputStream(file);

                // 下载
                URL url = new URL(mVersion.getDownloadPath());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();

                // 内容长度
                int length = conn.getContentLength();

                InputStream is = conn.getInputStream();

                DecimalFormat df = new DecimalFormat("0.00");
                // For example, 10485760 bytes gives "10.00MB".
                mTotalSize = df.format((float) length / 1024 / 1024) + "MB";

                int count = 0;
                byte buf[] = new byte[1024];

                do {
                    // read() returns -1 at end of stream; that value is what the len <= 0 check
                    // below treats as completion.
                    int len = is.read(buf);
                    count += len;

                    mDownloadedSize = df.format((float) count / 1024 / 1024) + "MB";
                    // 计算进度条的当前位置
                    mDownloadProgress = (int) (((float) count / length) * 100);
                    // 更新进度条
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // 下载完成啦
                    if (len <= 0) {
                        // The rename is the step that makes the complete file appear under the
                        // .apk name.
                        file.renameTo(targetFile);
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    // 写入文件
                    fos.write(buf, 0, len);
                } while (!isIntercept);

                fos.close();
                is.close();
            } catch (Exception e) {
                Logger2.error(e.getMessage());
                // Any failure, such as a bad URL or an I/O error, ends here, and a toast appears
                // only if the dialog is still showing.
                mHandler.sendEmptyMessage(DOWN_ERROR);
            }
        }
    };


    private void installApk() {
        File file = new File(mVersionFilePath);
        // Returns silently when there is nothing to install.
        if (!file.exists()) {
            return;
        }
        /* 调用系统安装程序安装APK */
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            /*7.0 以上版本*/
            Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            /*原来的版本*/
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            // NEW_TASK lets the installer start even when mContext is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
        // Closes the calling Activity once the installer has been launched.
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * 是否已下载
     *
     * @return true，已下载
     */
    private boolean isAlreadyDownloaded() {
        File file = new File(mVersionFilePath);
        return file.exists();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The worker checks this flag after each 1 KB chunk; clearing the queue discards updates
        // or a DOWN_OVER that are already pending.
        isIntercept = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    public synchronized void show() {
        // Prevents a second dialog and a second download thread while one is visible.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The back key cannot dismiss the dialog and leave the download running without it.
        builder.setCancelable(false);

        // 1、设置标题
        builder.setTitle(R.string.version_dialog_verison_title);

        View view = LayoutInflater.from(mContext).inflate(R.layout.update_progress, null);
        mProgress = (ProgressBar) view.findViewById(R.id.update_progress);
        mProgressText = view.findViewById(R.id.update_progress_text);
        builder.setView(view);

        mDialog = builder.create();
        mDialog.show();

        // Started only after the dialog is showing, so the handler's isShowing guard passes and
        // download() has a dialog to dismiss on the early path.
        download();
    }

}
