/*
 * Stands in for the vendor record com.ss.android.common.applog.PageEndRecord: a page shown for
 * duration seconds in a session.
 */
package com.ss.android.common.applog;

public class PageEndRecord {
    public String name;
    public int duration;
    public long sessionId;
}
