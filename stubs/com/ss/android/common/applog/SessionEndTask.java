/*
 * Stands in for the vendor com.ss.android.common.applog.SessionEndTask: session has ended (or, with
 * isFlush, is to be sent now) and nextSession, if any, has started in the foreground.
 */
package com.ss.android.common.applog;

public class SessionEndTask extends LogTask {
    public Session session;
    public Session nextSession;
    public boolean isFlush;
}
