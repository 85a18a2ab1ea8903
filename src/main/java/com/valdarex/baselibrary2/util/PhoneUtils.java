/*
 * Validates a mobile number against an anchored eleven-digit pattern. Null and empty input are
 * rejected before the regex runs, so surrounding spaces or a country prefix fail.
 */
package com.valdarex.baselibrary2.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneUtils {

  /**
   * 中国大陆手机号：1 开头，第二位 3-9，共 11 位数字
   */
  private static final Pattern MOBILE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

  private PhoneUtils() {

  }

  public static boolean isPhoneNumber(String phone) {
    return !TextUtils.isEmpty(phone) && MOBILE_NUMBER.matcher(phone).matches();
  }
}
