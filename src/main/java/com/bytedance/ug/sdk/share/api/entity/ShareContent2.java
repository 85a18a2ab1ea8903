/*
 * Share payload read from JSON by Gson: each annotated field is filled from the JSON key named in
 * its SerializedName. Besides plain text fields it nests a sharing user, an author, a picture list
 * and logging data. It implements Serializable so it can be passed as a whole object. Setters
 * store values as given without checks, so a payload built in code holds exactly what the caller
 * set.
 */
package com.bytedance.ug.sdk.share.api.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ShareContent2 implements Serializable {

    /**
     * The annotation fixes the JSON key, so renaming the Java field does not change the wire
     * format, while changing the key string does.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("token")
    private String token;

    /**
     * Numeric fields such as this one stay 0 when their key is missing from the JSON, so 0 cannot
     * be told apart from absent.
     */
    @SerializedName("token_type")
    private int tokenType;

    @SerializedName("share_user_info")
    private ShareUserInfo shareUserInfo;

    @SerializedName("author_info")
    private ShareAuthor authorInfo;

    @SerializedName("desc")
    private String desc;

    @SerializedName("open_url")
    private String openUrl;

    /**
     * picCount is stored separately from the pics list and nothing keeps them in step: a payload
     * with three entries in pics can still report picCount 0.
     */
    @SerializedName("pic_cnt")
    private int picCount;

    @SerializedName("pics")
    private List<SharePic> pics;

    @SerializedName("media_type")
    private int mediaType;

    @SerializedName("button_text")
    private String buttonText;

    @SerializedName("log_info")
    private ShareLogInfo logInfo;

    @SerializedName("video_duration")
    private int videoDuration;

    /**
     * The JSON string is kept unparsed, so callers must decode any structure in it themselves.
     */
    @SerializedName("client_extra")
    private String clientExtra;

    /**
     * With no annotation Gson maps this field to a JSON key equal to the field name, "extra".
     */
    private String extra;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public ShareAuthor getAuthorInfo() {
        return authorInfo;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getClientExtra() {
        return clientExtra;
    }

    public String getDesc() {
        return desc;
    }

    public String getExtra() {
        return extra;
    }

    public ShareLogInfo getLogInfo() {
        return logInfo;
    }

    public int getMediaType() {
        return mediaType;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public int getPicCount() {
        return picCount;
    }

    public List<SharePic> getPics() {
        return pics;
    }

    public ShareUserInfo getShareUserInfo() {
        return shareUserInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public int getTokenType() {
        return tokenType;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setAuthorInfo(ShareAuthor authorInfo) {
        this.authorInfo = authorInfo;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setClientExtra(String clientExtra) {
        this.clientExtra = clientExtra;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLogInfo(ShareLogInfo logInfo) {
        this.logInfo = logInfo;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getPics.
     */
    public void setPics(List<SharePic> pics) {
        this.pics = pics;
    }

    public void setShareUserInfo(ShareUserInfo shareUserInfo) {
        this.shareUserInfo = shareUserInfo;
    }
}
