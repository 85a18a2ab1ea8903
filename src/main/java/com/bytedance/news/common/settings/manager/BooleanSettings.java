/*
 * Reads a boolean setting leniently from a SettingsReader or a JSONObject; both paths feed the raw
 * value into toBoolean and use the default when it returns null.
 */
package com.bytedance.news.common.settings.manager;

import com.bytedance.news.common.settings.storage.SettingsReader;

import org.json.JSONObject;

public class BooleanSettings {

    public static boolean getBoolean(SettingsReader settings, String key) {
        return getBooleanWithDefault(settings, key, false);
    }

    public static boolean getBooleanWithDefault(SettingsReader settings, String key, boolean defaultValue) {

        Object obj;
        // If getBoolean throws, for example on a stored value of another type, the value is
        // fetched as an int, and if that also throws, as a String; an exception from getString is
        // not caught.
        try {
            obj = settings.getBoolean(key);
        } catch (Exception e) {
            // 如果接口类型强制转换异常，则尝试其他类型的方式
            try {
                obj = settings.getInt(key);
            } catch (Exception e1) {
                obj = settings.getString(key);
            }
        }

        Boolean value = toBoolean(obj);

        if (value != null) {
            return value;
        }

        return defaultValue;
    }

    public static boolean getBooleanFromJson(JSONObject settings, String key) {
        return getBooleanFromJsonWithDefault(settings, key, false);
    }

    public static boolean getBooleanFromJsonWithDefault(JSONObject settings, String key, boolean defaultValue) {
        // opt yields null for a missing key, which toBoolean passes through, so the default is
        // returned.
        Boolean value = toBoolean(settings.opt(key));
        if (value != null) {
            return value;
        }
        return defaultValue;
    }

    /**
     * Accepts Boolean, Integer 1 or 0, and the strings "true", "false" (any case), "1" and "0";
     * anything else, such as Integer 2, a Long or "yes", gives null so callers fall back to their
     * default instead of reading false.
     */
    private static Boolean toBoolean(Object object) {

        if (object instanceof Boolean) {
            return (Boolean) object;
        } else if (object instanceof Integer) {
            if (((Integer) object) == 1) {
                return true;
            } else if (((Integer) object) == 0) {
                return false;
            }
        } else if (object instanceof String) {
            if ("true".equalsIgnoreCase((String) object) || "1".equals(object)) {
                return true;
            } else if ("false".equalsIgnoreCase((String) object) || "0".equals(object)) {
                return false;
            }
        }

        return null;

    }

}
