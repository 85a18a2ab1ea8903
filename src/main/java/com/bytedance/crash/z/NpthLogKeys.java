/*
 * Collects string keys for crash reporting under the npth prefix. They name log channels, checks,
 * a monitor log, asan, a crash command, configuration entries and two directory paths.
 */
package com.bytedance.crash.z;

public class NpthLogKeys {

    public static final String LOG_JAVA = "npth/CrashLogJava";
    public static final String LOG_SIMPLE = "npth/CrashLogSimple";
    public static final String LOG_NATIVE = "npth/CrashLogNative";
    public static final String LOG_COMMON = "npth/CrashCommonLog";
    public static final String ALOG_CRASH = "npth/alogCrash";
    public static final String ISSUE_CRASH_TIMES = "npth/issueCrashTimes";
    public static final String AVAILABLE_CHECK = "npth/availableCheck";
    public static final String MONITOR_LOG = "npth/monitorLog";
    public static final String ASAN = "npth/asan";
    public static final String CRASH_COMMAND = "npth/crashCommand";
    /**
     * Unlike the keys, both directory constants start with a slash, and SELFLIB_DIR also ends with
     * one, so a file name can be appended directly.
     */
    public static final String SELFLIB_DIR = "/npth/selflib/";
    public static final String NPTH_DIR = "/npth";

    /**
     * The three configuration keys share the npth/configCrash/ sub-path.
     */
    public static final String CONFIG_NATIVE = "npth/configCrash/configNative";
    public static final String CONFIG_FILE = "npth/configCrash/configFile";
    public static final String CONFIG_INVALID = "npth/configCrash/configInvalid";

    /**
     * Both prefixes end with a slash so a suffix completes the key, e.g. RUNTIME_CONTEXT_PREFIX +
     * "main" gives npth/RuntimeContext/main.
     */
    public static final String RUNTIME_CONTEXT_PREFIX = "npth/RuntimeContext/";
    public static final String PROCESS_TRACK_PREFIX = "npth/ProcessTrack/";


}
