/*
 * Writes lines through android.util.Log, each method at a fixed priority and the tag-less
 * overloads with the default tag. Every path ends in println, which drops anything below the
 * shared minimum level.
 */
package com.valdarex.baselibrary2.log;

import android.util.Log;

/**
 * 日志输出（android.util.Log），低于当前级别的日志不输出
 */
public class Logger2 {

  private static final String DEFAULT_TAG = "Logger2";

  /**
   * android.util.Log 的级别：VERBOSE(2) 起全部输出
   */
  private static volatile int logLevel = Log.VERBOSE;

  private Logger2() {

  }

  /**
   * 设置输出级别，取 android.util.Log 的级别常量，如 {@link Log#WARN} 只输出 warn 与 error
   */
  public static void setLogLevel(int level) {
    // The field is volatile, so a level set on one thread is seen by loggers on other threads.
    logLevel = level;
  }

  /**
   * debug 级别的日志是否输出
   */
  public static boolean isDebug() {
    // True only when the level is VERBOSE (2) or DEBUG (3), since Android's priorities rise from
    // VERBOSE through ERROR.
    return logLevel <= Log.DEBUG;
  }

  /**
   * 一般跟踪信息（VERBOSE）
   */
  public static void log(String message) {
    log(DEFAULT_TAG, message);
  }

  public static void log(String tag, String message) {
    println(Log.VERBOSE, tag, message);
  }

  public static void debug(String message) {
    debug(DEFAULT_TAG, message);
  }

  public static void debug(String tag, String message) {
    println(Log.DEBUG, tag, message);
  }

  public static void info(String message) {
    info(DEFAULT_TAG, message);
  }

  public static void info(String tag, String message) {
    println(Log.INFO, tag, message);
  }

  public static void warn(String message) {
    warn(DEFAULT_TAG, message);
  }

  public static void warn(String tag, String message) {
    println(Log.WARN, tag, message);
  }

  public static void error(String message) {
    error(DEFAULT_TAG, message);
  }

  public static void error(String tag, String message) {
    println(Log.ERROR, tag, message);
  }

  private static void println(int priority, String tag, String message) {
    // For example, with the level set to WARN (5), info (4) returns here while error (6) is
    // printed; a null tag falls back to the default tag.
    if (priority < logLevel) {
      return;
    }
    // Log.println rejects a null message; e.getMessage() is often null.
    Log.println(priority, tag == null ? DEFAULT_TAG : tag, String.valueOf(message));
  }
}
