/*
 * Static helpers for a null argument check, null-tolerant equality, the current time and reading a
 * long from a JSON field.
 */
package com.ss.android.common.applog;

import org.json.JSONObject;

public class ObjectJsonUtils {

    public static void checkNotNull(Object object, String tag) {
        if (object == null) {
            throw new IllegalArgumentException(tag + "can not be null");
        }
    }

    public static boolean objectEquals(Object o1, Object o2) {
        // Two nulls are equal; a null against a non-null is not.
        if (o1 == null) {
            return o2 == null;
        }

        return o1.equals(o2);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long parseLongField(JSONObject obj, String key) {
        if (obj == null) {
            return 0;
        }

        // A null object, a missing key or a value that is not a whole number, such as "1.5", all
        // yield 0, while "12" yields 12.
        String valueString = obj.optString(key);
        try {
            return Long.valueOf(valueString);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
