/*
 * Drives a video share dialog. The constructor registers a callback through the dialog's showFor,
 * and showDialog displays it and reports a show under the go_share event name. On submit, the
 * callback opens the target app, sends result 10000 and reports the click. A close without a
 * submit reports a cancel and a duration. The submitted flag, shared by both callback methods,
 * decides which report is made, and nothing is copied to the clipboard.
 */
package com.bytedance.ug.sdk.share.ui.video;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ActionType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResponse;
import com.bytedance.ug.sdk.share.api.entity.ShareTarget;
import com.bytedance.ug.sdk.share.panel.ShareDialog;
import com.bytedance.ug.sdk.share.impl.model.ContentType;
import com.bytedance.ug.sdk.share.report.ShareEventTracker;
import com.bytedance.ug.sdk.share.report.ShareReport;
import com.bytedance.ug.sdk.share.util.ShareIntentUtils;

import java.lang.ref.WeakReference;

public class VideoSharePresenter {

    private ShareDialog dialog;
    private ShareContent shareItem;
    private WeakReference<Activity> activityRef;
    private ShareDialog.DialogCallback callback;
    /**
     * Set on submit and never reset; it stops onDismiss from reporting a cancel afterwards.
     */
    private boolean submitted;

    public VideoSharePresenter(Activity activity, ShareContent item, ShareDialog dialog) {

        this.dialog = dialog;
        this.shareItem = item;
        this.activityRef = new WeakReference<>(activity);
        callback = new ShareDialog.DialogCallback() {

            @Override
            public void onResult(boolean dismiss) {
                // Set first, so an onDismiss that follows this submit skips the cancel report.
                submitted = true;
                Activity act = activityRef.get();
                // The app launch and the result are both skipped when the activity is gone, but
                // the click is still reported below.
                if (act != null) {
                    // 跳转到分享地点
                    ShareIntentUtils.openTargetApp(act, shareItem.getTargetApp());
                    // 设置状态码
                    ShareResponse.sendResult(10000, item);
                }

                if (shareItem.getEventCallback() != null) {
                    shareItem.getEventCallback().onTokenDialogEvent(ShareTarget.TOKEN_NORMAL, ActionType.CLICK, ContentType.VIDEO, shareItem);
                }
                ShareEventTracker.sendDialogClickEvent(shareItem, "go_share", "submit");

                if (dismiss) {
                    dismissDialog();
                }
            }

            @Override
            public void onDismiss() {
                if (!submitted) {
                    ShareEventTracker.sendDialogClickEvent(shareItem, "go_share", "cancel");
                    if (shareItem != null && shareItem.getEventCallback() != null) {
                        shareItem.getEventCallback().onTokenDialogEvent(ShareTarget.TOKEN_NORMAL, ActionType.DISMISS, ContentType.VIDEO, shareItem);
                    }
                    // Duration since ShareReport.lastReportTime; with values of 3000 and 7000, it
                    // reports 4000.
                    ShareReport.reportDuration(2, System.currentTimeMillis() - ShareReport.lastReportTime);
                }
            }
        };

        // A null dialog registers no callback, so neither handler runs.
        if (this.dialog != null) {
            dialog.showFor(shareItem, callback);
        }
    }

    public void dismissDialog() {
        Activity act = activityRef.get();
        // Skips the dismiss once the activity is gone or finishing; anything thrown by dismiss is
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
        // dialog.
        if (act != null && !act.isFinishing()) {
            if (dialog != null) {
                dialog.show();
            }
            ShareEventTracker.sendDialogShowEvent(shareItem, "go_share");

            if (shareItem.getEventCallback() != null) {
                shareItem.getEventCallback().onTokenDialogEvent(ShareTarget.TOKEN_NORMAL, ActionType.SHOW, ContentType.VIDEO, shareItem);
            }
        }
    }
}
