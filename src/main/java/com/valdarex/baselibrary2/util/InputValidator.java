/*
 * Checks whether an input holds only letters, digits and a few symbols.
 */
package com.valdarex.baselibrary2.util;

import android.text.TextUtils;

/**
 * 用户名、昵称等输入的校验
 */
public class InputValidator {

  /**
   * 字母、数字以外允许出现的字符
   */
  private static final String ALLOWED_SYMBOLS = "_-.@";

  private InputValidator() {

  }

  /**
   * 非空，且只含字母（含汉字）、数字与 _-.@；空格、表情与其他符号都不合法
   */
  public static boolean isValid(String input) {
    if (TextUtils.isEmpty(input)) {
      return false;
    }
    for (int i = 0; i < input.length(); ) {
      // Stepping by code point tests a surrogate pair, such as an emoji, as one character instead
      // of two halves.
      int codePoint = input.codePointAt(i);
      if (!Character.isLetterOrDigit(codePoint) && ALLOWED_SYMBOLS.indexOf(codePoint) < 0) {
        return false;
      }
      i += Character.charCount(codePoint);
    }
    return true;
  }
}
