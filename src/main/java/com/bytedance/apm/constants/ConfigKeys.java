/*
 * Shared key names and numeric values for monitor configuration: preference and JSON key strings,
 * whole-minute durations, and small bit flags with a high-bit mask.
 */
package com.bytedance.apm.constants;

public interface ConfigKeys {
    String dataKey = "data";
    String idKey = "id";
    String nameKey = "name";
    String retKey = "ret";
    /**
     * Each duration here is a minute count times 60 (1200 for this one), so these are
     * seconds-scale values, not milliseconds.
     */
    long twentyMinutes = 20 * 60;
    long tenMinutes = 10 * 60;
    long twoMinutes = 2 * 60;
    long fiveMinutes = 5 * 60;
    long oneMinute = 60;
    String monitorConfigKey = "monitor_config";
    String monitorSwitchConfigKey = "monitor_switch_config";
    String monitorNetConfigKey = "monitor_net_config";
    String monitorNetConfigIdKey = "monitor_net_config_id";
    String settingVersionKey = "setting_version";
    String monitorNetConfigNameKey = "monitor_net_config_name";
    String monitorConfigRefreshTimeKey = "monitor_configure_refresh_time";
    String monitorSwitchFirstFlagKey = "monitor_switch_config_first_flag";
    String monitorSwitchAtraceFlagKey = "monitor_switch_config_atrace_flag";

    /**
     * flagsValue3 equals flagValue1 | flagValue2, while 1, 2, 4 and 8 are each a single bit.
     */
    int flagsValue3 = 3;
    int flagValue1 = 1;
    int flagValue2 = 2;
    int flagValue4 = 4;
    int flagValue8 = 8;
    /**
     * Sets the top three bits; as an int literal it is negative (-536870912), and widening it to
     * long sign-extends.
     */
    int flagHighBitsMask = 0xE0000000;
}
