package app.cache;

import com.bytedance.common.utility.StringUtils;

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
     * Assignment happens only when the value is not empty and differs from the current one.
     * Anything else leaves the previous value in place.
     */
    public static void setGoogleAid(String str) {
        if (!StringUtils.isEmpty(str) && !str.equals(cachedValue)) {
            cachedValue = str;
        }
    }

    public static void setAppLanguage(String str) {
        if (!(StringUtils.isEmpty(str) || str.equals(cachedAltValue))) {
            cachedAltValue = str;
        }
    }

    public static void setAppRegion(String str) {
        if (!StringUtils.isEmpty(str) && !str.equals(lastValue)) {
            lastValue = str;
        }
    }
}
