/*
 * Stands in for the vendor com.ss.android.common.applog.AppLogMonitor: AppLogManager's counts and
 * durations per type and stage, kept by the SDK's own Monitor (com.bytedance.applog.monitor).
 */
package com.ss.android.common.applog;

import com.bytedance.applog.monitor.Monitor;

public final class AppLogMonitor {

    private static volatile Monitor monitor;

    private AppLogMonitor() {
    }

    private static Monitor monitor() {
        if (monitor == null) {
            synchronized (AppLogMonitor.class) {
                if (monitor == null) {
                    monitor = new Monitor(null, null);
                }
            }
        }
        return monitor;
    }

    public static void recordCount(Monitor.MonitorType type, Monitor.ReportStage stage) {
        monitor().increment(type, stage);
    }

    public static void recordDuration(Monitor.MonitorType type, Monitor.ReportStage stage, long duration) {
        monitor().addDuration(type, stage, duration);
    }

    /** The event's category picks the type: event_v3, log_data, item_impression or event. */
    public static void recordEventCount(String category, Monitor.ReportStage stage) {
        Monitor.MonitorType type = Monitor.MonitorType.event;
        if ("event_v3".equalsIgnoreCase(category)) {
            type = Monitor.MonitorType.event_v3;
        } else if ("log_data".equalsIgnoreCase(category)) {
            type = Monitor.MonitorType.log_data;
        } else if ("item_impression".equalsIgnoreCase(category)) {
            type = Monitor.MonitorType.item_impression;
        }
        monitor().increment(type, stage);
    }
}
