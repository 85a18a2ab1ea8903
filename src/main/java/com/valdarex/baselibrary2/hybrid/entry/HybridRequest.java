/*
 * Carries one bridge call from the page: the service and action names, the parsed JSON body and
 * the CallBackFunction that returns the reply. WebViewController fills it through init and the
 * setters. Service code reads values from the "params" object with the typed getters, which fall
 * back to "", false or 0 instead of throwing.
 */
package com.valdarex.baselibrary2.hybrid.entry;

import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridRequest {

    private String callbackId;
    private String service;
    private String action;
    private JSONObject webData;
    private CallBackFunction function;
    private long debugId;

    /**
     * Sends data back to the page. It does nothing when init was never called or was given null.
     */
    public void callBackFunction(String data) {
        if (function != null) {
            function.onCallBack(data);
        }
    }

    public String getAction() {
        return action;
    }

    public String getCallbackId() {
        return callbackId;
    }

    /**
     * 用于调试，获取 请求ID
     */
    public long getDebugId() {
        // Computed once, then cached. The first five digits of the millisecond clock are dropped,
        // so a 13-digit value keeps its last eight digits, at most 99999999, which fits an int.
        if (debugId == 0L) {
            String time = String.valueOf(System.currentTimeMillis());
            time = time.substring(5);
            debugId = Integer.valueOf(time);
        }
        return debugId;
    }

    public String getParam(String key) {
        if (null == webData) {
            return "";
        }
        if (!webData.has("params")) {
            return "";
        }

        // Returns "" when the key is missing or "params" is not an object. org.json turns a number
        // into its text.
        try {
            return webData.getJSONObject("params").getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean getParamForBoolean(String key) {
        if (null == webData) {
            return false;
        }
        if (!webData.has("params")) {
            return false;
        }

        try {
            // org.json's getBoolean also accepts the strings "true" and "false"; any other value
            // yields false.
            return webData.getJSONObject("params").getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getParamForInt(String key) {
        if (null == webData) {
            return 0;
        }
        if (!webData.has("params")) {
            return 0;
        }

        try {
            return webData.getJSONObject("params").getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getParams() {
        if (null == webData) {
            return "";
        }
        if (!webData.has("params")) {
            return "";
        }

        try {
            // Returns the whole params value as text, so an object comes back as its JSON string.
            return webData.getString("params");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getService() {
        return service;
    }

    public JSONObject getWebData() {
        return webData;
    }

    public void init(CallBackFunction function) {
        this.function = function;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setWebData(JSONObject webData) {
        this.webData = webData;
    }

    @Override
    public String toString() {
        return "HybridRequest{" +
                "callbackId='" + callbackId + '\'' +
                ", service='" + service + '\'' +
                ", action='" + action + '\'' +
                ", webData=" + webData +
                '}';
    }

    /**
     * JSON field names that WebViewController reads from each bridge message. service and action
     * must be present; callbackId may be absent.
     */
    public static final class Key {
        public static final String ACTION = "action";
        public static final String SERVICE = "service";
        public static final String CALL_BACK_ID = "callbackId";
    }
}
