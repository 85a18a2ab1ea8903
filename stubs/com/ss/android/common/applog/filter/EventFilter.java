/*
 * Stands in for the vendor com.ss.android.common.applog.filter.EventFilter: which event_v3 events
 * may be logged. A filter is a list of event names used as a block list or an allow list; the one
 * from the server config ("event_filter": {"is_block": 0|1, "events": [...]}) is kept in prefs.
 */
package com.ss.android.common.applog.filter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventFilter {

    private static final String PREFS = "applog_event_filter";

    private final Set<String> names;
    private final boolean block;

    private EventFilter(Set<String> names, boolean block) {
        this.names = names;
        this.block = block;
    }

    public static EventFilter load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        Set<String> names = prefs.getStringSet("events", null);
        return new EventFilter(names != null ? new HashSet<>(names) : new HashSet<>(),
                prefs.getBoolean("is_block", true));
    }

    public static EventFilter fromConfig(Context context, JSONObject config) {
        JSONObject filter = config != null ? config.optJSONObject("event_filter") : null;
        Set<String> names = new HashSet<>();
        boolean block = true;
        if (filter != null) {
            block = filter.optInt("is_block", 1) != 0;
            JSONArray events = filter.optJSONArray("events");
            for (int i = 0; events != null && i < events.length(); i++) {
                names.add(events.optString(i));
            }
        }
        context.getSharedPreferences(PREFS, 0).edit().putStringSet("events", names).putBoolean("is_block", block)
                .apply();
        return new EventFilter(names, block);
    }

    /** filter true: the events are blocked; false: only they are allowed. */
    public static EventFilter fromList(List<String> events, boolean filter) {
        return new EventFilter(events != null ? new HashSet<>(events) : new HashSet<>(), filter);
    }

    public boolean isAllowed(String event, JSONObject params) {
        return block != names.contains(event);
    }
}
