/*
 * Fans crash reports out to registered listeners and replays earlier ones to listeners that join
 * late. dispatchCrash wraps the raw JSON in a CrashEvent, keeps it in pendingEvents and calls
 * every listener already queued. markReady sets the ready flag and calls onReady on the listeners
 * added so far. A listener registered after markReady receives every kept event and then onReady,
 * in a TaskExecutor task; one registered before that waits for markReady. CrashEvent chooses which
 * JSON fields to read by crash type.
 */
package com.bytedance.crash.upload;

import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.runtime.TaskExecutor;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CrashListener {
    /**
     * A concurrent queue lets register add listeners while markReady or dispatchCrash iterate it;
     * iteration sees a weakly consistent view.
     */
    private static ConcurrentLinkedQueue<CrashListener> listeners = new ConcurrentLinkedQueue<>();
    private static volatile boolean initialized = false;
    /**
     * Dispatched events are appended here and never removed, so a late listener is replayed the
     * whole history.
     */
    private static LinkedList<CrashEvent> pendingEvents = new LinkedList<>();

    /**
     * 运行时 初始化成功才会回调之前加的监听
     */
    static void markReady() {
        // Set before notifying, so registrations from this point on take the replay branch in
        // register.
        initialized = true;

        if (listeners != null && !listeners.isEmpty()) {
            for (CrashListener listener : listeners) {
                try {
                    listener.onReady();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * 通知监听的Crash事件
     *
     * @param crashType 崩溃类型
     * @param data      崩溃 data
     */
    static void dispatchCrash(CrashType crashType, JSONObject data) {
        CrashEvent e = new CrashEvent(data, crashType);
        // Kept even when no listener exists yet, so it can be replayed to listeners registered
        // later.
        pendingEvents.add(e);
        if (listeners != null && !listeners.isEmpty()) {
            for (CrashListener listener : listeners) {
                try {
                    // Each listener's Throwable is swallowed so one failing listener does not stop
                    // delivery to the rest.
                    listener.onCrash(crashType, e);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static void register(final CrashListener listener) {
        if (listeners == null) {
            return;
        }
        // Once ready, the listener is kept in the listeners queue and also receives the
        // replayed events.
        if (initialized) {
            listeners.add(listener);
            // Replay runs on the executor, not the registering thread, delivering each kept event
            // in order before the single onReady call.
            TaskExecutor.getInstance().execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            for (CrashEvent pendingEvent : pendingEvents) {
                                listener.onCrash(
                                        pendingEvent.crashType, pendingEvent);
                            }
                            listener.onReady();
                        }
                    }
            );
        } else {
            // Before ready, the listener only waits in the queue: markReady will call its onReady,
            // and dispatchCrash calls its onCrash directly.
            listeners.add(listener);
        }
    }

    public void onReady() {
    }

    public abstract void onCrash(final CrashType crashType, CrashEvent crashEvent);

    public static class CrashEvent {
        private final JSONObject header;
        private final CrashType crashType;
        private final JSONObject data;

        CrashEvent(JSONObject data, CrashType crashType) {
            this.crashType = crashType;
            // Launch reports wrap the payload in a "data" array, and the first element becomes
            // data: {"data":[{"stack":"s"}]} yields {"stack":"s"}. The header is still read from
            // the outer object below.
            if (crashType == CrashType.LAUNCH) {
                this.data = ((JSONArray) data.opt("data")).optJSONObject(0);
            } else {
                this.data = data;
            }
            this.header = data.optJSONObject("header");
        }

        public long getAppStartTime() {
            // Reads a long value, and -1 means the field is absent.
            return data.optLong("app_start_time", -1);
        }

        @Nullable
        public String getCrashData() {
            // Java and native reports both read "data", launch reads "stack", and any other type
            // falls through to null.
            switch (crashType) {
                case JAVA:
                    return data.optString("data", null);
                case NATIVE:
                    return data.optString("data", null);
                case LAUNCH:
                    return data.optString("stack", null);
            }
            return null;
        }

        public JSONObject getData() {
            return data;
        }

        public JSONObject getHeader() {
            return header;
        }

        @Nullable
        public String getJavaStack() {
            // Differs from getCrashData only for native reports, which read "java_data" here
            // instead of "data".
            switch (crashType) {
                case JAVA:
                    return data.optString("data", null);
                case LAUNCH:
                    return data.optString("stack", null);
                case NATIVE:
                    return data.optString("java_data", null);
            }
            return null;
        }

        @Nullable
        public String getProcessName() {
            // Returns null rather than an empty string when the key is absent.
            return data.optString("process_name", null);
        }

        @Nullable
        public String getCrashThreadName() {
            return data.optString("crash_thread_name", null);
        }
    }
}
