/*
 * Sharing user's name, source link and numeric id, read by Gson from the JSON keys name,
 * source_open_url and user_id.
 */
package com.bytedance.ug.sdk.share.api.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareUserInfo implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("source_open_url")
    private String sourceOpenUrl;

    /**
     * A long primitive, so the id is 0 rather than null when user_id is absent.
     */
    @SerializedName("user_id")
    private long userId;

    public String getName() {
        return name;
    }

    public String getSourceOpenUrl() {
        return sourceOpenUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSourceOpenUrl(String sourceOpenUrl) {
        this.sourceOpenUrl = sourceOpenUrl;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
