/*
 * Stands in for the vendor com.ss.android.common.applog.SessionStartTask: tells the LogReaper that
 * the stored session sessionId is the current one again.
 */
package com.ss.android.common.applog;

public class SessionStartTask extends LogTask {
    public long sessionId;
}
