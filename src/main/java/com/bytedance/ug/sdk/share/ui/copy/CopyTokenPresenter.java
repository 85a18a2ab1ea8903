/*
 * Drives a share dialog that offers a copyable token. The constructor builds a callback and passes
 * it, with the content, to the panel's showFor; showDialog then displays the panel and reports a
 * show. On submit, the callback copies the token to the clipboard, stores it locally, opens the
 * target app and reports a click. When the panel closes without a submit, the callback reports a
 * cancel and a duration. The submitted flag, shared by both callback methods, decides which of
 * these reports is made.
 */
package com.bytedance.ug.sdk.share.ui.copy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ActionType;
import com.bytedance.ug.sdk.share.api.entity.ShareBitmapInfo;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareResponse;
import com.bytedance.ug.sdk.share.api.entity.ShareTarget;
import com.bytedance.ug.sdk.share.panel.FloatingPanel;
import com.bytedance.ug.sdk.share.impl.model.ContentType;
import com.bytedance.ug.sdk.share.report.ShareEventTracker;
import com.bytedance.ug.sdk.share.report.ShareReport;
import com.bytedance.ug.sdk.share.util.ClipboardUtils;
import com.bytedance.ug.sdk.share.util.KeyValueStore;
import com.bytedance.ug.sdk.share.util.ShareIntentUtils;

import java.lang.ref.WeakReference;

public class CopyTokenPresenter {
    /**
     * Bitmap info taken from the share content; its title is the token text copied on submit.
     */
    private ShareBitmapInfo copyInfo;
    private ShareContent shareItem;
    /**
     * Held weakly so the presenter does not keep the activity alive; each use checks it for null
     * first.
     */
    private WeakReference<Activity> activityRef;
    private FloatingPanel dialog;
    private FloatingPanel.FloatingPanelCallback callback;
    /**
     * Set true on the first submit and never cleared, so any later onDismiss reports nothing.
     */
    private boolean submitted;

    public CopyTokenPresenter(Activity activity, ShareContent item, FloatingPanel dialog) {

        this.dialog = dialog;
        this.shareItem = item;
        this.copyInfo = shareItem.getShareBitmapInfo();
        this.activityRef = new WeakReference<>(activity);
        callback = new FloatingPanel.FloatingPanelCallback() {

            @Override
            public void onResult(boolean dismiss) {
                // Set before anything else, so an onDismiss that follows this submit sees it and
                // skips the cancel report.
                submitted = true;

                String token = copyInfo.getTitle();
                // With a null or empty title nothing is copied and no result is sent, but the
                // click is still reported below.
                if (!TextUtils.isEmpty(token)) {
                    // 复制口令等信息到剪切板
                    copyContent(activityRef.get(), token);
                    // 设置状态码
                    ShareResponse.sendResult(10000, shareItem);
                }

                if (shareItem.getEventCallback() != null) {
                    shareItem.getEventCallback().onTokenDialogEvent(ShareTarget.TOKEN_NORMAL, ActionType.CLICK, ContentType.TEXT, shareItem);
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
                        shareItem.getEventCallback().onTokenDialogEvent(ShareTarget.TOKEN_NORMAL, ActionType.DISMISS, ContentType.TEXT, shareItem);
                    }
                    // Measures time since ShareReport.lastReportTime; with lastReportTime 1000 and
                    // a clock of 4000, the reported duration is 3000.
                    ShareReport.reportDuration(2, System.currentTimeMillis() - ShareReport.lastReportTime);
                }
            }
        };

        // A null panel is tolerated, but then no callback is registered, so neither handler can
        // run.
        if (this.dialog != null) {
            dialog.showFor(item, callback);
        }
    }

    private void copyContent(Context context, String content) {

        // When the activity has been collected, the whole copy, store and open sequence is
        // skipped.
        if (context == null) {
            return;
        }
        ClipboardUtils.copyText(context, "", content);
        //存储用户复制的内容在本地
        KeyValueStore.getInstance().putString("user_copy_content", content);
        // 跳转到分享地点
        ShareIntentUtils.openTargetApp(context, shareItem.getTargetApp());
    }

    public void dismissDialog() {
        Activity act = activityRef.get();
        // Dismissing is skipped once the activity is gone or finishing; anything thrown by dismiss
        // is swallowed.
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
        // The show event and SHOW callback are sent whenever the activity is alive, even if the
        // panel is null.
        if (act != null && !act.isFinishing()) {
            if (dialog != null) {
                dialog.show();
            }
            ShareEventTracker.sendDialogShowEvent(shareItem, "go_share");

            if (shareItem.getEventCallback() != null) {
                shareItem.getEventCallback().onTokenDialogEvent(ShareTarget.TOKEN_NORMAL, ActionType.SHOW, ContentType.TEXT, shareItem);
            }
        }
    }

}
