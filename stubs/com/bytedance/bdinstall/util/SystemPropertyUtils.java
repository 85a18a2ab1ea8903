/*
 * Stands in for the vendor com.bytedance.bdinstall.util.SystemPropertyUtils: reads a system
 * property through android.os.SystemProperties ("" when it is unset or cannot be read).
 */
package com.bytedance.bdinstall.util;

import java.lang.reflect.Method;

public final class SystemPropertyUtils {

    private SystemPropertyUtils() {
    }

    public static String get(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value != null ? value.toString() : "";
        } catch (Throwable t) {
            return "";
        }
    }
}
