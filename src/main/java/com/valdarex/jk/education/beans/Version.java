/*
 * Describes an app release parsed from JSON, whose status chooses between no update, optional
 * update and forced update.
 */
package com.valdarex.jk.education.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Version implements Serializable {
    private static final long serialVersionUID = 5144760152356035700L;

    /**
     * The JSON key is spelled versionTitel; this annotation maps it onto versionTitle.
     */
    @JSONField(name = "versionTitel")
    public String versionTitle;

    public String versionName;
    public String content;
    public String id;
    public int status;//0不更新 1更新 2强制更新
    public int versionNo;
    public String installUrl;
    public String downloadUrl;
    public String packUrl;

    public String getContent() {
        return content;
    }

    /**
     * The download path comes from installUrl; downloadUrl and packUrl are not read here.
     */
    @JSONField(deserialize = false , serialize = false)
    public String getDownloadPath() {
        return installUrl;
    }

    public int getVersionNo() {
        return versionNo;
    }

    /**
     * True only for status 2; statuses 0 and 1 both give false.
     */
    @JSONField(deserialize = false , serialize = false)
    public boolean isForceUpdate() {
        return status == Key.STATUS_FORCE_UPDATE;
    }

    /**
     * Key names for the grey-version check and for the saved version code and name.
     */
    public final static class Key{
        public static final String NEED_CHECK_GREY = "key_check_grey_version";

        // 状态
        public static final int STATUS_NOT_UPDATE = 0;
        public static final int STATUS_CAN_UPDATE = 1;
        public static final int STATUS_FORCE_UPDATE = 2;

        // 安卓本地保存code，name
        public static final String VERSION_CODE = "cache_saved_version_code";
        public static final String VERSION_NAME = "cache_saved_version_name";
    }
}
