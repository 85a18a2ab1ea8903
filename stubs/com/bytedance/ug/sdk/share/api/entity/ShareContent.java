/*
 * Stands in for the share SDK's content entity com.bytedance.ug.sdk.share.api.entity.ShareContent
 * and its Builder (obfuscated in the app as com.bytedance.ug.sdk.share.api.entity.h_2 / h_2.b_2):
 * what one share sends (title, text, link, picture, content type), the channel it goes to, the
 * callback that hears the result, and the flow's tags (status, source, scene, panel type).
 */
package com.bytedance.ug.sdk.share.api.entity;

import android.graphics.Bitmap;

import com.bytedance.ug.sdk.share.core.model.ShareChannelGroup;
import com.bytedance.ug.sdk.share.listener.ShareEventCallback;
import com.bytedance.ug.sdk.share.panel.ShowableDialog;

public class ShareContent implements Cloneable {

    private String title;
    private String text;
    private String targetUrl;
    private Bitmap imageBitmap;
    private String imageUrl;
    private i shareContentType;
    private ShareChannelGroup channelGroup;
    private ShareEventCallback eventCallback;
    private ShowableDialog loadingDialog;
    private int visibility;
    private String shareStatus;
    private String source;
    private String scene;
    private String panelType;

    private ShareContent() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public i getShareContentType() {
        return shareContentType;
    }

    public void setShareContentType(i shareContentType) {
        this.shareContentType = shareContentType;
    }

    public ShareChannelGroup getChannelGroup() {
        return channelGroup;
    }

    public ShareEventCallback getEventCallback() {
        return eventCallback;
    }

    /**
     * The dialog this content brings for the loading state; null lets the SDK make its own.
     */
    public ShowableDialog getLoadingDialog() {
        return loadingDialog;
    }

    public int getVisibility() {
        return visibility;
    }

    public String getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(String shareStatus) {
        this.shareStatus = shareStatus;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getPanelType() {
        return panelType;
    }

    public void setPanelType(String panelType) {
        this.panelType = panelType;
    }

    /**
     * A shallow copy: the bitmap and the callback are shared with this content.
     */
    @Override
    public ShareContent clone() {
        try {
            return (ShareContent) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static class Builder {

        private final ShareContent content = new ShareContent();

        public Builder setTitle(String title) {
            content.title = title;
            return this;
        }

        public Builder setText(String text) {
            content.text = text;
            return this;
        }

        public Builder setTargetUrl(String targetUrl) {
            content.targetUrl = targetUrl;
            return this;
        }

        public Builder setImageBitmap(Bitmap imageBitmap) {
            content.imageBitmap = imageBitmap;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            content.imageUrl = imageUrl;
            return this;
        }

        public Builder setShareContentType(i shareContentType) {
            content.shareContentType = shareContentType;
            return this;
        }

        public Builder setChannelGroup(ShareChannelGroup channelGroup) {
            content.channelGroup = channelGroup;
            return this;
        }

        public Builder setEventCallback(ShareEventCallback eventCallback) {
            content.eventCallback = eventCallback;
            return this;
        }

        public ShareContent build() {
            return content;
        }
    }
}
