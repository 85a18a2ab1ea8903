/*
 * Logging identifiers attached to a share payload, filled by Gson from snake_case JSON keys. Most
 * values are kept as strings, even ids, so no number parsing happens here. The log_pb entry is
 * kept as a raw Gson JsonObject tree rather than being mapped to typed fields. Setters and getters
 * just store and return the values.
 */
package com.bytedance.ug.sdk.share.api.entity;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareLogInfo implements Serializable {

    @SerializedName("group_type")
    private String groupType;

    @SerializedName("group_id")
    private String groupId;

    @SerializedName("item_id")
    private String itemId;

    /**
     * Separate from userId below: the two ids come from different JSON keys, share_user_id and
     * user_id, and may differ.
     */
    @SerializedName("share_user_id")
    private String shareUserId;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("tma_share")
    private String tmaShare;

    /**
     * A JsonObject keeps whatever keys the server sent, so new keys pass through without changes
     * to this class; readers must look the keys up by name.
     */
    @SerializedName("log_pb")
    private JsonObject logPb;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupType() {
        return groupType;
    }

    public String getItemId() {
        return itemId;
    }

    public JsonObject getLogPb() {
        return logPb;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public String getTmaShare() {
        return tmaShare;
    }

    public String getUserId() {
        return userId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLogPb(JsonObject logPb) {
        this.logPb = logPb;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public void setTmaShare(String tmaShare) {
        this.tmaShare = tmaShare;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
