/*
 * Stands in for the vendor com.ss.android.deviceregister.util.RomUtils: whether the phone runs
 * HarmonyOS (its com.huawei.system.BuildEx says so).
 */
package com.ss.android.deviceregister.util;

public final class RomUtils {

    private RomUtils() {
    }

    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Object brand = buildEx.getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand));
        } catch (Throwable t) {
            return false;
        }
    }
}
