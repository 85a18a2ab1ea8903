/*
 * Contract for a share dialog shown for a ShareContent that reports a success flag and its
 * dismissal through DialogCallback.
 */
package com.bytedance.ug.sdk.share.panel;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface ShareDialog {
    void show();
    void dismiss();

    boolean isShowing();

    void showFor(ShareContent content, DialogCallback callback);

    interface DialogCallback {

        void onResult(boolean success);

        void onDismiss();
    }
}
