/*
 * Shows an update prompt for a Version and routes the user's choice. The positive button opens a
 * VersionDownloadDialog for the same context and version. The negative button, offered only when
 * the update is not forced, notifies the registered listener. Each show() call builds a new dialog
 * and keeps it in mDialog, which isShowing and onClick use.
 */
package com.valdarex.jk.education.views.dialog.version;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.valdarex.jk.education.R;
import com.valdarex.jk.education.beans.Version;

/**
 * 版本更新弹窗，选择立即更新或取消
 */

public class VersionDialog implements DialogInterface.OnClickListener {
    private Context mContext;
    private Version mVersion;
    /**
     * Null until show() first builds the dialog; onClick depends on show() having run.
     */
    private Dialog mDialog;

    /**
     * 版本监听事件，用于取消回调
     */
    private OnVersionListener mVersionListener;

    /**
     * 版本监听接口，监听取消回调
     */
    public interface OnVersionListener {
        /**
         * 取消回调
         */
        void onCancel();
    }

    public VersionDialog(Context context, Version version) {
        mContext = context;
        mVersion = version;
    }

    /**
     * 通知取消事件
     */
    private void notifyCancel() {
        if (mVersionListener != null) {
            mVersionListener.onCancel();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The prompt is dismissed before either branch runs, so the download dialog replaces it
        // rather than stacking on it.
        mDialog.dismiss();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                /*立即更新*/
                new VersionDownloadDialog(mContext, mVersion).show();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                /*取消更新*/
                notifyCancel();
                break;

            default:
                break;
        }
    }

    public void setOnVersionListener(OnVersionListener versionListener) {
        mVersionListener = versionListener;
    }

    public void show() {
        // A prompt already on screen is kept, so repeated calls never stack a second one.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        // A finishing Activity is skipped, since its window may already be gone.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Back press and outside touches cannot close it, so the buttons are the only way out.
        builder.setCancelable(false);
        // 1、设置标题
        builder.setTitle(R.string.version_update_title);
        // 2、设置正文
        builder.setMessage(mVersion.getContent());
        // 3、设置按钮
        builder.setPositiveButton(R.string.version_update_now, this);
        // For a forced update only the positive button exists, so onCancel can never fire.
        if (!mVersion.isForceUpdate()) {
            builder.setNegativeButton(R.string.version_cancel, this);
        }
        mDialog = builder.create();
        mDialog.show();
    }


}
