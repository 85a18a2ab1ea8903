/*
 * Drives an image share panel. The constructor passes the content, the image URIs and a callback
 * to the panel's showFor; showDialog then displays the panel and reports a show. On submit, the
 * callback copies the token title to the clipboard, stores it locally, and shares the images
 * chosen in the panel to the target app. A close without a submit reports a cancel and a duration.
 * The submitted flag links the two callback methods.
 */
package com.bytedance.ug.sdk.share.ui.image;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ActionType;
import com.bytedance.ug.sdk.share.api.entity.ShareBitmapInfo;
import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.api.entity.ShareTarget;
import com.bytedance.ug.sdk.share.panel.ImagePanel;
import com.bytedance.ug.sdk.share.impl.action.image.ImageShareHelper;
import com.bytedance.ug.sdk.share.impl.model.ContentType;
import com.bytedance.ug.sdk.share.report.ShareEventTracker;
import com.bytedance.ug.sdk.share.report.ShareReport;
import com.bytedance.ug.sdk.share.util.ClipboardUtils;
import com.bytedance.ug.sdk.share.util.KeyValueStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImageSharePresenter {
    /**
     * Its title is the token text copied on submit.
     */
    private ShareBitmapInfo copyInfo;
    private ShareContent shareItem;
    private WeakReference<Activity> activityRef;
    private ImagePanel dialog;
    private ImagePanel.ImageCallback callback;
    /**
     * Set on submit and never reset; it stops onDismiss from reporting a cancel afterwards.
     */
    private boolean submitted;

    public ImageSharePresenter(Activity activity, ShareContent item, ArrayList<Uri> imageList, ImagePanel dialog) {

        this.dialog = dialog;
        this.shareItem = item;
        this.copyInfo = shareItem.getShareBitmapInfo();
        this.activityRef = new WeakReference<>(activity);
        callback = new ImagePanel.ImageCallback() {
            @Override
            public void onResult(boolean dismiss, ArrayList<Uri> imageList) {
                // Set first, so an onDismiss that arrives after this submit skips the cancel
                // report.
                submitted = true;

                String token = copyInfo.getTitle();
                // With a null or empty title, no copy or image share happens, yet the click is
                // still reported.
                if (!TextUtils.isEmpty(token)) {
                    // 复制口令等信息到剪切板
                    Activity act = activityRef.get();
                    // If the activity has been collected, the handler returns here, so the CLICK
                    // callback, the submit event and the dismissal below all do not run.
                    if (act == null) {
                        return;
                    }
                    ClipboardUtils.copyText(act, "", token);
                    //存储用户复制的内容在本地
                    KeyValueStore.getInstance().putString("user_copy_content", token);
                    // 跳转到分享地点
                    ImageShareHelper.shareImages(act, shareItem.getTargetApp(), shareItem, imageList);
                }

                if (shareItem.getEventCallback() != null) {
                    shareItem.getEventCallback().onTokenDialogEvent(ShareTarget.TOKEN_NORMAL, ActionType.CLICK, ContentType.TEXT_SYS_OPT, shareItem);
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
                        shareItem.getEventCallback().onTokenDialogEvent(ShareTarget.TOKEN_NORMAL, ActionType.DISMISS, ContentType.TEXT_SYS_OPT, shareItem);
                    }
                    // Duration since ShareReport.lastReportTime; with values of 2000 and 5000, it
                    // reports 3000.
                    ShareReport.reportDuration(2, System.currentTimeMillis() - ShareReport.lastReportTime);
                }
            }
        };

        if (this.dialog != null) {
            // With a null panel no callback is registered, so neither handler runs.
            dialog.showFor(item, imageList, callback);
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
        // The show event and SHOW callback fire whenever the activity is alive, even if the panel
        // is null.
        if (act != null && !act.isFinishing()) {
            if (dialog != null) {
                dialog.show();
            }
            ShareEventTracker.sendDialogShowEvent(shareItem, "go_share");

            if (shareItem.getEventCallback() != null) {
                shareItem.getEventCallback().onTokenDialogEvent(ShareTarget.TOKEN_NORMAL, ActionType.SHOW, ContentType.TEXT_SYS_OPT, shareItem);
            }
        }
    }
}
