/*
 * Stands in for the vendor string helper com.bytedance.common.utility.StringUtils (no registry
 * serves it; the obfuscated q.n callers point here).
 */
package com.bytedance.common.utility;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
