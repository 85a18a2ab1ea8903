/*
 * Stands in for the vendor APM reporting facade (obfuscated com.bytedance.apm.b_2; plain stand-in:
 * the APM SDK is not rebuilt). Network timings, network errors and service monitor logs are
 * written to the log instead of an APM server.
 */
package com.bytedance.apm;

import com.bytedance.common.utility.Logger;

import org.json.JSONObject;

public final class b_2 {

    private static final String TAG = "Apm";

    private b_2() {
    }

    /** A request's timing (every request). */
    public static void D(long netTime, long total, String url, String realUrl, String logId, int status,
            JSONObject extra) {
        Logger.d(TAG, "api " + status + " " + netTime + "/" + total + " ms " + url + " " + extra);
    }

    /** A failed request. */
    public static void p(long netTime, long total, String url, String realUrl, String logId, int status,
            JSONObject extra) {
        Logger.w(TAG, "api error " + status + " " + url + " (" + realUrl + ") " + extra);
    }

    /** A service monitor log. */
    public static void r(String serviceName, JSONObject data) {
        Logger.d(TAG, "monitor " + serviceName + " " + data);
    }
}
