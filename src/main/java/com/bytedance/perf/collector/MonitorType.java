/*
 * String constants naming monitor kinds, grouped in a source-only annotation. Atrace passes
 * ATRACE_EVENT to its superclass, and its results are keyed by that name.
 */
package com.bytedance.perf.collector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)                   // 设置只保留在编译期，不参与运行期
public @interface MonitorType {
    String PROC_MONITOR = "proc_monitor";
    String MEMORY_MONITOR = "memory_monitor";
    String BINDER_MONITOR = "binder_monitor";
    String ATRACE_EVENT = "atrace_event";
    String BLOCK_LOOPER_INFO = "block_looper_info";
}
