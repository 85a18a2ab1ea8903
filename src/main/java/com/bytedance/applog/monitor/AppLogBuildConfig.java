/*
 * Compile-time constants for this non-debug release build of the applog monitor library: its
 * package name, an empty flavor, and its version code and name.
 */
package com.bytedance.applog.monitor;

public final class AppLogBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.applog.monitor";
  @Deprecated
  public static final String LEGACY_PACKAGE_NAME = "com.bytedance.applog.monitor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 5050695;
  public static final String VERSION_NAME = "5.5.6-rc.45-abtest";
}
