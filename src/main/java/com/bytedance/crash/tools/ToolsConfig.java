package com.bytedance.crash.tools;

/**
 * Fixed build constants for the tools module.
 */
public final class ToolsConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.bytedance.crash.tools";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
