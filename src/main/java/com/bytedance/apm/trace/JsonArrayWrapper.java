/*
 * Lets a JSONArray travel where a JSONObject is expected by storing it under one fixed key.
 * unwrapArray reads it back, returning null when there is no array.
 */
package com.bytedance.apm.trace;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArrayWrapper {
    private static final String wrapperKey = "wrapper_array_data";

    public static JSONObject wrapArray(JSONArray array) throws JSONException {
        return new JSONObject().put(wrapperKey, array);
    }

    public static JSONArray unwrapArray(JSONObject source) {
        if (source == null) {
            return null;
        }

        // optJSONArray also gives null when the key holds a non-array value, so a missing key and
        // a wrong type both return null.
        JSONArray array = source.optJSONArray(wrapperKey);
        if (array == null) {
            return null;
        }

        return array;
    }
}
