/*
 * Stands in for the vendor com.ss.android.common.applog.LogTask: work AppLogManager queues for
 * the LogReaper thread.
 */
package com.ss.android.common.applog;

public abstract class LogTask {
}
