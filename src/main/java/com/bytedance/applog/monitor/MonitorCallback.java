package com.bytedance.applog.monitor;

import java.util.List;

/**
 * Returning false keeps the stats and report time for a later attempt.
 */
public interface MonitorCallback {

    /**
     * @return true - 表示上报成功
     * false - 表示上报失败
     */
    boolean report(List<MonitorData> reportDataList);
}
