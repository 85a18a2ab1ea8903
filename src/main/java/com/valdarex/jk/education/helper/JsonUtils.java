/*
 * Null-tolerant readers for org.json objects: missing keys, null input and parse errors give ""
 * for strings and null for objects instead of exceptions. getStringByPath walks nested objects key
 * by key, which lets getStringFromJson read a nested value straight from raw JSON text.
 */
package com.valdarex.jk.education.helper;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * An empty key or a null object returns "". Android's getString coerces non-string values, so
     * {"n":5} read with key "n" gives "5".
     */
    public static String getString(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return "";
        }

        String value = "";
        try {
            if (jsonObject.has(key)) {
                value = jsonObject.getString(key);
            }
        } catch (JSONException ignored) {

        }
        return value;

    }

    /**
     * Catches any Exception, so a key holding a non-object value yields null, just like a missing
     * key.
     */
    public static JSONObject getJSONObject(JSONObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return null;
        }

        JSONObject value = null;
        try {
            if (jsonObject.has(key)) {
                value = jsonObject.getJSONObject(key);
            }
        } catch (Exception ignored) {

        }
        return value;
    }

    /**
     * Malformed text, or a NullPointerException raised while parsing or walking, is printed and
     * turned into "".
     */
    public static String getStringFromJson(String jsonStr, String... path) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return getStringByPath(jsonObject, path);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Every key but the last must name an object, and the last is read as a string. For path
     * ("a","b") on {"a":{"b":"x"}}, pass 0 moves data to {"b":"x"} and pass 1 returns "x". If "a"
     * were missing, data would become null and the next pass would return "".
     */
    public static String getStringByPath(JSONObject data, String... path) {

        if (data == null || path == null || path.length == 0) {
            return "";
        }

        // 迭代json
        for (int i = 0; i < path.length; i++) {
            if (data == null) {
                return "";
            }

            String key = path[i];

            if (i == path.length - 1) {
                return getString(data, key);
            } else {
                data = getJSONObject(data, key);
            }
        }

        return "";
    }

}
