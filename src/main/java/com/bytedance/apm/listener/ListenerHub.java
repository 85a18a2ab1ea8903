/*
 * Keeps one lazily created set of EventCallback listeners and forwards each dispatched category,
 * op and JSON payload to every listener registered at that moment.
 */
package com.bytedance.apm.listener;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import com.bytedance.apm.callback.EventCallback;

public class ListenerHub {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ListenerHub instance;

    /**
     * The copy-on-write set ignores duplicate registrations and lets dispatch iterate a snapshot
     * while listeners change.
     */
    CopyOnWriteArraySet<EventCallback> listeners;

    private ListenerHub() {
        listeners = new CopyOnWriteArraySet<>();
    }

    public static ListenerHub getInstance() {
        if (instance == null) {
            synchronized (ListenerHub.class) {
                if (instance == null) {
                    instance = new ListenerHub();
                }
            }
        }
        return instance;
    }

    public void addListener(EventCallback callback) {
        if (callback != null) {
            try {
                listeners.add(callback);
            } catch (Throwable t){}
        }
    }

    public void removeListener(EventCallback callback) {
        if (callback != null) {
            try {
                listeners.remove(callback);
            } catch (Throwable t){}
        }
    }

    public void dispatch(String category, String op, JSONObject jsonObject) {
        for (EventCallback callback : listeners) {
            // Callbacks run one after another on the calling thread.
            callback.onEvent(category, op, jsonObject);
        }
    }

}
