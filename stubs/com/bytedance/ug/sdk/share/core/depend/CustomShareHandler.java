/*
 * Stands in for the share SDK interface com.bytedance.ug.sdk.share.core.depend.CustomShareHandler:
 * a host hook that may take over HTTP requests, supply remote config and handle activity results.
 */
package com.bytedance.ug.sdk.share.core.depend;

import android.app.Activity;

import org.json.JSONObject;

public interface CustomShareHandler {

    boolean canHandleUrl(String url);

    String executeGet(int timeout, String url) throws Exception;

    String executePost(int timeout, String url, JSONObject jsonObject) throws Exception;

    /**
     * Config values that win over the device info provider's local config.
     */
    JSONObject getRemoteConfigJson();

    /**
     * True when the result was consumed.
     */
    boolean handleActivity(Activity activity, String resultCode);
}
