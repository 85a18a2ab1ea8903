/*
 * Class with no members whose private constructor prevents creating instances.
 */
package com.bytedance.crash.x;

public final class CrashHelper {

    private CrashHelper() {}
}
