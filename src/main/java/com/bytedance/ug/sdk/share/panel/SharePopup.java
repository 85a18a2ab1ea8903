/*
 * Contract for a share popup shown for a ShareContent that reports a success flag and its
 * dismissal through PopupCallback.
 */
package com.bytedance.ug.sdk.share.panel;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface SharePopup {
    void show();
    void dismiss();

    boolean isShowing();

    void showFor(ShareContent content, PopupCallback callback);

    interface PopupCallback {
        void onResult(boolean success);

        void onDismiss();
    }
}
