/*
 * Fixed build constants: debugging off, release build type, version code 190 named 0.0.1, plus the
 * package name string.
 */
package com.bytedance.crash.npth_logcat;

public final class LogcatConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.bytedance.crash.npth_logcat";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 190;
    public static final String VERSION_NAME = "0.0.1";
}
