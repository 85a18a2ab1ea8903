/*
 * Top-level payload keys; dataKey repeats the name and the "data" value found in ConfigKeys and
 * MetricKeys.
 */
package com.bytedance.apm.constants;

public interface ReportDataKeys {
    String headerKey = "header";
    String dataKey = "data";
    String debugFetchKey = "debug_fetch";


    String currentUpdateVersionCode = "current_update_version_code";
    String logIdKey = "log_id";


}
