/*
 * Plain mutable holder for one share request that carries a picture, either as an in-memory Bitmap
 * or as an image URL, plus title, description, app name, target URL and channel name. Each setter
 * stores its argument as given and each getter returns it. Nothing checks or links the fields, so
 * any field left unset stays null.
 */
package com.bytedance.ug.sdk.share.api.entity;

import android.graphics.Bitmap;

public class ShareBitmapInfo {
    private String title;
    /**
     * Holds the Bitmap object itself, so the image stays in memory for as long as this holder is
     * reachable.
     */
    private Bitmap thumbnail;
    private String imageUrl;
    private String desc;
    private String appName;
    private String targetUrl;
    private String channelName;


    public String getChannelName() {
        return channelName;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDesc() {
        return desc;
    }

    public String getAppName() {
        return appName;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
