/*
 * Converts the monitor's per-type stat maps to and from JSON records, and merges stats. toJsonList
 * flattens the maps into one JSON object per stage, and toTraceRecords wraps those objects for
 * reporting. fromJson rebuilds maps from lines read by FileStore and rolls stale _today stats into
 * _old. mergeMaps sums several map arrays into new stats, and mergeStats adds one stat into
 * another in place. Maps are keyed by ReportStage ordinal and arrays are indexed by MonitorType
 * ordinal, while the JSON uses the enum names.
 */
package com.bytedance.applog.monitor;

import com.bytedance.applog.monitor.Monitor.MetricStat;
import com.bytedance.applog.monitor.Monitor.MonitorType;
import com.bytedance.applog.monitor.Monitor.ReportStage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

class MonitorDataUtils {
    static final String TOTAL_FIELD = "total";
    static final String DURATION_FIELD = "duration";
    static final String KEY_FIELD = "key";
    static final String STATE_FIELD = "state";
    static final String DATE_FIELD = "date";

    static List<MonitorData> toTraceRecords(HashMap[] statMaps) {
        List<JSONObject> jsonObjects = toJsonList(statMaps);
        List<MonitorData> monitorDataList = new ArrayList<>();
        for (JSONObject object : jsonObjects) {
            monitorDataList.add(new MonitorData(object));
        }
        return monitorDataList;
    }

    /**
     * 从json记录还原统计，并把不是今天的today统计合并到old
     * @param jsonObjects 读取到的json记录
     * @return 按类型索引的统计
     */
    static HashMap[] fromJson(List<JSONObject> jsonObjects ) {
        HashMap[] statMaps = new HashMap[Monitor.KEY_COUNT];
        if (jsonObjects == null || jsonObjects.size() == 0) {
            return statMaps;
        }
        for (JSONObject jsonMap : jsonObjects) {
            int keyIdx;
            int stateIdx;
            try {
                // A missing key or state falls back to monitor_default. A name that no longer
                // exists makes valueOf throw, and the record is skipped.
                MonitorType type = MonitorType.valueOf(jsonMap.optString(KEY_FIELD, MonitorType.monitor_default.name()));
                ReportStage state  = ReportStage.valueOf(jsonMap.optString(STATE_FIELD, ReportStage.monitor_default.name()));
                keyIdx = type.ordinal();
                stateIdx = state.ordinal();
            } catch (Throwable e) {
                continue;
            }
            int total = jsonMap.optInt(TOTAL_FIELD, 0);
            long duration = jsonMap.optLong(DURATION_FIELD, Monitor.NO_DURATION);
            long date = jsonMap.optLong(DATE_FIELD,0);
            //没有日期的记录跳过
            if(date ==0 ) {
                continue;
            }
            MetricStat stat = new Monitor.MetricStat(date);
            stat.count = total;
            stat.duration = duration;
            if (statMaps[keyIdx] == null) {
                statMaps[keyIdx] = new HashMap();
            }
            // Records with the same key and state overwrite each other, so the last line wins.
            statMaps[keyIdx].put(stateIdx, stat);
        }
        //不是今天的today统计合并到old
        for(int i=0;i<statMaps.length;i++) {
            HashMap satateMap = statMaps[i];
            if(satateMap == null) {
                continue;
            }
            // Iterates over a copy because the loop puts entries into satateMap.
            Set<Map.Entry<Integer,MetricStat>> entrySet = new HashMap<>(satateMap).entrySet();
            for (Map.Entry<Integer,MetricStat> statEntry:entrySet) {
                ReportStage stage = ReportStage.fromOrdinal(statEntry.getKey());
                ReportStage todayStage = ReportStage.toTodayState(stage);
                ReportStage oldStage = ReportStage.toOldState(stage);
                // Only a plain init or success entry passes. The _today/_old pair is therefore
                // handled only for types that also have that plain record loaded.
                if(todayStage == null || oldStage == null) {
                    continue;
                }
                MetricStat todayStat = (MetricStat) satateMap.get(todayStage.ordinal());
                MetricStat oldStat = (MetricStat) satateMap.get(oldStage.ordinal());
                // Example: init_today with count 5 dated yesterday and init_old with count 3
                // become init_old with count 8, dated no earlier than yesterday. init_today
                // becomes a fresh count-only stat dated now.
                if(todayStat != null && !TimeUtils.isToday(todayStat.date)) {
                    oldStat = MonitorDataUtils.mergeStats(todayStat, oldStat);
                    todayStat = new MetricStat();
                    todayStat.duration = Monitor.NO_DURATION;
                }
                // Both keys are written back even when a stat is null. toJsonList skips null
                // stats.
                satateMap.put(todayStage.ordinal(), todayStat);
                satateMap.put(oldStage.ordinal(), oldStat);
            }
        }
        return statMaps;
    }

