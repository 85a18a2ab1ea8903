/*
 * Holds fixed build constants for the setting module: a release, non-debug build of the cn flavor,
 * with its application id, version code and version name as compile-time values.
 */
package com.bytedance.bdturing.setting;

public final class SettingBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bytedance.bdturing.setting";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "cn";
    public static final int VERSION_CODE = 202011859;
    public static final String VERSION_NAME = "2.2.1.cn";

    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.bdturing.setting";
}
