/*
 * Holds loaded and default JSON settings under an id, together with a persistence flag.
 */
package com.bytedance.news.common.settings.storage;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 配置快照
 */
public class SettingsSnapshot {

    // 存储加载的数据
    private JSONObject data;
    // 存储默认数据
    private JSONObject defaults;

    private String uuid;

    /**
     * Both constructors assign this, so the initializer never survives; the two-argument
     * constructor passes true.
     */
    private boolean persistent = true;

    public SettingsSnapshot(JSONObject data, JSONObject defaults) {
        // Each snapshot built this way gets a fresh random UUID and is persistent.
        this(data, defaults, UUID.randomUUID().toString(), true);
    }

    /**
     * @param data loaded data
     * @param defaults default data
     * @param uuid id of this snapshot
     */
    public SettingsSnapshot(JSONObject data, JSONObject defaults, String uuid, boolean persistent) {
        // References are stored as given without copying, so later changes to these JSONObjects
        // show through the getters.
        this.data = data;
        this.defaults = defaults;
        this.uuid = uuid;
        this.persistent = persistent;
    }

    public JSONObject getData() {
        return data;
    }

    public String getUuid() {
        return uuid;
    }

    public JSONObject getDefaults() {
        return defaults;
    }

    public boolean isPersistent() {
        return persistent;
    }

}