    static List<JSONObject> toJsonList(HashMap[] statMaps) {
        List<JSONObject> jsonObjects = new ArrayList<>();
        for (int i =0 ;i< statMaps.length; i++) {
            HashMap map = statMaps[i];
            if (map == null || map.size() == 0) {
                continue;
            }
            Set<Map.Entry<Integer,MetricStat>> entrySet = map.entrySet();
            for (Map.Entry<Integer,MetricStat> entry : entrySet) {
                int stateIdx = entry.getKey();
                MetricStat stat = entry.getValue();
                if (stat == null) {
                    continue;
                }

                JSONObject jsonObject = new JSONObject();
                try {
                    // key and state are stored by their enum names, which fromJson reads back with
                    // valueOf.
                    jsonObject.put(KEY_FIELD, MonitorType.values()[i]);
                    jsonObject.put(STATE_FIELD, ReportStage.values()[stateIdx]);
                    jsonObject.put(TOTAL_FIELD, stat.count);
                    jsonObject.put(DATE_FIELD, stat.date);
                    // Count-only stats leave out duration, and fromJson restores NO_DURATION when
                    // the field is missing.
                    if (stat.duration != Monitor.NO_DURATION) {
                        jsonObject.put(DURATION_FIELD, stat.duration);
                    }
                    jsonObject.put("params_for_special",MonitorData.DEFAULT_NAME);
                    jsonObjects.add(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObjects;
    }

    /**
     * Sums stats from all arrays into new MetricStat objects, leaving the input stats unchanged.
     * Dates are not carried over, so every result stat is dated now.
     */
    static HashMap[] mergeMaps(HashMap[]... maps){
        HashMap[] result = new HashMap[Monitor.KEY_COUNT];
        for (HashMap[] inputMaps : maps) {
            for(int i=0;i<inputMaps.length;i++) {
                HashMap inputStateMap = inputMaps[i];
                if(inputStateMap == null) {
                    continue;
                }
                Set<Map.Entry<Integer,MetricStat>> entrySet = inputStateMap.entrySet();
                for (Map.Entry<Integer,MetricStat> entry : entrySet) {
                    Integer stateIdx = entry.getKey();
                    MetricStat inputStat = entry.getValue();
                    if(result[i] == null) {
                        result[i] = new HashMap(4);
                    }
                    MetricStat targetStat = (MetricStat) result[i].get(stateIdx);
                    if (targetStat == null) {
                        targetStat = new MetricStat();
                        // Starting at NO_DURATION makes the first input's duration the initial
                        // value. Inputs (count 3, duration -1) and (count 2, duration 50) give
                        // count 5 and duration 50.
                        targetStat.duration = Monitor.NO_DURATION;
                    }
                    // A null input stat adds nothing, but the result map for that type has already
                    // been created.
                    if(inputStat == null) {
                        continue;
                    }
                    targetStat.count += inputStat.count;
                    if (targetStat.duration == Monitor.NO_DURATION) {
                        targetStat.duration = inputStat.duration;
                    } else if (inputStat.duration != Monitor.NO_DURATION) {
                        targetStat.duration += inputStat.duration;
                    }
                    result[i].put(stateIdx, targetStat);
                }
            }
        }
        return result;
    }

    /**
     * merge #otherStat to #baseStat
     */
    static MetricStat mergeStats(MetricStat baseStat,MetricStat otherStat) {
        // If either side is null, the other is returned unchanged. Otherwise baseStat itself is
        // modified and returned: counts are summed, the later date is kept, and durations are
        // added, with NO_DURATION treated as absent.
        if(baseStat == null && otherStat == null) {
            return null;
        } else if(baseStat == null) {
            return otherStat;
        } else if(otherStat == null) {
            return baseStat;
        }
        baseStat.count += otherStat.count;
        baseStat.date = Math.max(baseStat.date,otherStat.date);
        if(baseStat.duration == Monitor.NO_DURATION) {
            baseStat.duration = otherStat.duration;
        } else if(otherStat.duration != Monitor.NO_DURATION) {
            baseStat.duration += otherStat.duration;
        }
        return baseStat;
    }

}
