/*
 * Stands in for the share SDK interface com.bytedance.ug.sdk.share.core.depend.ShareHttpClient
 * (obfuscated in the app as com.bytedance.ug.sdk.share.c.b.k: a = executePost, b = getHttpBaseUrl,
 * c = getErrorCode): the host's HTTP client for the SDK's own requests.
 */
package com.bytedance.ug.sdk.share.core.depend;

import org.json.JSONObject;

public interface ShareHttpClient {

    String executePost(int timeout, String url, JSONObject jsonObject) throws Exception;

    String executeGet(int timeout, String url) throws Exception;

    int getErrorCode(Throwable e);

    String getHttpBaseUrl();
}
