/*
 * Stands in for the vendor com.ss.android.common.applog.UrlHelper: appends query parameters to the
 * app-log URLs; a URL given as a path ("/...") is put on the base URL set with setBaseUrl.
 */
package com.ss.android.common.applog;

public final class UrlHelper {

    /** Marks a config request. */
    public static final String CONFIG_PARAMS = "request_type=config";
    /** Marks a real-time event request. */
    public static final String REAL_TIME_PARAMS = "request_type=real_time";

    private static volatile String baseUrl;

    private UrlHelper() {
    }

    public static void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String addQuery(String url, String query) {
        if (url == null) {
            return null;
        }
        String base = baseUrl;
        if (url.startsWith("/") && base != null) {
            url = base + url;
        }
        if (query == null || query.isEmpty()) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
    }
}
