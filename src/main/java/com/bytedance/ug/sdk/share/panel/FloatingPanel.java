/*
 * Contract for a floating share panel shown for a ShareContent that reports success and dismissal
 * through FloatingPanelCallback.
 */
package com.bytedance.ug.sdk.share.panel;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface FloatingPanel {
    void show();
    void dismiss();

    boolean isShowing();

    void showFor(ShareContent content, FloatingPanelCallback callback);

    interface FloatingPanelCallback {
        void onResult(boolean success);

        void onDismiss();
    }
}
