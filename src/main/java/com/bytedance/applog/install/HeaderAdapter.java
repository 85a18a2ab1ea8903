/*
 * Keeps a set of custom header key–value pairs as one JSON string in a private SharedPreferences
 * file, and hands each new set to i.J. The y method a() reads the stored JSON back as a map. b()
 * merges new entries over the stored ones and e() drops one key, and both end in saveHeaderJson,
 * which rewrites the whole string. The preferences handle is opened lazily on first use and then
 * reused.
 */
package com.bytedance.applog.install;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.applog.util.LogUtil;
import com.bytedance.applog.util.JsonUtil;
import com.bytedance.bdinstall.i;
import com.bytedance.bdinstall.y;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class HeaderAdapter implements y {
    private static final String HEADER_SP_NAME = "header_custom";
    private static final String HEADER_INFO_KEY = "header_custom_info";

    private final Application application;

    private SharedPreferences prefs;

    HeaderAdapter(Application app) {
        application = app;
    }

    /**
     * Returns null both when no context is given and when parsing fails. With nothing stored, the
     * null string makes the JSONObject constructor throw, and the catch turns that into null, so
     * callers treat an absent value and an unreadable one alike.
     */
    private JSONObject loadHeaderJson(Context context) {
        try {
            if (context != null) {
                SharedPreferences sp = getPrefs(context);
                String info = sp.getString(HEADER_INFO_KEY, null);
                return new JSONObject(info);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(HEADER_SP_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * A null argument stores an empty string, which loadHeaderJson later fails to parse and so
     * reads as no headers; the same object, possibly null, is then passed on to i.J.
     */
    private void saveHeaderJson(JSONObject jsonHeaders) {
        getPrefs(application).edit().putString(HEADER_INFO_KEY, jsonHeaders != null ? jsonHeaders.toString() : "").apply();
        i.J(application, jsonHeaders);
    }

    /**
     * Returns an immutable empty map when nothing is stored; otherwise it returns a fresh HashMap
     * copy of the stored entries, skipping null keys.
     */
    @Override
    public Map<String, Object> a() {
        JSONObject headers = loadHeaderJson(application);
        if (headers == null) {
            return Collections.emptyMap();
        }

        Map<String, Object> map = new HashMap<>();

        Iterator<String> iterator = headers.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (key != null) {
                map.put(key, headers.opt(key));
            }
        }
        return map;
    }

    /**
     * A null or empty map clears the stored headers, because jsonHeaders stays null. Otherwise
     * stored entries are copied first and the new ones are put over them, so a key in both takes
     * the new value, and null or empty keys are skipped. For example, stored {a:1,b:2} plus
     * {b:3,"":4} saves {a:1,b:3}.
     */
    public void b(HashMap<String, Object> headers) {
        JSONObject jsonHeaders = null;
        if (headers != null && !headers.isEmpty()) {
            try {
                jsonHeaders = new JSONObject();
                JSONObject persistedHeader = loadHeaderJson(application);
                if (persistedHeader != null) {
                    JsonUtil.copy(jsonHeaders, persistedHeader);
                }
                for (Map.Entry<String, Object> entry : headers.entrySet()) {
                    if (!TextUtils.isEmpty(entry.getKey())) {
                        jsonHeaders.put(entry.getKey(), entry.getValue());
                    }
                }
            } catch (JSONException e) {
                LogUtil.logError(e);
            }
        }
        saveHeaderJson(jsonHeaders);
    }

    /**
     * Writes only when the key was present, saving a fresh copy of the remaining entries.
     */
    public void e(String key) {
        JSONObject header = loadHeaderJson(application);
        if (header != null && header.has(key)) {
            header.remove(key);
            JSONObject newJsonHeaders = new JSONObject();
            JsonUtil.copy(newJsonHeaders, header);
            saveHeaderJson(newJsonHeaders);
        }
    }

}
