/*
 * Collects thread-pool and HandlerThread statistics in static registries and turns them into JSON
 * events passed to a single Listener. Pools are registered as PoolMonitor objects keyed by their
 * executor. onTaskStart and onTaskEnd, called on the worker thread around each task, mark start
 * times and then add elapsed wall and CPU time to a ThreadRecord per thread name. HandlerThreads
 * are timed through a Printer installed on their Looper. The report methods snapshot these
 * registries and emit one event per pool or thread plus a summary; registration, timing hooks and
 * reports return at once while monitoring is disabled.
 */
package app.thread.monitor;

import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.util.Printer;

import app.thread.PoolType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreadMonitorManager {
    /**
     * Starts true. Turning it off stops new registrations, timing and reports, but keeps the data
     * already gathered.
     */
    private static boolean monitorEnabled = true;
    /**
     * Gates only the Log.i copies of each event; the listener receives events either way.
     */
    private static boolean logEnabled = false;
    private static List<ThreadPoolExecutor> executorList = new ArrayList<>();
    /**
     * Lets monitorHandlerThread skip a thread it has already hooked, so no second Printer is
     * installed.
     */
    private static List<HandlerThread> handlerThreads = new ArrayList<>();
    /**
     * Keyed by HandlerThread name, so two threads sharing a name merge their counts into one stat.
     */
    private static Map<String, HandlerThreadStat> handlerThreadStats = new ConcurrentHashMap<>();
    /**
     * Keyed by executor. The hooks and report methods look pools up here, so unregistered
     * executors are ignored everywhere.
     */
    private static Map<ThreadPoolExecutor, PoolMonitor> poolStats = new ConcurrentHashMap<>();
    /**
     * Match the lines Looper prints before and after dispatching each message. The Printer uses
     * them to bracket one message.
     */
    private static final String dispatchPrefix = ">>>>> Dispatching";
    private static final String finishPrefix = "<<<<< Finished";

    private static final String logTag = "ThreadMonitorManager";

    public static void setEnabled(boolean enabled) {
        monitorEnabled = enabled;
    }

    /**
     * Reads the hidden static systemThreadGroup field by reflection and returns that group's
     * active-thread estimate, which includes its subgroups. Returns -1 if the field is missing or
     * inaccessible.
     */
    public static int activeAppThreadCount() {
        int threads = -1;
        try {
            Field field = ThreadGroup.class.getDeclaredField("systemThreadGroup");
            field.setAccessible(true);
            ThreadGroup group = (ThreadGroup) field.get(null);
            threads = group.activeCount();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return threads;
    }

    public static boolean isEnabled() {
        return monitorEnabled;
    }

    private static final int level = 1;

    /**
     * Reads the listener once into a local, so a concurrent setListener(null) between the null
     * check and the call cannot cause a NullPointerException. With no listener set, events are
     * dropped.
     */
    private static void report(JSONObject object) {
        Listener current = listener;
        if (current != null) {
            current.monitorLog("thread_monitor", object);
        }
    }

    public static void reportHandlerThreads(String taskType) {
        if (!monitorEnabled)
            return;

        // Copies the values first, so the loop works on a fixed snapshot while Printers may still
        // be adding stats.
        List<HandlerThreadStat> list = new ArrayList<>(handlerThreadStats.values());

        for (HandlerThreadStat s : list) {
            JSONObject object = new JSONObject();
            try {
                // service and service_name carry the same string; for example, taskType "daily"
                // gives "daily_handler_thread".
                object.put("service", taskType + "_handler_thread");
                object.put("service_name", taskType + "_handler_thread");
                object.put("name", s.threadName);
                object.put("runCount", s.runCount);
                object.put("wallTime", s.totalWallTime);
                object.put("threadTime", s.totalCpuTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            report(object);
            if (logEnabled)
                Log.i(logTag, "HandlerThreadInfo::" + object.toString());
        }
    }


    /**
     * Emits a task_reject event only for executors added through registerPool; unknown executors
     * are silently ignored. The stack text is stored as given.
     */
    public static void reportTaskRejected(Runnable runnable, ThreadPoolExecutor executor, String stack) {
        if (!monitorEnabled)
            return;
        PoolMonitor monitor = poolStats.get(executor);
        if (null != monitor) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("service", "task_reject");
                obj.put("service_name", "task_reject");
                obj.put("poolName", monitor.getPoolName());
                obj.put("taskName", runnable.getClass().getName());
                obj.put("poolType", monitor.getPoolType().name());
                obj.put("poolSize", monitor.getPoolSize());
                obj.put("taskStack", stack);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            report(obj);
            if (logEnabled)
                Log.i(logTag, "Reject::" + obj.toString());
        }
    }

    /**
     * Emits a task_execute_time_out event carrying the duration the caller measured. Nothing here
     * checks that duration against a limit; the caller decides what counts as a timeout.
     */
    public static void reportExecuteTimeout(long duration, Runnable runnable,
                                            ThreadPoolExecutor executor) {
        if (!monitorEnabled)
            return;
        int qSize = executor.getQueue().size();
        PoolMonitor monitor = poolStats.get(executor);
        if (null != monitor) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("service", "task_execute_time_out");
                obj.put("service_name", "task_execute_time_out");
                obj.put("queueSize", qSize);
                obj.put("duration", duration);
                obj.put("poolName", monitor.getPoolName());
                obj.put("taskName", runnable.getClass().getName());
                obj.put("poolType", monitor.getPoolType().name());
                obj.put("poolSize", monitor.getPoolSize());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            report(obj);
            if (logEnabled)
                Log.i(logTag, "ExecuteTimeOut::" + obj.toString());
        }
    }

    /**
     * Builds the same fields as reportExecuteTimeout but under service task_wait_time_out. The
     * duration is whatever the caller passed in.
     */
    public static void reportWaitTimeout(long duration, Runnable runnable,
                                         ThreadPoolExecutor executor) {
        if (!monitorEnabled)
            return;
        int qSize = executor.getQueue().size();
        PoolMonitor monitor = poolStats.get(executor);
        if (null != monitor) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("service", "task_wait_time_out");
                obj.put("service_name", "task_wait_time_out");
                obj.put("queueSize", qSize);
                obj.put("duration", duration);
                obj.put("poolName", monitor.getPoolName());
                obj.put("taskName", runnable.getClass().getName());
                obj.put("poolType", monitor.getPoolType().name());
                obj.put("poolSize", monitor.getPoolSize());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            report(obj);
            if (logEnabled)
                Log.i(logTag, "WaitTimeOut::" + obj.toString());
        }
    }

    /**
     * Emits one taskType + "_pool" event per registered pool, with executor counters and
     * per-thread timing. It then emits one taskType + "_pool_summary" event with active and
     * current thread totals across pools and the app-wide thread count.
     */
    public static void reportPools(String taskType) {
        if (!monitorEnabled)
            return;

        List<PoolMonitor> list = new ArrayList<>(poolStats.values());
        int allPoolAliveCount = 0;
        int allPoolThreadCount = 0;

        for (PoolMonitor stat : list) {
            // Each getter queries the live executor, so fields within one event may come from
            // slightly different moments if tasks move while it is built.
            int aliveCount = stat.getActiveCount();
            int poolSize = stat.getPoolSize();
            allPoolAliveCount += aliveCount;
            allPoolThreadCount += poolSize;

            JSONObject object = new JSONObject();
            try {
                object.put("service", taskType + "_pool");
                object.put("service_name", taskType + "_pool");
                object.put("completeTaskCount", stat.getCompletedTaskCount());
                object.put("taskCount", stat.getTaskCount());
                object.put("corePoolSize", stat.getCorePoolSize());
                object.put("largestPoolSize", stat.getLargestPoolSize());
                object.put("queueSize", stat.getQueueSize());
                object.put("name", stat.getPoolName());
                object.put("poolType", stat.getPoolType().name());
                object.put("poolSize", poolSize);
                object.put("aliveCount", aliveCount);

                JSONArray array = new JSONArray();
                Iterator<ThreadRecord> itr = stat.threadStats.values().iterator();
                // Pool totals are sums over the thread records; for example, two threads with 120
                // and 80 ms of wall time give a poolTotalTime of 200.
                long poolTotalTime = 0L;
                long run = 0L;
                long cpuTime = 0L;
                // Iterates the live ConcurrentHashMap, which tolerates workers adding records
                // during the loop.
                while (itr.hasNext()) {
                    ThreadRecord record = itr.next();

                    JSONObject data = new JSONObject();
                    poolTotalTime += record.totalWallTime;
                    cpuTime += record.totalCpuTime;
                    run += record.runCount;
                    data.put("threadName", record.threadName);
                    data.put("runCount", record.runCount);
                    data.put("threadTotalWallTime", record.totalWallTime);
                    data.put("threadTotalCpuTime", record.totalCpuTime);
                    array.put(data);

                }
                object.put("poolTotalTime", poolTotalTime);
                object.put("poolTotalCpuTime", cpuTime);
                object.put("poolTotalRunCount", run);
                object.put("taskInfo", array);


            } catch (JSONException e) {
                e.printStackTrace();
            }
            report(object);
            if (logEnabled)
                Log.i(logTag, "ThreadPoolInfo::" + object.toString());
        }

        JSONObject object = new JSONObject();
        try {
            object.put("service", taskType + "_pool_summary");
            object.put("service_name", taskType + "_pool_summary");
            object.put("allPoolAliveCount", allPoolAliveCount);
            object.put("allPoolThreadCount", allPoolThreadCount);
            // Set to -1 when the reflective lookup in activeAppThreadCount failed.
            object.put("allAppThreadCount", activeAppThreadCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        report(object);
        if (logEnabled)
            Log.i(logTag, "ThreadPoolInfoSummary::" + object.toString());
    }


    /**
     * Adds the time elapsed since onTaskStart's marks to this thread's record and increments
     * runCount. It must run on the same worker thread as onTaskStart, because records are keyed by
     * the current thread name and CPU time is per thread. For example, a start at wall 1000 ms and
     * an end at 1250 ms adds 250. The start marks are not cleared, so a second onTaskEnd without a
     * new onTaskStart counts that interval again.
     */
    public static void onTaskEnd(ExecutorService executor, Runnable r) {
        if (!monitorEnabled)
            return;
        PoolMonitor m = poolStats.get(executor);
        if (null != m) {
            ThreadRecord record;
            String name = Thread.currentThread().getName();
            // A record created here starts at the current time, so the run is counted with no
            // elapsed time added.
            if (null == (record = m.threadStats.get(name))) {
                record = new ThreadRecord();
                record.threadName = name;
                record.wallStartTime = SystemClock.elapsedRealtime();
                record.cpuStartTime = SystemClock.currentThreadTimeMillis();
                m.threadStats.put(name, record);
            }
            record.runCount++;
            record.totalWallTime += SystemClock.elapsedRealtime() - record.wallStartTime;
            record.totalCpuTime += SystemClock.currentThreadTimeMillis() - record.cpuStartTime;
        }
    }

    public static void setLogEnabled(boolean logEnabled) {
        ThreadMonitorManager.logEnabled = logEnabled;
    }


    /**
     * Holds a single subscriber: setting a new one replaces the old, and null stops delivery.
     */
    private static Listener listener;

    public static void setListener(Listener listener) {
        ThreadMonitorManager.listener = listener;
    }

    public interface Listener {
        /**
         * Called by report with service "thread_monitor" every time; the event kind is in the
         * object's own "service" field.
         */
        void monitorLog(String service, JSONObject jsonObject);
    }


    /**
     * These four hooks have empty bodies and record nothing.
     */
    public static void onTaskQueued(Runnable r) {
    }

    public static void onTaskDequeued(Runnable r) {
    }

    public static void onTaskBeforeRun(Thread t, Runnable r) {
    }

    public static void onTaskAfterRun(Runnable r) {
    }


    /**
     * Drops the pool and its thread records from later reports. Unlike registration, this also
     * runs while monitoring is disabled.
     */
    public static void unregisterPool(ThreadPoolExecutor executor) {
        poolStats.remove(executor);
    }

    /**
     * Installs a Printer on the thread's Looper that times each dispatched message, replacing any
     * Printer already set there. The thread should be started first, because getLooper returns
     * null for a thread that is not alive.
     */
    public static void monitorHandlerThread(final HandlerThread handlerThread) {
        if (!monitorEnabled)
            return;

        if (!handlerThreads.contains(handlerThread)) {
            handlerThreads.add(handlerThread);
            handlerThread.getLooper().setMessageLogging(new Printer() {
                // Hold the marks of the latest dispatch; the Looper calls println from its own
                // thread.
                long dispatchCpuTime;
                long dispatchWallTime;
                long finishCpuTime;
                long finishWallTime;

                @Override
                public void println(String x) {
                    // A finish line pairs with the most recent dispatch line; for example, a
                    // dispatch at 500 ms and a finish at 530 ms add 30 ms of wall time.
                    if (x.startsWith(dispatchPrefix)) {
                        dispatchCpuTime = SystemClock.currentThreadTimeMillis();
                        dispatchWallTime = SystemClock.elapsedRealtime();
                    } else if (x.startsWith(finishPrefix)) {
                        finishCpuTime = SystemClock.currentThreadTimeMillis();
                        finishWallTime = SystemClock.elapsedRealtime();
                        final String threadName = handlerThread.getName();
                        HandlerThreadStat stat = handlerThreadStats.get(threadName);
                        // The stat is created on the first finished message, so a thread that
                        // never handled a message is absent from reports.
                        if (null == stat) {
                            stat = new HandlerThreadStat(threadName);
                            handlerThreadStats.put(threadName, stat);
                        }
                        stat.runCount++;
                        stat.totalCpuTime += finishCpuTime - dispatchCpuTime;
                        stat.totalWallTime += finishWallTime - dispatchWallTime;
                    }
                }
            });
        }
    }


    /**
     * Keeps only the first monitor seen for an executor. A later monitor with a different name or
     * type is ignored until unregisterPool removes the first.
     */
    public static void registerPool(PoolMonitor executor) {
        if (!monitorEnabled)
            return;

        if (!poolStats.containsKey(executor.getExecutor())) {
            poolStats.put(executor.getExecutor(), executor);
        }
    }

    /**
     * Marks the current wall time and thread CPU time on this thread's record, creating the record
     * on first use; onTaskEnd later adds the difference. Calls for executors that were never
     * registered are ignored.
     */
    public static void onTaskStart(ExecutorService executor, Runnable r) {
        if (!monitorEnabled)
            return;
        PoolMonitor m = poolStats.get(executor);
        if (null != m) {
            ThreadRecord record;
            String name = Thread.currentThread().getName();
            if (null == (record = m.threadStats.get(name))) {
                record = new ThreadRecord();
                record.threadName = name;
                m.threadStats.put(name, record);
            }
            record.wallStartTime = SystemClock.elapsedRealtime();
            record.cpuStartTime = SystemClock.currentThreadTimeMillis();
        }
    }

    /**
     * Uses taskType as the pool's name in every later event.
     */
    public static void createAndRegisterPool(ThreadPoolExecutor executor, String taskType, PoolType poolType) {
        if (!monitorEnabled)
            return;
        registerPool(new PoolMonitor(executor, taskType, poolType));
    }

}
