/*
 * Stands in for the vendor record com.ss.android.common.applog.Session: one app-log session as
 * AppLogManager opens it and LogDatabase stores it.
 */
package com.ss.android.common.applog;

public class Session {
    public long id;
    public String uuid;
    public long startTime;
    public long lastActiveTime;
    public boolean isActive;
    public boolean isBackground;
    public String appVersion;
    public int updateVersionCode;
    public long eventIndex;
    public int reportStatus;
}
