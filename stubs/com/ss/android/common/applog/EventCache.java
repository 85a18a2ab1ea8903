/*
 * Stands in for the vendor com.ss.android.common.applog.EventCache: events logged before
 * AppLogManager is initialised (up to 200), replayed through AppLogManager.onEvent by flush().
 */
package com.ss.android.common.applog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class EventCache {

    private static final int MAX_EVENTS = 200;
    private static final EventCache INSTANCE = new EventCache();

    private final List<Object[]> events = new ArrayList<>();

    private EventCache() {
    }

    public static EventCache getInstance() {
        return INSTANCE;
    }

    public void cacheEvent(String category, String tag, String label, long value, long extValue, boolean instantOnly,
            JSONObject extJson) {
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(new Object[]{category, tag, label, value, extValue, instantOnly, extJson});
        }
    }

    public void flush() {
        List<Object[]> pending;
        synchronized (events) {
            pending = new ArrayList<>(events);
            events.clear();
        }
        for (Object[] e : pending) {
            AppLogManager.onEvent(null, (String) e[0], (String) e[1], (String) e[2], (Long) e[3], (Long) e[4],
                    (Boolean) e[5], (JSONObject) e[6]);
        }
    }
}
