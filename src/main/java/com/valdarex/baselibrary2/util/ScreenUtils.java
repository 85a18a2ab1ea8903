/*
 * Reads display size, device model, OS version and device ids, and sets an activity's requested
 * orientation. getUuid is the one method with stored state: it keeps a random id in its own
 * preferences file through SharedPrefs. It is synchronized so the check-then-write runs once per
 * process.
 */
package com.valdarex.baselibrary2.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * 屏幕与设备信息
 */
public class ScreenUtils {

  /**
   * A file of its own, so clearing the default preferences after an upgrade keeps the id.
   */
  private static final String DEVICE_GROUP = "device_info";
  /**
   * Key under which the generated UUID is stored in the DEVICE_GROUP file.
   */
  private static final String KEY_DEVICE_UUID = "key_device_uuid";

  private ScreenUtils() {

  }

  /**
   * 屏幕宽高（像素），取系统的显示参数，不需要 Context
   *
   * @return {宽, 高}
   */
  public static int[] getScreenSize() {
    // The metrics follow the current orientation, so width and height swap when the device
    // rotates.
    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    return new int[]{metrics.widthPixels, metrics.heightPixels};
  }

  /**
   * 设备型号，如 "Pixel 6"
   */
  public static String getDeviceName() {
    return Build.MODEL;
  }

  /**
   * 系统版本，如 "12"
   */
  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  public static String getPlatform() {
    return "android";
  }

  /**
   * Settings.Secure.ANDROID_ID，取不到时返回 null
   */
  @SuppressLint("HardwareIds")
  public static String getDeviceId(Context context) {
    return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * 本机的唯一标识：首次调用时生成随机 UUID 并保存，之后一直返回同一个值（卸载或清除数据后重新生成）
   */
  public static synchronized String getUuid(Context context) {
    // Reads with a null default; TextUtils.isEmpty then treats a missing key and a stored empty
    // string alike, and both get a new id.
    String uuid = SharedPrefs.with(context).group(DEVICE_GROUP).key(KEY_DEVICE_UUID).get(null);
    if (TextUtils.isEmpty(uuid)) {
      uuid = UUID.randomUUID().toString();
      // apply() updates the in-memory preferences at once and writes to disk in the background.
      // The next call therefore reads this id even before the file is saved.
      SharedPrefs.with(context).group(DEVICE_GROUP).putString(KEY_DEVICE_UUID, uuid).apply();
    }
    return uuid;
  }

  /**
   * 允许页面随设备旋转；context 不是 Activity 时不处理
   *
   * @param sensor true 时按重力感应旋转，不受系统“自动旋转”开关限制；false 时遵从该开关
   */
  public static void enableScreenRotate(Context context, boolean sensor) {
    // FULL_SENSOR allows all four orientations, including upside down; USER follows the user's
    // rotation preference.
    if (context instanceof Activity) {
      ((Activity) context).setRequestedOrientation(sensor
          ? ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
          : ActivityInfo.SCREEN_ORIENTATION_USER);
    }
  }

  /**
   * 禁止页面随设备旋转；context 不是 Activity 时不处理
   *
   * @param portrait true 时固定为竖屏；false 时固定在当前方向
   */
  public static void disableScreenRotate(Context context, boolean portrait) {
    // LOCKED keeps whatever orientation the activity is in at the moment of the call.
    if (context instanceof Activity) {
      ((Activity) context).setRequestedOrientation(portrait
          ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
          : ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
  }
}
