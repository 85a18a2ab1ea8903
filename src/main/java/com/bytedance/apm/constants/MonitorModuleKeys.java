/*
 * Module names that group monitor data. Several values equal keys elsewhere: blockMonitorModule
 * matches EventTypeKeys.blockMonitorEvent, and cpuTraceModule matches LagTypeKeys.cpuTraceType, so
 * comparing either constant with the same string gives the same result.
 */
package com.bytedance.apm.constants;

public interface MonitorModuleKeys {
    String commonLogModule = "common_log";
    String serviceMonitorModule = "service_monitor";
    String performanceMonitorModule = "performance_monitor";
    String uiActionModule = "ui_action";
    String blockMonitorModule = "block_monitor";
    String seriousBlockMonitorModule = "serious_block_monitor";
    String catonMonitorModule = "caton_monitor";
    String dropFrameStackModule = "drop_frame_stack";
    String memoryObjectMonitorModule = "memory_object_monitor";
    String cpuTraceModule = "cpu_trace";
    String tracingModule = "tracing";
    String batchTracingModule = "batch_tracing";
}
