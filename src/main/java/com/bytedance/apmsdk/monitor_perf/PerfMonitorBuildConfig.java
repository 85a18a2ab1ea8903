/*
 * Compile-time constants for the monitor_perf library build: a non-debug release build of flavor
 * noasan, version code 1, version name 1.0.
 */
package com.bytedance.apmsdk.monitor_perf;

public final class PerfMonitorBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.apmsdk.monitor_perf";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "noasan";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
