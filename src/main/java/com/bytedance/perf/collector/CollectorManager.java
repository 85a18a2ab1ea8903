/*
 * Process-wide singleton that keeps a list of PerfCollector objects and fans lifecycle calls,
 * level changes and data collection out to each. init loads the native library and, following
 * CollectorConfig, creates the native-backed collectors and the looper block monitor.
 * addCollector, start and stop then drive the list, and the collect methods merge each collector's
 * key/value pair into one result. The started flag lets late collectors begin at once, and
 * dispatchReady holds back level changes until enableDispatch is called.
 */
package com.bytedance.perf.collector;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.perf.collector.atrace.Atrace;
import com.bytedance.perf.collector.atrace.BinderTracer;
import com.bytedance.perf.collector.procinfo.ProcInfoCollector;
import com.bytedance.perf.perf.util.loader.NativeLibraryLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class CollectorManager {

    private volatile boolean configured = false;
    private volatile boolean started = false;
    private volatile boolean dispatchReady = false;
    private static volatile CollectorManager sInstance = null;
    /**
     * Public so that collectors such as Atrace can check that the native library loaded before
     * they call native methods.
     */
    public static volatile boolean initialized = false;

    private final List<PerfCollector> collectors;
    private LooperBlockMonitor blockMonitor;
    private ProcInfoCollector procInfoCollector;
    private BinderTracer binderCollector;
    private Atrace atraceCollector;

    public static CollectorManager getInstance() {
        if (sInstance == null) {
            synchronized (CollectorManager.class) {
                if (sInstance == null) {
                    sInstance = new CollectorManager();
                }
            }
        }

        return sInstance;
    }

    private CollectorManager() {
        collectors = new CopyOnWriteArrayList<>();
    }

    /**
     * A failed load is not cached, so each call retries it until one succeeds.
     */
    private static boolean loadLibrary(Context context) {
        if (!initialized) {
            initialized = NativeLibraryLoader.loadLibrary(context, "perfcollector");
        }
        return initialized;
    }

    /**
     * Null is ignored, and contains compares with equals, so an equal but distinct collector
     * counts as already present.
     */
    public void addCollector(PerfCollector collector) {
        if (collector == null) {
            return;
        }

        /* 避免重复添加 */
        if (!collectors.contains(collector)) {
            collectors.add(collector);

            /* 新的 collector 如果启动时就可以立即启动 */
            if (started) {
                collector.onStart();
            }
        }
    }

    /**
     * started is left as it was, so collectors added afterwards still get onStart if the manager
     * had been started.
     */
    public void releaseCollectors() {
        for (int i = 0; i < collectors.size(); ++i) {
            collectors.get(i).release();
        }
        collectors.clear();
    }

    /**
     * 将收集到的系统信息转成json形式
     *
     * @return json
     */
    public JSONObject collectJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A repeated key overwrites the earlier value. Any exception, including one from a
            // null pair, ends the loop, so later collectors are missing while entries already put
            // remain.
            for (int i = 0; i < collectors.size(); i++) {
                Pair<String, ?> pair = collectors.get(i).collectAll();
                jsonObject.put(pair.first, pair.second);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject collectDurationJson(long startUptimeMs, long endUptimeMs) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same merge over the given uptime window, but a failure ends the loop without
            // printing a stack trace.
            for (int i = 0; i < collectors.size(); i++) {
                Pair<String, ?> pair = collectors.get(i).collectDuration(startUptimeMs, endUptimeMs);
                jsonObject.put(pair.first, pair.second);
            }
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * 将收集到的系统信息放到 Map 中
     *
     * @return Map
     */
    public Map<String, String> collectMap() {
        Map<String, String> infoMap = new HashMap<>();
        try {
            for (int i = 0; i < collectors.size(); i++) {
                Pair<String, ?> pair = collectors.get(i).collectAll();
                infoMap.put(pair.first, String.valueOf(pair.second));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return infoMap;
    }


    /**
     * Null until init creates the block monitor, which only happens when the config enables it.
     */
    public LooperBlockMonitor.LooperBlockInfo getBlockInfo() {
        if (blockMonitor == null) {
            return null;
        }

        return blockMonitor.blockInfo;
    }

    public LooperBlockMonitor.BlockSnapshot getBlockSnapshot() {
        if (blockMonitor == null) {
            return null;
        }

        return blockMonitor.getSnapshot();
    }

    public LooperBlockMonitor getBlockMonitor() {
        return blockMonitor;
    }

    public void init(Context context, @NonNull CollectorConfig config) {
        if (this.configured) {
            return;
        }

        synchronized (this) {
            if (this.configured) {
                return;
            }

            // These collectors need the native library, and the binder tracer also needs atrace
            // enabled; the block monitor below does not depend on the load succeeding.
            if (loadLibrary(context)) {
                if (config.isProcInfoEnabled()) {
                    this.procInfoCollector = new ProcInfoCollector();
                }

                if (config.isAtraceEnabled()) {
                    this.atraceCollector = new Atrace();

                    if (config.isBinderEnabled()) {
                        this.binderCollector = new BinderTracer();
                    }
                }
            }

            if (config.isBlockMonitorEnabled()) {
                this.blockMonitor = new LooperBlockMonitor();
            }


            // The level reaches collectors only if enableDispatch was already called. configured
            // is set last, so a caller passing the unsynchronized check sees the fields above
            // already assigned.
            notifyLevel(config.getLevel());
            this.configured = true;
        }
    }

    public void enableDispatch() {
        this.dispatchReady = true;
    }

    /**
     * A level sent before enableDispatch is dropped and is not replayed later.
     */
    public void notifyLevel(int level) {
        if (this.dispatchReady) {
            for (PerfCollector each : collectors) {
                if (each != null) {
                    each.setLevel(level);
                }
            }
        }
    }

    /**
     * The collector is released even if it was not in the list.
     */
    public void removeCollector(PerfCollector collector) {
        if (collector != null) {
            collectors.remove(collector);
            collector.release();
        }
    }

    /**
     * started is set only after each collector's onStart, and stop clears it only after each
     * onStop.
     */
    public void start() {
        for (int i = 0; i < collectors.size(); ++i) {
            collectors.get(i).onStart();
        }
        this.started = true;
    }

    public void stop() {
        for (int i = 0; i < collectors.size(); ++i) {
            collectors.get(i).onStop();
        }
        this.started = false;
    }

}
