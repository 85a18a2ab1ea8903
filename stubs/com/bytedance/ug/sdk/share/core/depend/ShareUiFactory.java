/*
 * Stands in for the share SDK interface com.bytedance.ug.sdk.share.core.depend.ShareUiFactory: the
 * host's views for the SDK's panels, dialogs and popups, and the names/ids of channel groups.
 */
package com.bytedance.ug.sdk.share.core.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ug.sdk.share.api.entity.ShareContent2;
import com.bytedance.ug.sdk.share.core.model.ShareChannelGroup;
import com.bytedance.ug.sdk.share.impl.view.panel.SharePanelDialog;
import com.bytedance.ug.sdk.share.panel.FloatingPanel;
import com.bytedance.ug.sdk.share.panel.ImagePanel;
import com.bytedance.ug.sdk.share.panel.LoadingDialog2;
import com.bytedance.ug.sdk.share.panel.ResultPanel;
import com.bytedance.ug.sdk.share.panel.ShareDialog;
import com.bytedance.ug.sdk.share.panel.SharePanel;
import com.bytedance.ug.sdk.share.panel.SharePopup;
import com.bytedance.ug.sdk.share.panel.ShowableDialog;

public interface ShareUiFactory {

    LoadingDialog2 createLoadingDialog(Activity activity);

    SharePanel createSharePanel(Activity activity);

    SharePanelDialog createSimplePanel(Activity activity);

    SharePanelDialog createNewPanel(Activity activity);

    ShowableDialog createShowableDialog(Activity activity);

    ShareDialog createShareDialog(Activity activity);

    SharePopup createSharePopup(Activity activity);

    ResultPanel createResultPanel(Activity activity, ShareContent2 shareContent);

    ImagePanel createImagePanel(Activity activity);

    FloatingPanel createFloatingPanel(Activity activity);

    /**
     * True when the factory handled it.
     */
    boolean handleSurfaceSize(Context context, int width, int height);

    /**
     * True when the factory handled it.
     */
    boolean handleSurfaceSizeWithRotation(Context context, int width, int height, int rotation);

    /**
     * 0 when the factory has no id for the group.
     */
    int getChannelGroupId(ShareChannelGroup group);

    String getChannelGroupName(ShareChannelGroup group);
}
