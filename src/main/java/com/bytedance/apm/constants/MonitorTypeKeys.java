/*
 * Monitor type names, plus network error-code keys and their default codes.
 */
package com.bytedance.apm.constants;

public interface MonitorTypeKeys {
    String diskType = "disk";
    String memoryType = "memory";
    String cpuType = "cpu";
    String fpsType = "fps";
    String trafficType = "traffic";
    String trafficWarnType = "traffic_warn";
    String batteryType = "battery";
    String temperatureType = "temperature";
    String smartTrafficType = "smart_traffic";
    String startType = "start";
    String pageLoadType = "page_load";
    String imageMonitorType = "image_monitor";
    String apiErrorType = "api_error";
    String debugLogType = "debug_log";
    String apiAllType = "api_all";
    String apiErrorV2Type = "api_error_v2";
    String apiAllV2Type = "api_all_v2";
    String injectTracelogType = "inject_tracelog";

    /**
     * Both keys are distinct strings; cronetInternalErrorCode is longer than cronetErrorCode and
     * does not equal it.
     */
    String cronetInternalErrorCode = "cronet_internal_error_code";
    String cronetErrorCode = "cronet_error_code";
    /**
     * The default codes are strings ("11" and "-999"), so compare them with equals or parse them;
     * comparing them with an int will not compile.
     */
    String defaultCode11 = "11";
    String defaultCodeMinus999 = "-999";

    /**
     * Catch-all type name.
     */
    String othersType = "others";
}
