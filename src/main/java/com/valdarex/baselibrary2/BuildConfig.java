package com.valdarex.baselibrary2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.valdarex.baselibrary2";
  public static final String BUILD_TYPE = "release";
}
