/*
 * Drives a guide popup that leads the user to share a video. The constructor registers a callback
 * through the popup's showFor, and showDialog displays it and reports a show under the lead_share
 * event name. On submit, the callback hands the content to a new VideoShareHandler and sends
 * result 10014 only when that share returns false. It then reports the click. A close without a
 * submit reports a cancel and a duration, and the shared submitted flag picks which report is
 * made.
 */
package com.bytedance.ug.sdk.share.ui.video;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ActionType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResponse;
import com.bytedance.ug.sdk.share.api.entity.ShareTarget;
import com.bytedance.ug.sdk.share.panel.SharePopup;
import com.bytedance.ug.sdk.share.handler.VideoShareHandler;
import com.bytedance.ug.sdk.share.impl.model.ContentType;
import com.bytedance.ug.sdk.share.report.ShareEventTracker;
import com.bytedance.ug.sdk.share.report.ShareReport;

import java.lang.ref.WeakReference;

public class VideoLeadPresenter {

    private SharePopup dialog;
    private ShareContent shareItem;
    private WeakReference<Activity> activityRef;
    private SharePopup.PopupCallback callback;
    /**
     * Set on submit and never reset, so a later onDismiss reports nothing.
     */
    private boolean submitted;

    public VideoLeadPresenter(Activity activity, ShareContent item, SharePopup dialog) {

        this.dialog = dialog;
        this.shareItem = item;
        this.activityRef = new WeakReference<>(activity);
        callback = new SharePopup.PopupCallback() {
            @Override
            public void onResult(boolean dismiss) {
                submitted = true;

                // A new handler is made for each submit, so no handler state carries over between
                // clicks.
                VideoShareHandler videoHandler = new VideoShareHandler();
                if (!videoHandler.share(shareItem)) {
                    ShareResponse.sendResult(10014, shareItem);
                }

                // The click is reported whether or not the share succeeded.
                if (shareItem.getEventCallback() != null) {
                    shareItem.getEventCallback().onTokenDialogEvent(ShareTarget.TOKEN_GUIDE, ActionType.CLICK, ContentType.VIDEO, shareItem);
                }
                ShareEventTracker.sendDialogClickEvent(shareItem, "lead_share", "submit");

                if (dismiss) {
                    dismissDialog();
                }
            }

            @Override
            public void onDismiss() {
                if (!submitted) {
                    ShareEventTracker.sendDialogClickEvent(shareItem, "lead_share", "cancel");
                    if (shareItem != null && shareItem.getEventCallback() != null) {
                        shareItem.getEventCallback().onTokenDialogEvent(ShareTarget.TOKEN_GUIDE, ActionType.DISMISS, ContentType.VIDEO, shareItem);
                    }
                    // Duration since ShareReport.lastReportTime; with values of 1500 and 2500, it
                    // reports 1000.
                    ShareReport.reportDuration(2, System.currentTimeMillis() - ShareReport.lastReportTime);
                }
            }
        };

        // A null popup registers no callback, so neither handler runs.
        if (this.dialog != null) {
            dialog.showFor(item, callback);
        }
    }

    public void dismissDialog() {
        Activity act = activityRef.get();
        // Skips the dismiss once the activity is gone or finishing; failures from dismiss are
        // swallowed.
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
        // The show event and SHOW callback fire whenever the activity is alive, even with a null
        // popup.
        if (act != null && !act.isFinishing()) {
            if (dialog != null) {
                dialog.show();
            }
            ShareEventTracker.sendDialogShowEvent(shareItem, "lead_share");

            if (shareItem.getEventCallback() != null) {
                shareItem.getEventCallback().onTokenDialogEvent(ShareTarget.TOKEN_GUIDE, ActionType.SHOW, ContentType.VIDEO, shareItem);
            }
        }
    }
}
