/*
 * Stands in for the share SDK's share-info model com.bytedance.ug.sdk.share.impl.network.model.ShareInfo:
 * what the share server answers for one channel (texts, link and picture that replace the
 * content's own), and applyToShareModel, which binds it to the content shared on that channel.
 */
package com.bytedance.ug.sdk.share.impl.network.model;

import android.text.TextUtils;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public class ShareInfo {

    private String channel;
    private String title;
    private String description;
    private String shareUrl;
    private String imageUrl;

    public String getChannel() {
        return channel;
    }

    /**
     * Each non-empty value of {@code info} replaces the content's own; the content is returned.
     */
    public static ShareContent applyToShareModel(ShareInfo info, ShareContent content) {
        if (info == null || content == null) {
            return content;
        }
        if (!TextUtils.isEmpty(info.title)) {
            content.setTitle(info.title);
        }
        if (!TextUtils.isEmpty(info.description)) {
            content.setText(info.description);
        }
        if (!TextUtils.isEmpty(info.shareUrl)) {
            content.setTargetUrl(info.shareUrl);
        }
        if (!TextUtils.isEmpty(info.imageUrl)) {
            content.setImageUrl(info.imageUrl);
        }
        return content;
    }
}
