/*
 * Formats and parses date text with SimpleDateFormat patterns such as the constants here, and
 * finds the start of a day, all in the device's default time zone. Each call builds its own
 * formatter, so no formatter is shared between threads. Parse failures become fallbacks instead of
 * exceptions: conversion returns the input unchanged and parsing to milliseconds returns 0.
 */
package com.valdarex.baselibrary2.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的格式化与解析（默认时区，Locale.CHINA 的数字）
 */
public class DateUtils {

  /**
   * 2021-03-04
   */
  public static final String FORMAT_DATE = "yyyy-MM-dd";
  /**
   * 2021年03月04日
   */
  public static final String FORMAT_DATE_CN = "yyyy年MM月dd日";
  /**
   * 2021-03-04 08:05
   */
  public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
  /**
   * 2021-03-04 08:05:09
   */
  public static final String FORMAT_DATE_TIME_SECONDS = "yyyy-MM-dd HH:mm:ss";

  private DateUtils() {

  }

  public static String formatMillis(long millis, String pattern) {
    return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
  }

  /**
   * @return date 为 null 时返回空串
   */
  public static String formatDate(Date date, String pattern) {
    if (date == null) {
      return "";
    }
    return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
  }

  /**
   * 把 inPattern 格式的日期文本转换为 outPattern 格式，如 ("2021-03-04", "MM.dd", FORMAT_DATE) 得到 "03.04"
   *
   * @return 文本为空或不符合 inPattern 时原样返回（null 返回空串）
   */
  public static String convertDateString(String text, String outPattern, String inPattern) {
    if (TextUtils.isEmpty(text)) {
      return "";
    }
    try {
      Date date = new SimpleDateFormat(inPattern, Locale.CHINA).parse(text);
      // parse may stop before the end of the text, so "2021-03-04 08:05" read with FORMAT_DATE
      // still converts and its time part is ignored.
      return formatDate(date, outPattern);
    } catch (ParseException e) {
      return text;
    }
  }

  /**
   * @return 文本为空或不符合 pattern 时返回 0
   */
  public static long parseToMillis(String text, String pattern) {
    if (TextUtils.isEmpty(text)) {
      return 0L;
    }
    try {
      // The formatter is lenient by default, so "2021-02-30" is read as 2 March instead of being
      // rejected.
      return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
    } catch (ParseException e) {
      return 0L;
    }
  }

  /**
   * millis 所在那一天 00:00:00.000 的时间
   */
  public static long getDayStartMillis(long millis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(millis);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    return calendar.getTimeInMillis();
  }
}
