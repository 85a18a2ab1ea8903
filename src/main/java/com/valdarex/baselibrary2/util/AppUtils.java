/*
 * Reads this app's name, version and channel from the package manager. The two version readers
 * share getPackageInfo, which turns a missing package into null, so each falls back to an empty
 * string or 0. The channel reader asks for the manifest meta-data and falls back to the default
 * channel when the package, the meta-data bundle or the key is missing.
 */
package com.valdarex.baselibrary2.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 本应用的名称、版本与渠道
 */
public class AppUtils {

  /**
   * 渠道号在清单 application 下的 meta-data 名
   */
  private static final String META_CHANNEL = "CHANNEL";
  /**
   * 清单没有写渠道时的渠道号
   */
  private static final String DEFAULT_CHANNEL = "official";

  private AppUtils() {

  }

  /**
   * 应用名（清单中 application 的 label）
   */
  public static String getAppName(Context context) {
    return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
  }

  /**
   * 清单中的 versionName，如 "4.16.8"；取不到时返回空串
   */
  public static String getVersionName(Context context) {
    PackageInfo info = getPackageInfo(context);
    return info == null || info.versionName == null ? "" : info.versionName;
  }

  /**
   * 清单中的 versionCode；取不到时返回 0
   */
  @SuppressWarnings("deprecation")
  public static int getVersionCode(Context context) {
    PackageInfo info = getPackageInfo(context);
    return info == null ? 0 : info.versionCode;
  }

  /**
   * 清单 meta-data "CHANNEL" 的值，没有时为 "official"
   */
  public static String getChannel(Context context) {
    try {
      ApplicationInfo info = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle metaData = info.metaData;
      Object channel = metaData == null ? null : metaData.get(META_CHANNEL);
      // String.valueOf also turns a meta-data value stored as a number, such as 1001, into text
      // instead of failing a cast.
      return channel == null ? DEFAULT_CHANNEL : String.valueOf(channel);
    } catch (PackageManager.NameNotFoundException e) {
      return DEFAULT_CHANNEL;
    }
  }

  private static PackageInfo getPackageInfo(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }
}
