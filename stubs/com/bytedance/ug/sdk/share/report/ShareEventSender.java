/*
 * Stands in for the share SDK's event sender com.bytedance.ug.sdk.share.report.ShareEventSender, which
 * report/ShareReport and ShareEventTracker send their events through: the event goes to the host's
 * ShareEventReporter (ShareConfigManager.reportEvent) as one JSON object holding "status", the
 * params and the metrics.
 */
package com.bytedance.ug.sdk.share.report;

import com.bytedance.ug.sdk.share.config.ShareConfigManager;
import com.bytedance.ug.sdk.share.util.ShareLogger2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class ShareEventSender {

    private ShareEventSender() {
    }

    /**
     * {@code duration} and {@code extra} are merged in like the metrics; each may be null.
     */
    public static void sendEvent(String event, int status, JSONObject duration, JSONObject params,
                                 JSONObject metrics, JSONObject extra) {
        JSONObject data = new JSONObject();
        try {
            data.put("status", status);
            merge(data, params);
            merge(data, metrics);
            merge(data, duration);
            merge(data, extra);
        } catch (JSONException e) {
            ShareLogger2.error(e.toString());
        }
        ShareConfigManager.getInstance().reportEvent(event, data);
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }
}
