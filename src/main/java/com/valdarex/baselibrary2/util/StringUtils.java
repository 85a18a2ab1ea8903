/*
 * Small string helpers: plain concatenation, a one-argument format, resource lookup, and int or
 * double parsing that turns any failure into zero.
 */
package com.valdarex.baselibrary2.util;

import android.content.Context;

import androidx.annotation.StringRes;

public class StringUtils {

  private StringUtils() {

  }

  /**
   * 依次拼接各参数，null 记作 "null"
   */
  public static String concat(Object... parts) {
    StringBuilder builder = new StringBuilder();
    for (Object part : parts) {
      builder.append(part);
    }
    return builder.toString();
  }

  public static String format(String format, Object arg) {
    // String.format uses the default locale, so a pattern like "%.2f" can print a comma as the
    // decimal separator.
    return String.format(format, arg);
  }

  public static String getString(Context context, @StringRes int resId) {
    return context.getString(resId);
  }

  /**
   * 转换失败（含 null、空串）时返回 0
   */
  public static int toInt(String value) {
    try {
      // trim() allows surrounding spaces. A null value throws NullPointerException from trim(),
      // which the RuntimeException catch turns into 0 together with NumberFormatException; for
      // example, " 12 " gives 12 and "1.5" gives 0.
      return Integer.parseInt(value.trim());
    } catch (RuntimeException e) {
      return 0;
    }
  }

  /**
   * 转换失败（含 null、空串）时返回 0
   */
  public static double toDouble(String value) {
    try {
      return Double.parseDouble(value.trim());
    } catch (RuntimeException e) {
      return 0D;
    }
  }
}
