/*
 * Stands in for the vendor record com.ss.android.common.applog.LogEvent: one event as AppLogManager
 * builds it and LogDatabase stores it.
 */
package com.ss.android.common.applog;

public class LogEvent {
    public long id;
    public String category;
    public String tag;
    public String label;
    public long value;
    public long extValue;
    public String extJson;
    public long userId;
    public int userType;
    public int userIsLogin;
    public int userIsAuth;
    public long sessionId;
    public long timestamp;
    public boolean instantOnly;
    public boolean isRealTimeRetry;
    public long eventIndex;
}
