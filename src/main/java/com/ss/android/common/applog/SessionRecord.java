/*
 * Mutable session holder whose numeric fields, including the explicitly zeroed retryCount, start
 * at 0 and whose sessionId starts null; STATUS_IDLE is also 0.
 */
package com.ss.android.common.applog;

class SessionRecord {
    public static final int STATUS_IDLE = 0;
    public String sessionId;
    public long startTime;
    public int eventCount;
    public long lastEventTime;
    public long endTime;
    public int retryCount = 0;
}
