/*
 * Collects small static helpers: a guard against repeated taps, a file name taken from a URL, and
 * a label for the current network. The tap guard keeps one timestamp for the whole process, so a
 * tap in any view within 500 ms of the last accepted tap counts as a repeat. The method is
 * synchronized so two threads cannot both pass. The network label maps the active connection's
 * type, and for mobile its subtype, to a short string.
 */
package com.valdarex.baselibrary2.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class ClickUtil {

  /**
   * 两次点击之间的最小间隔（毫秒）
   */
  private static final long MIN_CLICK_INTERVAL = 500L;

  /**
   * Starts one interval back, so the first click is never taken for a repeat.
   */
  private static long lastClickTime = -MIN_CLICK_INTERVAL;

  private ClickUtil() {

  }

  /**
   * 是否为快速重复点击：距上一次有效点击不足 500ms 时返回 true，此次点击不记为有效点击
   */
  public static synchronized boolean isFastClick() {
    // elapsedRealtime is not affected by changes to the wall clock, so changing the time cannot
    // make taps look far apart or close together.
    long now = SystemClock.elapsedRealtime();
    if (now - lastClickTime < MIN_CLICK_INTERVAL) {
      return true;
    }
    // Only accepted taps move the mark. Taps at 0, 300 and 600 ms accept 0 and 600 and reject 300,
    // since 600 is measured from 0.
    lastClickTime = now;
    return false;
  }

  /**
   * 取地址最后一段作为文件名，去掉 ? 与 # 之后的部分，如 "http://a/b/c.jpg?x=1" 得到 "c.jpg"
   *
   * @return url 为空时返回空串
   */
  public static String getFileName(String url) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    String path = url;
    // The fragment is cut first, so a '?' inside it is not taken for a query. For example,
    // "a/b.png#x?y" gives "b.png".
    int end = path.indexOf('#');
    if (end >= 0) {
      path = path.substring(0, end);
    }
    end = path.indexOf('?');
    if (end >= 0) {
      path = path.substring(0, end);
    }
    // A URL ending in '/' gives an empty string. One with no '/' is returned whole, because
    // lastIndexOf gives -1 and the cut starts at 0.
    return path.substring(path.lastIndexOf('/') + 1);
  }

  /**
   * 当前网络类型："wifi"、"2g"、"3g"、"4g"、"5g"、"mobile"（未知的移动网络）、"ethernet"
   *
   * @return 没有网络或类型未知时返回空串
   */
  @SuppressWarnings("deprecation")
  public static String getNetworkType(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    if (info == null || !info.isConnected()) {
      return "";
    }
    switch (info.getType()) {
      case ConnectivityManager.TYPE_WIFI:
        return "wifi";
      case ConnectivityManager.TYPE_ETHERNET:
        return "ethernet";
      case ConnectivityManager.TYPE_MOBILE:
        return getMobileType(info.getSubtype());
      default:
        return "";
    }
  }

  private static String getMobileType(int subtype) {
    switch (subtype) {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
      case TelephonyManager.NETWORK_TYPE_GSM:
        return "2g";
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_EHRPD:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
      case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
        return "3g";
      case TelephonyManager.NETWORK_TYPE_LTE:
      case TelephonyManager.NETWORK_TYPE_IWLAN:
        return "4g";
      case TelephonyManager.NETWORK_TYPE_NR:
        return "5g";
      default:
        return "mobile";
    }
  }
}
