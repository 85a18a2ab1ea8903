/*
 * Converts dp and sp to whole pixels through TypedValue.applyDimension, using the system's display
 * metrics or a context's.
 */
package com.valdarex.baselibrary2.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp、sp 与像素的换算，结果四舍五入为整数像素
 */
public class DensityUtil {

  private DensityUtil() {

  }

  /**
   * 按系统屏幕密度换算，不需要 Context
   */
  public static int dp2px(float dp) {
    return toPx(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
  }

  public static int dp2px(Context context, float dp) {
    return toPx(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
  }

  public static int sp2px(Context context, float sp) {
    return toPx(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
  }

  private static int toPx(int unit, float value, DisplayMetrics metrics) {
    // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example, 1.25
    // dp at density 2.0 gives 2.5 + 0.5, which truncates to 3.
    return (int) (TypedValue.applyDimension(unit, value, metrics) + 0.5F);
  }
}
