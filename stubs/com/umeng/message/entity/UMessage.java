/*
 * Stand-in for the push SDK's (Umeng) message, which is not part of this project: reads the
 * fields of a message's JSON body that the app uses.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {

    /** The message's own content ("custom"), or "" when it has none. */
    public String custom;

    public UMessage(JSONObject json) {
        JSONObject body = json.optJSONObject("body");
        custom = (body != null ? body : json).optString("custom");
    }
}
