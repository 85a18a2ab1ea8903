/*
 * Network flag values, traffic byte keys, and consumer-type names for traffic accounting.
 */
package com.bytedance.apm.constants;

public interface NetFlagConstants {
    int netFlagOne = 1;
    int netFlagZero = 0;
    /**
     * The B and C variants alias netFlagOne and netFlagZero, so each of the three pairs is 1 and
     * 0.
     */
    int netFlagOneB = netFlagOne;
    int netFlagZeroB = netFlagZero;
    int netFlagOneC = netFlagOne;
    int netFlagZeroC = netFlagZero;
    String timingTotalSendBytes = "timing_totalSendBytes";
    String timingTotalReceivedBytes = "timing_totalReceivedBytes";

    String netConsumeType = "net_consume_type";
    String adDownload = "ad_download";
    String okhttp = "okhttp";
    String httpUrlConnection = "httpurlconnection";
    String webview = "webview";

    /**
     * Single-bit values (4, 1, 2, 8) that can be combined with | without overlapping.
     */
    int flagFour = 4;
    int flagOne = 1;
    int flagTwo = 2;
    int flagEight = 8;
}
