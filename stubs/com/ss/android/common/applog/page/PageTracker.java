/*
 * Stands in for the vendor com.ss.android.common.applog.page.PageTracker: keeps, per session,
 * how long its pages were shown, from the page start and end times AppLogManager reports.
 */
package com.ss.android.common.applog.page;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class PageTracker {

    private static volatile PageTracker instance;

    private final Map<String, Long> shownMillis = new HashMap<>();
    private long pageStart;

    private PageTracker() {
    }

    public static PageTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (PageTracker.class) {
                if (instance == null) {
                    instance = new PageTracker();
                }
            }
        }
        return instance;
    }

    public synchronized void onPageStart(long time, String sessionId) {
        pageStart = time;
    }

    public synchronized void onPageEnd(long time, String sessionId) {
        if (pageStart > 0 && time >= pageStart) {
            Long shown = shownMillis.get(sessionId);
            shownMillis.put(sessionId, (shown != null ? shown : 0L) + time - pageStart);
        }
        pageStart = 0;
    }
}
