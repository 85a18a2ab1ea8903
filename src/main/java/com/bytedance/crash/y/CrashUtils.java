/*
 * Class with no members; the private constructor prevents creating instances.
 */
package com.bytedance.crash.y;

public final class CrashUtils {
    private CrashUtils() {
    }
}
