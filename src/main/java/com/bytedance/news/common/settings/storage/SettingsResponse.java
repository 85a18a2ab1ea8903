/*
 * Mutable result of a settings request: success flag, raw JSON payload, data version and snapshot,
 * where payload and snapshot may be null.
 */
package com.bytedance.news.common.settings.storage;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class SettingsResponse {
    public boolean success;

    /**
     * JsonObject原始数据
     */
    @Nullable
    public JSONObject payload;

    /**
     * 请求加载的数据的数据版本
     */
    public String version;

    /**
     * 配置快照
     */
    @Nullable
    public SettingsSnapshot snapshot;
}
