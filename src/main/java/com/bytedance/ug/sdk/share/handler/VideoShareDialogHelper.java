/*
 * Decides whether to show a short-video share guide dialog, limited by a show counter kept in
 * KeyValueStore. While the counter is below the configured limit, each check increments it and
 * shows a VideoLeadPresenter dialog. Once the limit is reached, the share goes straight to
 * VideoShareHandler.
 */
package com.bytedance.ug.sdk.share.handler;

import android.app.Activity;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.panel.SharePopup;
import com.bytedance.ug.sdk.share.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.ui.video.VideoLeadPresenter;
import com.bytedance.ug.sdk.share.util.KeyValueStore;

public class VideoShareDialogHelper {

    private boolean showVideoShareDialog(ShareContent shareContent) {
        Activity activity = ShareConfigManager.getInstance().getCurrentActivity();
        if (activity == null) {
            return false;
        }
        int count = KeyValueStore.getInstance().getInt("show_share_video_share_dialog", 0);
        // With a limit of 2, the first two calls show the dialog (counter 0→1, then 1→2). The
        // third call hands off to VideoShareHandler and returns its result.
        if (count >= ShareConfigManager.getInstance().getSaveVideoShareDialogTimes()) { // 视频分享弹窗展示多次  则不再检测
            return new VideoShareHandler().share(shareContent);
        }
        // The counter is raised before the popup is obtained, so a call that finds no popup still
        // uses up one showing.
        KeyValueStore.getInstance().putInt("show_share_video_share_dialog", count + 1);
        SharePopup sharePopup = shareContent.getPopup();
        if (sharePopup == null) {
            sharePopup = ShareConfigManager.getInstance().createSharePopup(activity);
            if (sharePopup == null) {
                return false;
            }
        }

        VideoLeadPresenter dynamicLeadPresenter = new VideoLeadPresenter(activity, shareContent, sharePopup);
        dynamicLeadPresenter.showDialog();
        return true;
    }

    /**
     * 短视频分享弹窗检测 true则展示弹窗
     */
    public boolean shouldShowVideoShareDialog(ShareContent shareContent) {
        // Null content returns false and leaves the counter untouched.
        if (shareContent == null) {
            return false;
        }
        return showVideoShareDialog(shareContent);
    }
}
