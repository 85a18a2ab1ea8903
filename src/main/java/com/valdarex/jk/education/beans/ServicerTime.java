/*
 * Holds a server time as a millisecond timestamp together with its text form.
 */
package com.valdarex.jk.education.beans;

public class ServicerTime {
    public long timestamp; // 时间戳，单位毫秒(13)
    public String timeFormat;  // 时间戳对应的时间，格式yyyy-MM-dd HH:mm:ss
}
