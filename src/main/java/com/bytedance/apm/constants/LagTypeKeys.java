/*
 * Lag and trace type strings; lagType is a prefix of lagDropFrameType, so only an exact match
 * tells them apart.
 */
package com.bytedance.apm.constants;

public interface LagTypeKeys {
    String lagType = "lag";
    String seriousLagType = "serious_lag";
    String lagDropFrameType = "lag_drop_frame";
    String dropFrameStackType = "drop_frame_stack";
    String memoryObjectMonitorType = "memory_object_monitor";
    String cpuTraceType = "cpu_trace";
    String batteryTraceType = "battery_trace";
}
