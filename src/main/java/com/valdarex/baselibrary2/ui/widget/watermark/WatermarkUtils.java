package com.valdarex.baselibrary2.ui.widget.watermark;

/**
 * App-wide watermark settings, set at start-up: whether screens show the watermark and its text.
 * {@link WaterMarkView} reads them.
 */
public class WatermarkUtils {

  private static volatile boolean enabled;
  private static volatile String text;

  private WatermarkUtils() {

  }

  public static void setEnabled(boolean enabled) {
    WatermarkUtils.enabled = enabled;
  }

  public static void setText(String text) {
    WatermarkUtils.text = text;
  }

  static boolean isEnabled() {
    return enabled;
  }

  static String getText() {
    return text;
  }
}
