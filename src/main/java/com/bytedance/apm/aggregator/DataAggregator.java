/*
 * Keeps one running record of CPU samples per current scene in memory, and merges each accumulate
 * call into that scene's record under the instance lock. flushStale takes an age limit and removes
 * every record older than it, counting age from the record's first sample. Each removed record
 * becomes a "cpu" performance log, with its sums averaged and its stored maxima, and is handed to
 * the LogDispatcher queue. Both methods hold the same monitor, so a record is emitted only once
 * and takes no samples after removal.
 */
package com.bytedance.apm.aggregator;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bytedance.apm.config.ApmSwitches;
import com.bytedance.apm.log.dispatch.LogDispatcher;
import com.bytedance.apm.log.model.PerfLogData;

public class DataAggregator {

    /**
     * Holds the running totals for one scene. count starts at 1 because the constructor already
     * takes the first sample, so dividing a sum by count gives the mean.
     */
    public static class AggregateEntry {
        double usageRateSum;
        double maxUsageRate;
        double statSpeedSum;
        double maxStatSpeed;
        int count;
        String category;
        Map<String, String> extras;
        String scene;
        /**
         * Creation time in milliseconds. Later samples never update it.
         */
        long timestamp;


        public AggregateEntry(String category, long tsMs, double usageRateSum, double maxUsageRate, double statSpeedSum, double maxStatSpeed) {
            this.category = category;
            this.usageRateSum = usageRateSum;
            this.maxUsageRate = maxUsageRate;
            this.statSpeedSum = statSpeedSum;
            this.maxStatSpeed = maxStatSpeed;
            this.timestamp = tsMs;
            this.count = 1;
        }

        private AggregateEntry setExtras(Map<String, String> extras) {
            this.extras = extras;
            return this;
        }

        public AggregateEntry setScene(String scene) {
            this.scene = scene;
            return this;
        }
    }

    private static final String TAG = "DataAggregator";

    // 内存级数据缓存
    private final HashMap<String, AggregateEntry> aggregates = new HashMap<>();

    /**
     * The holder class loads on the first getInstance call, which builds the single instance
     * lazily with class-initialisation thread safety.
     */
    private static class InstanceHolder {
        private static final DataAggregator INSTANCE = new DataAggregator();
    }

    public static DataAggregator getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Arguments map in order to usageRateSum, maxUsageRate, statSpeedSum and maxStatSpeed; later
     * samples add to the two sums and raise the max fields when their values are larger.
     */
    public synchronized void accumulate(double threadCount, double maxThreadCount, double blockedThreadCount, double maxBlockedThreadCount) {
        String scene = SessionTracker.getInstance().getCurrentScene();
        // Concatenating with the empty string turns a null scene into the key "null", so samples
        // without a scene still share one record.
        String key = scene + "";
        AggregateEntry entry = aggregates.get(key);
        if (entry == null) {
            // The first sample seeds both sums and both maxima directly. For example, 10, 20, 1, 2
            // give sums 10 and 1 with maxima 20 and 2.
            entry = new AggregateEntry("cpu", System.currentTimeMillis(), threadCount, maxThreadCount, blockedThreadCount, maxBlockedThreadCount);
            entry.setScene(SessionTracker.getInstance().getCurrentScene());
            aggregates.put(key, entry);

        } else {
            // Continuing the example, a second sample 30, 15, 3, 1 makes count 2, usageRateSum 40
            // and statSpeedSum 4, while both maxima stay at 20 and 2. A flush then reports
            // averages 20 and 2.
            entry.count++;
            entry.statSpeedSum += blockedThreadCount;
            entry.usageRateSum += threadCount;
            // Keep the largest max value seen for this scene.
            if (entry.maxUsageRate < maxThreadCount) {
                entry.maxUsageRate = maxThreadCount;
            }
            if (entry.maxStatSpeed < maxBlockedThreadCount) {
                entry.maxStatSpeed = maxBlockedThreadCount;
            }
            aggregates.put(key, entry);
        }
    }

    /**
     * 获取内存map过期的数据
     *
     * @param timeInterval 时间范围
     */
    public void flushStale(long timeInterval) {
        try {
            // The time is read once, before locking, so every record in one pass is judged against
            // the same instant.
            long currentTimeMillis = System.currentTimeMillis();
            // Locks during expiry; accumulate takes the same lock.
            synchronized (this) {
                if (!aggregates.isEmpty()) {
                    Iterator<Map.Entry<String, AggregateEntry>> iterator = aggregates.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<String, AggregateEntry> next = iterator.next();
                        AggregateEntry value = next.getValue();
                        // The test is strictly greater, so a record exactly timeInterval old stays
                        // until a later flush.
                        if (currentTimeMillis - value.timestamp > timeInterval) {
                            // Removing through the iterator allows deletion while walking the map.
                            // The report runs while the lock is still held.
                            iterator.remove();
                            // Sums are divided by count to give averages; max values are reported
                            // as they are.
                            reportCpuStat(value.scene, value.usageRateSum / value.count, value.maxUsageRate, value.statSpeedSum / value.count, value.maxStatSpeed);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // An exception ends the pass, and records already removed and reported stay removed.
            Log.e(TAG, "handleLogToQueue function failed :" + e.toString());
        }
    }


    private void reportCpuStat(String scene, double usageRate, double maxUsageRate, double statSpeed, double maxStatSpeed) {
        try {
            JSONObject metric = new JSONObject();
            // usageRate及maxUsageRate为-1时表示无数据
            if (usageRate > -1 && maxUsageRate > -1 && ApmSwitches.isUsageRateEnabled()) {
                // cpu使用率
                metric.put("app_usage_rate", usageRate);
                // 最大cpu使用率
                metric.put("app_max_usage_rate", maxUsageRate);
            }
            // cpu统计速度
            metric.put("app_stat_speed", statSpeed);
            // 最大cpu统计速度
            metric.put("app_max_stat_speed", maxStatSpeed);
            JSONObject category = new JSONObject();
            category.put("scene", scene);
            PerfLogData buildLogData = new PerfLogData().setType("cpu").setMetric(metric).setCategory(category);
            // The log is only queued on the dispatcher here, not sent.
            LogDispatcher.getInstance().enqueue(buildLogData);
        } catch (JSONException ignored) {
        }
    }

    public void reset() {

    }
}
