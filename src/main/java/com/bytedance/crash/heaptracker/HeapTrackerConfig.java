/*
 * Fixed build constants: debugging off, release build type, version code 1 named 1.0, plus the
 * package name string.
 */
package com.bytedance.crash.heaptracker;

public final class HeapTrackerConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.bytedance.crash.heaptracker";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
