/*
 * Stands in for the share SDK interface com.bytedance.ug.sdk.share.core.depend.ShareInterceptor:
 * host hooks around the SDK's result panels and dialogs.
 */
package com.bytedance.ug.sdk.share.core.depend;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareClickType;
import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.panel.ResultPanel;

public interface ShareInterceptor {

    boolean isActivityBlocked(Activity activity);

    boolean interceptResultPanel(ResultPanel panel);

    boolean shouldShowDialog(Activity activity);

    boolean shouldIntercept(Activity activity, ShareContent2 shareContent);

    void onPanelDismiss(ResultPanel panel, ShareContent2 shareContent);

    void onPanelShow(ResultPanel panel, ShareContent2 shareContent);

    void onPanelClick(ResultPanel panel, ShareClickType clickType, ShareContent2 shareContent);

    void notifyInterceptor(boolean success, String type, String message);
}
