package app.cache;

import com.bytedance.common.utility.q;

/**
 * Process-wide static holders for string values, with no synchronization.
 */
public class ValueStore {
    private static String lastValue;
    private static String cachedAltValue;
    private static String cachedValue;

    public static String getCachedValue() {
        return cachedValue;
    }

    public static String getCachedAltValue() {
        return cachedAltValue;
    }

    /**
     * Assignment happens only when q.n rejects the value and it differs from the current one.
     * Anything else leaves the previous value in place.
     */
    public static void setCachedValue(String str) {
        if (!q.n(str) && !str.equals(cachedValue)) {
            cachedValue = str;
        }
    }

    public static void setCachedAltValue(String str) {
        if (!(q.n(str) || str.equals(cachedAltValue))) {
            cachedAltValue = str;
        }
    }

    public static void setLastValue(String str) {
        if (!q.n(str) && !str.equals(lastValue)) {
            lastValue = str;
        }
    }
}
