/*
 * Callback contract receiving an event's category, name and JSON payload.
 */
package com.bytedance.apm.callback;

import org.json.JSONObject;

public interface EventCallback {
    void onEvent(String category,String eventName, JSONObject jsonObject);
}
