/*
 * Drives a result panel built from ShareContent2. The constructor registers a callback through
 * showFor, and showDialog displays the panel unless ShareConfigManager intercepts it, then reports
 * the show. On a click, the callback forwards it to ShareConfigManager and reports it by kind. For
 * the two detail kinds, it also opens a URL taken from the content or its user info. A close
 * without a click reports a cancel and notifies ShareConfigManager of the dismissal.
 */
package com.bytedance.ug.sdk.share.ui.panel;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareClickType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.panel.ResultPanel;
import com.bytedance.ug.sdk.share.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.report.ShareEventTracker;

import java.lang.ref.WeakReference;

public class SharePanelPresenter {

    private WeakReference<Activity> activityRef;
    private ResultPanel dialog;
    private ResultPanel.ResultCallback callback;
    private ShareContent2 shareParams;
    /**
     * Set on the first click; it stops onDismiss from reporting a cancel afterwards.
     */
    private boolean submitted;

    public SharePanelPresenter(Activity activity, ShareContent2 param, ResultPanel dialog) {

        this.dialog = dialog;
        this.shareParams = param;
        this.activityRef = new WeakReference<>(activity);
        callback = new ResultPanel.ResultCallback() {

            @Override
            public void onResult(boolean directlyDismiss, ShareClickType click, ShareContent2 shareParams) {
                // Set before the optional dismiss, so an onDismiss fired by that dismiss already
                // sees the submit.
                submitted = true;
                if (directlyDismiss) {
                    dismissDialog();
                }

                // Every step here reads the presenter's own shareParams field, not the shareParams
                // argument passed to onResult.
                ShareConfigManager.getInstance().onPanelClick(dialog, click, SharePanelPresenter.this.shareParams);
                String openUrl = null;
                // Only CLICK_TYPE_DETAIL and CLICK_TYPE_USER_DETAIL set openUrl; a close reports
                // "close", and any other kind reports "other" and opens nothing.
                if (click == ShareClickType.CLICK_TYPE_DETAIL) {
                    if (SharePanelPresenter.this.shareParams != null) {
                        openUrl = SharePanelPresenter.this.shareParams.getOpenUrl();
                    }
                    ShareEventTracker.sendPanelClickEvent(SharePanelPresenter.this.shareParams, "submit");
                } else if (click == ShareClickType.CLICK_TYPE_USER_DETAIL) {
                    if (SharePanelPresenter.this.shareParams != null && SharePanelPresenter.this.shareParams.getShareUserInfo() != null) {
                        openUrl = SharePanelPresenter.this.shareParams.getShareUserInfo().getOpenUrl();
                    }
                    ShareEventTracker.sendPanelClickEvent(SharePanelPresenter.this.shareParams, "submit");
                } else if (click == ShareClickType.CLICK_TYPE_CLOSE) {
                    ShareEventTracker.sendPanelClickEvent(SharePanelPresenter.this.shareParams, "close");
                } else {
                    ShareEventTracker.sendPanelClickEvent(SharePanelPresenter.this.shareParams, "other");
                }

                // A null or empty URL, or a collected activity, means nothing is opened.
                if (!TextUtils.isEmpty(openUrl)) {
                    Activity act = SharePanelPresenter.this.activityRef.get();
                    if (act != null) {
                        ShareConfigManager.getInstance().openUrl(act, openUrl);
                    }
                }
            }

            @Override
            public void onDismiss() {
                // A null shareParams suppresses both the cancel event and the dismiss
                // notification.
                if (SharePanelPresenter.this.shareParams != null && !submitted) {
                    ShareEventTracker.sendPanelClickEvent(SharePanelPresenter.this.shareParams, "cancel");
                    ShareConfigManager.getInstance().onPanelDismiss(dialog, SharePanelPresenter.this.shareParams);
                }
            }
        };

        if (this.dialog != null) {
            dialog.showFor(this.shareParams, callback);
        }
    }

    public void dismissDialog() {
        Activity act = activityRef.get();
        // Skips the dismiss once the activity is gone or finishing; anything thrown is swallowed.
        if (act != null && !act.isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Throwable e) {
                }
            }
        }
    }

    public void showDialog() {
        Activity act = activityRef.get();
        if (act != null && !act.isFinishing()) {
            // When interceptResultPanel returns true the panel is not shown, but the show event
            // and onPanelShow still fire.
            if (dialog != null && !ShareConfigManager.getInstance().interceptResultPanel(dialog)) {
                dialog.show();
            }
            ShareEventTracker.sendPanelShowEvent(shareParams);
            ShareConfigManager.getInstance().onPanelShow(dialog, shareParams);
        }
    }
}
