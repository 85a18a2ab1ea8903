/*
 * Stands in for the vendor com.ss.android.common.applog.LogReaper: the thread that takes
 * AppLogManager's session tasks and sends what LogDatabase holds (launch and terminate records,
 * event, event_v3 and log_data items) in batches to the app-log URLs, every batch interval, at
 * once on a flush, and after a new foreground session when launches are sent timely. A batch
 * waits for a valid device id; what the server takes ({"magic_tag":"ss_app_log",
 * "message":"success"}) is deleted, and its "blocklist" ({"v1": [...], "v3": [...]}) fills the
 * block maps AppLogManager filters with.
 */
package com.ss.android.common.applog;

import android.content.Context;

import com.bytedance.applog.monitor.Monitor;
import com.bytedance.common.utility.Logger;
import com.service.middleware.applog.MiddlewareAppLogConfig;
import com.ss.android.deviceregister.base.DeviceInfoUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogReaper extends Thread {

    private static final String TAG = "LogReaper";
    private static final int BATCH_LIMIT = 200;

    private final Context context;
    private final LinkedList<LogTask> taskQueue;
    private final AtomicBoolean stopFlag;
    private final List<AppLogManager.SessionListener> sessionListeners;
    private final ConcurrentHashMap<String, String> blockEventsV1;
    private final ConcurrentHashMap<String, String> blockEventsV3;
    private volatile JSONObject header;
    private volatile JSONObject serverTimeInfo;
    private volatile long batchInterval = 60000L;
    private volatile int sendLaunchTimely = 1;
    private long nextSendTime;

    public LogReaper(Context context, JSONObject header, LinkedList<LogTask> taskQueue, AtomicBoolean stopFlag,
            List<AppLogManager.SessionListener> sessionListeners, Session currentSession,
            ConcurrentHashMap<String, String> blockEventsV1, ConcurrentHashMap<String, String> blockEventsV3) {
        super(TAG);
        this.context = context;
        this.header = header;
        this.taskQueue = taskQueue;
        this.stopFlag = stopFlag;
        this.sessionListeners = sessionListeners;
        this.blockEventsV1 = blockEventsV1;
        this.blockEventsV3 = blockEventsV3;
    }

    public void setBatchInterval(long interval) {
        batchInterval = interval;
    }

    public void setSendLaunchTimely(int timely) {
        sendLaunchTimely = timely;
    }

    public void setServerTimeInfo(JSONObject info) {
        serverTimeInfo = info;
    }

    public void updateHeader(JSONObject newHeader) {
        header = newHeader;
    }

    /** Re-applies the phone detail setting to the header. */
    public void refreshHeader() {
        JSONObject current = header;
        if (current != null) {
            DeviceInfoUtils.refreshPhoneDetail(current);
        }
    }

    @Override
    public void run() {
        nextSendTime = System.currentTimeMillis() + batchInterval;
        while (!stopFlag.get()) {
            LogTask task;
            synchronized (taskQueue) {
                long wait = nextSendTime - System.currentTimeMillis();
                if (taskQueue.isEmpty() && wait > 0) {
                    try {
                        taskQueue.wait(wait);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                task = taskQueue.poll();
            }
            if (stopFlag.get()) {
                break;
            }
            // A task says whether to send at once; a wake-up without one (timeout or
            // AppLogManager's flush notice) sends what is stored.
            boolean sendNow = task == null || handleTask(task);
            if (sendNow || System.currentTimeMillis() >= nextSendTime) {
                send();
                nextSendTime = System.currentTimeMillis() + batchInterval;
            }
        }
    }

    private boolean handleTask(LogTask task) {
        if (task instanceof SessionEndTask) {
            SessionEndTask end = (SessionEndTask) task;
            if (end.session != null && !end.isFlush) {
                LogDatabase.getInstance(context).markSessionEnded(end.session);
                notifySessionEnd(end.session);
            }
            return end.isFlush || end.nextSession != null && sendLaunchTimely == 1;
        }
        // A SessionStartTask: the stored session goes on; its records go with the next batch.
        return false;
    }

    private void notifySessionEnd(Session session) {
        JSONObject data = new JSONObject();
        try {
            data.put("duration", Math.max(0L, (session.lastActiveTime - session.startTime) / 1000L));
        } catch (JSONException ignored) {
        }
        synchronized (sessionListeners) {
            for (AppLogManager.SessionListener listener : sessionListeners) {
                listener.onSessionEnd(session.id, session.uuid, data);
            }
        }
    }

    private void send() {
        JSONObject currentHeader = header;
        String[] urls = AppLogManager.getAppLogUrls();
        if (!AppLogManager.isReportEnabled() || currentHeader == null || urls == null || urls.length == 0
                || NetUtils.isBadDeviceId(currentHeader.optString("device_id", null))) {
            return;
        }
        LogDatabase db = LogDatabase.getInstance(context);
        try {
            List<Session> launched = db.sessionsToLaunch();
            List<Session> terminated = db.sessionsToTerminate();
            List<String> eventSessions = new ArrayList<>();
            List<LogEvent> events = db.events(BATCH_LIMIT, eventSessions);
            List<Object[]> miscLogs = db.miscLogs(BATCH_LIMIT);
            if (launched.isEmpty() && terminated.isEmpty() && events.isEmpty() && miscLogs.isEmpty()) {
                return;
            }
            JSONObject body = pack(db, currentHeader, launched, terminated, events, eventSessions, miscLogs);
            JSONObject answer = post(urls, body.toString().getBytes(StandardCharsets.UTF_8));
            if (answer == null || !"ss_app_log".equals(answer.optString("magic_tag"))
                    || !"success".equals(answer.optString("message"))) {
                AppLogMonitor.recordCount(Monitor.MonitorType.pack, Monitor.ReportStage.f_net);
                return;
            }
            long lastEventId = events.isEmpty() ? 0L : events.get(events.size() - 1).id;
            long lastMiscId = miscLogs.isEmpty() ? 0L : (Long) miscLogs.get(miscLogs.size() - 1)[0];
            db.markSent(lastEventId, lastMiscId, launched, terminated);
            AppLogMonitor.recordCount(Monitor.MonitorType.pack, Monitor.ReportStage.success);
            readBlockList(answer.optJSONObject("blocklist"));
        } catch (Exception e) {
            Logger.w(TAG, "send failed: " + e);
        }
    }

    private JSONObject pack(LogDatabase db, JSONObject currentHeader, List<Session> launched,
            List<Session> terminated, List<LogEvent> events, List<String> eventSessions, List<Object[]> miscLogs)
            throws JSONException {
        JSONObject body = new JSONObject();
        body.put("magic_tag", "ss_app_log");
        JSONObject sentHeader = new JSONObject(currentHeader.toString());
        MiddlewareAppLogConfig custom = AppLogManager.getHeaderCustomCallback();
        JSONObject customFields = custom != null ? custom.getHeaderCustom() : null;
        if (customFields != null) {
            sentHeader.put("custom", customFields);
        }
        body.put("header", sentHeader);
        JSONArray launches = new JSONArray();
        for (Session session : launched) {
            JSONObject item = new JSONObject();
            item.put("session_id", session.uuid);
            item.put("datetime", AppLogManager.formatDate(session.startTime));
            item.put("local_time_ms", session.startTime);
            item.put("tea_event_index", session.eventIndex);
            launches.put(item);
        }
        putIfAny(body, "launch", launches);
        JSONArray terminates = new JSONArray();
        for (Session session : terminated) {
            JSONObject item = new JSONObject();
            item.put("session_id", session.uuid);
            item.put("duration", Math.max(0L, (session.lastActiveTime - session.startTime) / 1000L));
            item.put("datetime", AppLogManager.formatDate(session.lastActiveTime));
            JSONArray pages = new JSONArray();
            for (Object[] page : db.pages(session.id)) {
                pages.put(new JSONObject().put("name", page[0]).put("duration", page[1]));
            }
            item.put("activites", pages);
            terminates.put(item);
        }
        putIfAny(body, "terminate", terminates);
        JSONArray v1 = new JSONArray();
        JSONArray v3 = new JSONArray();
        for (int i = 0; i < events.size(); i++) {
            LogEvent event = events.get(i);
            JSONObject params = event.extJson != null ? new JSONObject(event.extJson) : new JSONObject();
            JSONObject item = new JSONObject();
            if ("event_v3".equalsIgnoreCase(event.category)) {
                if (params.has("nt")) {
                    item.put("nt", params.remove("nt"));
                }
                params.remove("_event_v3");
                item.put("event", event.tag);
                item.put("params", params);
                v3.put(item);
            } else {
                item = params;
                item.put("category", event.category);
                item.put("tag", event.tag);
                if (event.label != null) {
                    item.put("label", event.label);
                }
                item.put("value", event.value);
                item.put("ext_value", event.extValue);
                v1.put(item);
            }
            item.put("session_id", eventSessions.get(i));
            item.put("datetime", AppLogManager.formatDate(event.timestamp));
            item.put("local_time_ms", event.timestamp);
            item.put("tea_event_index", event.eventIndex);
            if (event.userId > 0L) {
                item.put("user_id", event.userId);
                item.put("user_type", event.userType);
                item.put("user_is_login", event.userIsLogin);
                item.put("user_is_auth", event.userIsAuth);
            }
        }
        putIfAny(body, "event", v1);
        putIfAny(body, "event_v3", v3);
        JSONArray logData = new JSONArray();
        for (Object[] log : miscLogs) {
            String value = (String) log[2];
            if (value != null && value.startsWith("[")) {
                JSONArray items = new JSONArray(value);
                for (int i = 0; i < items.length(); i++) {
                    logData.put(items.get(i));
                }
            } else if (value != null) {
                logData.put(new JSONObject(value).put("log_type", log[1]));
            }
        }
        putIfAny(body, "log_data", logData);
        JSONObject timeSync = serverTimeInfo;
        if (timeSync != null) {
            body.put("time_sync", timeSync);
        }
        body.put("_gen_time", System.currentTimeMillis());
        return body;
    }

    private static void putIfAny(JSONObject body, String key, JSONArray items) throws JSONException {
        if (items.length() > 0) {
            body.put(key, items);
        }
    }

    /** The first URL that answers decides. */
    private static JSONObject post(String[] urls, byte[] data) {
        for (String url : urls) {
            try {
                String answer = NetUtils.post(UrlHelper.addQuery(NetUtils.addCommonParams(url, true), null), data,
                        true, "application/json; charset=utf-8", false, false, false);
                if (answer != null && answer.length() > 0) {
                    return new JSONObject(answer);
                }
            } catch (Exception e) {
                Logger.w(TAG, "post to " + url + " failed: " + e);
            }
        }
        return null;
    }

    private void readBlockList(JSONObject blockList) {
        if (blockList == null) {
            return;
        }
        fill(blockEventsV1, blockList.optJSONArray("v1"));
        fill(blockEventsV3, blockList.optJSONArray("v3"));
    }

    private static void fill(ConcurrentHashMap<String, String> map, JSONArray names) {
        if (names == null) {
            return;
        }
        map.clear();
        for (int i = 0; i < names.length(); i++) {
            String name = names.optString(i);
            if (!name.isEmpty()) {
                map.put(name, name);
            }
        }
    }
}
