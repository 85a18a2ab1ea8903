package com.valdarex.baselibrary2.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字格式化：保留 scale 位小数，四舍五入（HALF_UP）
 */
public class NumberFormatUtil {

  private NumberFormatUtil() {

  }

  /**
   * 最多保留 scale 位小数，去掉末尾的 0，如 (1.50, 2) 得到 "1.5"、(3.0, 2) 得到 "3"
   */
  public static String format(double value, int scale) {
    return format(value, scale, false);
  }

  /**
   * @param fixedScale true 时固定 scale 位小数，如 (12.5, 2) 得到 "12.50"；false 时去掉末尾的 0，得到 "12.5"
   */
  public static String format(double value, int scale, boolean fixedScale) {
    if (Double.isNaN(value) || Double.isInfinite(value)) {
      // BigDecimal has no form for these values.
      return String.valueOf(value);
    }
    // valueOf goes through the shortest decimal form, so 1.005 rounds to 1.01 and not 1.00.
    return format(BigDecimal.valueOf(value), scale, fixedScale);
  }

  /**
   * 数字文本的格式化，如 ("12.345", 2, false) 得到 "12.35"
   *
   * @return value 不是数字时原样返回
   */
  public static String format(String value, int scale, boolean fixedScale) {
    try {
      // This catches both NumberFormatException and the NullPointerException for null; a null
      // value is returned as null.
      return format(new BigDecimal(value.trim()), scale, fixedScale);
    } catch (RuntimeException e) {
      return value;
    }
  }

  /**
   * 按十进制相乘，避免 0.29 * 100 得到 28.999999999999996 这样的结果
   */
  public static double multiply(double value1, double value2) {
    // valueOf uses each double's shortest decimal form, so 0.29 * 100 gives 29.0.
    return BigDecimal.valueOf(value1).multiply(BigDecimal.valueOf(value2)).doubleValue();
  }

  private static String format(BigDecimal value, int scale, boolean fixedScale) {
    // A negative scale rounds left of the point: (1234, -2) gives "1200". That text has no '.', so
    // it is returned as is.
    String text = value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    if (fixedScale || text.indexOf('.') < 0) {
      return text;
    }
    // Trims the string rather than calling stripTrailingZeros, which keeps "0.0" for zero on
    // Android.
    int end = text.length();
    // The text has a '.' with a digit before it, so the loop stops there: "0.00" becomes "0." and
    // then "0".
    while (text.charAt(end - 1) == '0') {
      end--;
    }
    if (text.charAt(end - 1) == '.') {
      end--;
    }
    return text.substring(0, end);
  }
}
