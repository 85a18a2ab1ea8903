/*
 * Report response messages, batching and thread limits, timing values and collection endpoint
 * paths, held as public static fields of a class.
 */
package com.bytedance.apm.constants;

public class ReportConstants {
    public static final String messageKey = "message";
    public static final String successMessage = "success";
    public static final String dropDataMessage = "drop data";
    public static final String dropAllDataMessage = "drop all data";
    public static final String redirectMessage = "redirect";
    public static final String delayMessage = "delay";

    /**
     * defaultBatchLimit (120) is larger than smallBatchLimit (100).
     */
    public static final int defaultBatchLimit = 120;
    public static final int smallBatchLimit = 100;
    public static final int threadCount = 4;
    public static final int sampleRate = 15;
    /**
     * disabledFlag is a boolean while enabledFlag is the int 1, so the two cannot be compared
     * directly.
     */
    public static final boolean disabledFlag = false;
    public static final int enabledFlag = 1;

    /**
     * These products are computed in int and then widened; 30 minutes is 1,800,000, well within
     * int range.
     */
    public static final long fiveMinuteMillis = 5 * 60 * 1000;
    public static final long fifteenMinuteMillis = 15 * 60 * 1000;
    public static final long thirtyMinuteMillis = 30 * 60 * 1000;

    /**
     * Plain seconds (15), unlike the millisecond fields around it; tenMinuteSeconds is likewise
     * 600 seconds.
     */
    public static final long fifteenSeconds = 15;

    public static final long thirtySecondsIntervalMillis = 30 * 1000;
    public static final long oneMinuteMillis = 60 * 1000;
    public static final long twoMinuteMillis = 2 * 60 * 1000;
    public static final long fourMinuteMillis = 4 * 60 * 1000;
    public static final long fiveMinuteTimeoutMillis = 5 * 60 * 1000;
    public static final long tenMinuteSeconds = 10 * 60;

    public static final int httpBadRequest = 400;

    /**
     * Not final, so it can be reassigned at run time and each caller reads the current value
     * instead of an inlined constant.
     */
    public static long fiveSecondDelayMillis = 5000;

    /**
     * Every path except settingsPath begins with collectPathPrefix. httpsScheme holds only the
     * scheme, with no host.
     */
    public static final String traceCollectPath = "/monitor/collect/c/trace_collect";
    public static final String httpsScheme = "https://";
    public static final String settingsPath = "/monitor/appmonitor/v3/settings";
    public static final String collectPathPrefix = "/monitor/collect/";
    public static final String exceptionPath = "/monitor/collect/c/exception";
    public static final String logCollectPath = "/monitor/collect/c/logcollect";
    public static final String codeCoveragePath = "/monitor/collect/c/code_coverage";
    public static final String cloudControlGetPath = "/monitor/collect/c/cloudcontrol/get";
}
