/*
 * Wraps one statistics record as JSON for the report callback, under a name that defaults to
 * applog_trace.
 */
package com.bytedance.applog.monitor;

import org.json.JSONObject;

public class MonitorData {
    static final String DEFAULT_NAME = "applog_trace";

    public String name = DEFAULT_NAME;
    public JSONObject json;

    public MonitorData(JSONObject jsonObject){
        this.json = jsonObject;
    }

    public String getName() {
        return name;
    }

    public JSONObject getJson() {
        return json;
    }
}
