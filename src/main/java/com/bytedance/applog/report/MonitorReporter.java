/*
 * Feeds counts, items and durations about the reporting pipeline into one static Monitor, whose
 * callback sends the collected MonitorData back out through AppLog.reportEvent. Callers record by
 * type and stage. Packs are broken down further by parsing each pack's monitor JSON into integer
 * arrays, one per type. Failures recorded under f_net are refined per pack into a stage chosen
 * from its return code.
 */
package com.bytedance.applog.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.event.BaseEvent;
import com.bytedance.applog.event.EventV1;
import com.bytedance.applog.event.EventV3;
import com.bytedance.applog.event.LaunchEvent;
import com.bytedance.applog.event.LogData;
import com.bytedance.applog.event.PackEvent;
import com.bytedance.applog.event.TerminateEvent;
import com.bytedance.applog.monitor.Monitor;
import com.bytedance.applog.monitor.MonitorCallback;
import com.bytedance.applog.monitor.MonitorData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonitorReporter {
    private static final String TAG = "AppLogMonitor";
    @SuppressLint("StaticFieldLeak")
    private static volatile Monitor monitor = new Monitor(null, new MonitorCallback() {
        @Override
        public boolean onUpload(List<MonitorData> monitorDataList) {
            if (monitorDataList == null || monitorDataList.size() == 0) {
                return false;
            }

            for (MonitorData reportData : monitorDataList) {
                if (reportData == null) {
                    continue;
                }
                Log.e(TAG, "[onUpload]: reportData.event:" + reportData.event + ",reportData.jsonObject:" + reportData.jsonObject);
                AppLog.reportEvent(reportData.event, reportData.jsonObject);
            }

            return true;
        }
    });

    public static void init(Context context) {
        Log.i(TAG, "[init]: context:" + context);
        if (monitor == null) {
            return;
        }
        monitor.init(context);
    }

    /**
     * 记录上报过程的数据
     *
     * @param monitor_type 数据类型：{@link Monitor.MonitorType}
     * @param stage        存储上报过程中某一环节的枚举值：{@link Monitor.ReportStage}
     */
    public static void recordType(final Monitor.MonitorType monitor_type, final Monitor.ReportStage stage) {
        if (monitor == null) {
            return;
        }
        monitor.recordType(monitor_type, stage);
    }

    /**
     * 记录上报过程中的事件
     *
     * @param event 上报的具体事件
     * @param stage [{@link #recordType}]
     */
    public static void recordEvent(final BaseEvent event, final Monitor.ReportStage stage) {
        if (monitor == null) {
            return;
        }
        // The event's class is mapped to a monitor type by toMonitorType, so a null event is
        // recorded under monitor_default.
        monitor.recordType(toMonitorType(event), stage);
    }

    /**
     * 记录上报前即将要发送的数据
     *
     * @param packs 打包后的具体数据列表 {@link PackEvent}
     */
    static void recordBeforeSend(final List<PackEvent> packs) {
        if (monitor == null) {
            return;
        }
        recordPacks(packs, Monitor.ReportStage.before_send);
    }

    /**
     * 记录上报的次数
     *
     * @param monitor_type 数据类型：{@link Monitor.MonitorType}
     * @param stage        存储上报过程中某一环节的枚举值：{@link Monitor.ReportStage}
     * @param count        对应的数量
     */
    public static void recordCount(final Monitor.MonitorType monitor_type, final Monitor.ReportStage stage, final int count) {
        if (monitor == null) {
            return;
        }
        monitor.recordCount(monitor_type, stage, count);

    }

    /**
     * Wraps one pack in a list so it goes through the same counting and breakdown as a batch.
     */
    public static void recordSinglePack(final PackEvent pack, final Monitor.ReportStage stage) {
        List<PackEvent> packs = new ArrayList<>();
        packs.add(pack);
        recordPacks(packs, stage);

    }

    public static void recordPacks(final List<PackEvent> packs, final Monitor.ReportStage stage) {
        if (monitor == null) {
            return;
        }
        if (packs == null || packs.size() == 0) {
            return;
        }
        // The pack count is recorded once for the whole list, at the given stage, before any pack
        // is parsed; the per-type breakdown below may then use a different stage for each pack.
        monitor.recordCount(Monitor.MonitorType.pack, stage, packs.size());

        for (PackEvent packEvent : packs) {

            String jsonPack = packEvent.getMonitorJson();
            // Parsing happens per pack inside the try, so a pack whose monitor JSON is missing or
            // malformed is skipped and the remaining packs are still recorded.
            try {
                JSONObject packDetail = new JSONObject(jsonPack);
                // A key that is absent or not an array gives null, which recordArray ignores.
                JSONArray launch = packDetail.optJSONArray("JSON_PARAM_LAUNCH_COUNT");
                JSONArray terminate = packDetail.optJSONArray("JSON_PARAM_TERMINATE_COUNT");
                JSONArray eventV1 = packDetail.optJSONArray("JSON_PARAM_EVENT_V1_COUNT");
                JSONArray eventV3 = packDetail.optJSONArray("JSON_PARAM_EVENT_V3_COUNT");
                JSONArray misc = packDetail.optJSONArray("JSON_PARAM_MISC_COUNT");
                JSONArray impression = packDetail.optJSONArray("JSON_PARAM_IMPRESSION_COUNT");

                Monitor.ReportStage reportStage = stage;
                // Only f_net is refined. For example, a failed pack with retCode 404 is recorded
                // under f_net_4xx.
                if (stage == Monitor.ReportStage.f_net) {
                    reportStage = toNetStage(packEvent);
                }

                recordArray(Monitor.MonitorType.launch, reportStage, launch);
                recordArray(Monitor.MonitorType.terminate, reportStage, terminate);
                recordArray(Monitor.MonitorType.event, reportStage, eventV1);
                recordArray(Monitor.MonitorType.event_v3, reportStage, eventV3);
                recordArray(Monitor.MonitorType.log_data, reportStage, misc);
                recordArray(Monitor.MonitorType.item_impression, reportStage, impression);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }


    }

    /**
     * 将数组里的每个整数值按一次记录到对应阶段
     */
    private static void recordArray(final Monitor.MonitorType type, final Monitor.ReportStage stage, final JSONArray json_array) throws JSONException {

        // Uses monitor without checking it for null, relying on the check its callers make first.
        if (json_array == null) {
            return;
        }
        for (int i = 0; i < json_array.length(); i++) {
            Object item = json_array.get(i);
            // Only Integer or Long elements count, and doubles, strings and nested values are
            // skipped. Each counted element records an amount of 1 with the element as its value,
            // so [3, "x", 5] gives two items, with values 3 and 5.
            if (item instanceof Long || item instanceof Integer) {
                monitor.recordItem(type, stage, 1, ((Number) item).longValue());
            }
        }
    }

    // 记录发送成功与失败的数据包
    static void recordSendResult(final List<PackEvent> success, final List<PackEvent> failure) {
        if (monitor == null) {
            return;
        }
        // Failures are passed with f_net so that recordPacks refines each one by its return code.
        recordPacks(success, Monitor.ReportStage.success);
        recordPacks(failure, Monitor.ReportStage.f_net);
    }

    public static void recordDuration(final Monitor.MonitorType monitor_type, final Monitor.ReportStage stage, final long duration) {
        if (monitor == null) {
            return;
        }
        monitor.recordDuration(monitor_type, stage, duration);
    }

    /**
     * The tests run in order and the first match wins; a null event and any unmatched class fall
     * back to monitor_default.
     */
    private static Monitor.MonitorType toMonitorType(final BaseEvent event) {
        if (event == null) {
            return Monitor.MonitorType.monitor_default;
        }
        Monitor.MonitorType type = Monitor.MonitorType.monitor_default;

        if (event instanceof EventV1) {
            type = Monitor.MonitorType.event;
        } else if (event instanceof EventV3) {
            type = Monitor.MonitorType.event_v3;
        } else if (event instanceof LogData) {
            type = Monitor.MonitorType.log_data;
        } else if (event instanceof LaunchEvent) {
            type = Monitor.MonitorType.launch;
        } else if (event instanceof TerminateEvent) {
            type = Monitor.MonitorType.terminate;
        } else if (event instanceof PackEvent) {
            type = Monitor.MonitorType.pack;
        }

        return type;
    }

    /**
     * Checks run in order, so the special codes 10 to 14 are matched before the range tests. For
     * example, retCode 5 matches no exact code and is below 200, giving f_net_1xx, and 301 gives
     * f_net_3xx. A code of 600 or above matches no branch and stays f_net.
     */
    private static Monitor.ReportStage toNetStage(PackEvent pack) {

        Monitor.ReportStage stage = Monitor.ReportStage.f_net;
        int retCode = pack.retCode;
        if (retCode < 0) {
            stage = Monitor.ReportStage.f_net_minus;

        } else if (retCode == 0) {
            stage = Monitor.ReportStage.f_net_zero;
        } else if (retCode == 10) {
            stage = Monitor.ReportStage.f_net_10;

        } else if (retCode == 11) {
            stage = Monitor.ReportStage.f_net_11;

        } else if (retCode == 12) {
            stage = Monitor.ReportStage.f_net_12;

        } else if (retCode == 13) {
            stage = Monitor.ReportStage.f_net_13;

        } else if (retCode == 14) {
            stage = Monitor.ReportStage.f_net_14;
        } else if (retCode < 200) {
            stage = Monitor.ReportStage.f_net_1xx;

        } else if (retCode < 300) {
            stage = Monitor.ReportStage.f_net_2xx;

        } else if (retCode < 400) {
            stage = Monitor.ReportStage.f_net_3xx;

        } else if (retCode < 500) {
            stage = Monitor.ReportStage.f_net_4xx;
        } else if (retCode < 600) {
            stage = Monitor.ReportStage.f_net_5xx;
        }

        return stage;
    }

}
