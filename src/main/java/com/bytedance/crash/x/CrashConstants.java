/*
 * Holds fixed build metadata for the crash package: its name, a release build type, version code
 * and name, and a debug flag set to false.
 */
package com.bytedance.crash.x;

public final class CrashConstants {

    public static final String PACKAGE_NAME = "com.bytedance.crash.api";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;
}
