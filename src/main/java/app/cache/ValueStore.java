package app.cache;

import com.bytedance.common.utility.StringUtils;

/**
 * Process-wide static holders for string values, with no synchronization.
 */
public class ValueStore {
    private static String appRegion;
    private static String appLanguage;
    private static String googleAid;

    public static String getGoogleAid() {
        return googleAid;
    }

    public static String getAppLanguage() {
        return appLanguage;
    }

    /**
     * Assignment happens only when the value is not empty and differs from the current one.
     * Anything else leaves the previous value in place.
     */
    public static void setGoogleAid(String str) {
        if (!StringUtils.isEmpty(str) && !str.equals(googleAid)) {
            googleAid = str;
        }
    }

    public static void setAppLanguage(String str) {
        if (!(StringUtils.isEmpty(str) || str.equals(appLanguage))) {
            appLanguage = str;
        }
    }

    public static void setAppRegion(String str) {
        if (!StringUtils.isEmpty(str) && !str.equals(appRegion)) {
            appRegion = str;
        }
    }
}
