/*
 * Holds no members; its private constructor stops the class from being instantiated.
 */
package com.bytedance.crash.npth_logcat;

public final class LogcatHelper {

    private LogcatHelper() {
    }
}
