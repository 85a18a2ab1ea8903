/*
 * Stand-in for the captcha SDK's config and its builder (obfuscated names used by
 * helper/BDTuringHelper): app id, name, version, language, channel, device and install ids, the
 * event hook and the region; y(Context) builds it.
 */
package com.bytedance.bdturing;

import android.content.Context;

import org.json.JSONObject;

public class c_2 {

    /** Receives the SDK's events. */
    public interface EventClient {
        void onEvent(String eventName, JSONObject params);
    }

    private final java.util.Map<String, Object> values;
    private final Context context;

    private c_2(java.util.Map<String, Object> values, Context context) {
        this.values = values;
        this.context = context;
    }

    public static class b_2 {
        private final java.util.Map<String, Object> values = new java.util.HashMap<>();

        private b_2 set(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public b_2 t(String appId) { return set("appId", appId); }

        public b_2 v(String appName) { return set("appName", appName); }

        public b_2 w(String appVersion) { return set("appVersion", appVersion); }

        public b_2 F(String language) { return set("language", language); }

        public b_2 z(String channel) { return set("channel", channel); }

        public b_2 A(String deviceId) { return set("deviceId", deviceId); }

        public b_2 E(String installId) { return set("installId", installId); }

        public b_2 H(boolean injectHeader) { return set("injectHeader", injectHeader); }

        public b_2 B(EventClient eventClient) { return set("eventClient", eventClient); }

        public b_2 M(String region) { return set("region", region); }

        public c_2 y(Context context) {
            return new c_2(values, context);
        }
    }
}
