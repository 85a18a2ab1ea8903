/*
 * Holds one process-wide switch that LogHelper and UploadLogService read to decide on
 * gzip-compressing upload bodies.
 */
package com.valdarex.baselibrary2.log;

public class LogConfig {

  private static boolean enabled;

  public static boolean isEnabled() {
    return enabled;
  }

  /**
   * 控制日志上传是否上传压缩日志
   */
  public static void setEnabled(boolean enabled) {
    LogConfig.enabled = enabled;
  }

}
