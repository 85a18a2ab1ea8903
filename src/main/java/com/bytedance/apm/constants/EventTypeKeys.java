/*
 * Event-type strings; blockMonitorEvent, seriousBlockMonitorEvent and catonMonitorEvent hold the
 * same values as the matching names in MonitorModuleKeys.
 */
package com.bytedance.apm.constants;

public interface EventTypeKeys {

    String eventType = "event_type";
    String appLaunchStartTime = "app_launch_start_time";
    String blockMonitorEvent = "block_monitor";
    String seriousBlockMonitorEvent = "serious_block_monitor";
    String catonMonitorEvent = "caton_monitor";
}
