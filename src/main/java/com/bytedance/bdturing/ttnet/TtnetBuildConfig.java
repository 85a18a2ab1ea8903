/*
 * Holds fixed build constants for the ttnet module, a release, non-debug cn build; its version
 * name equals the setting module's, but its version code differs.
 */
package com.bytedance.bdturing.ttnet;

public final class TtnetBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bytedance.bdturing.ttnet";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "cn";
    public static final int VERSION_CODE = 2020159;
    public static final String VERSION_NAME = "2.2.1.cn";

    @Deprecated
    public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.bdturing.ttnet";
}
