/*
 * Stands in for the share SDK interface com.bytedance.ug.sdk.share.core.depend.ShareConfigSource:
 * the host's per-channel keys, one JSON object keyed by channel ("wechat" = the WeChat app id,
 * "qq", "weibo" {key, direct_url, scope} ...), read by ShareConfigManager.get*Key().
 */
package com.bytedance.ug.sdk.share.core.depend;

import org.json.JSONObject;

public interface ShareConfigSource {

    JSONObject getShareInfoJson();
}
