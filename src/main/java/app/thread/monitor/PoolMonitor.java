/*
 * Wraps a ThreadPoolExecutor with a name, a PoolType and a map of ThreadRecord timings keyed by
 * thread name. Its getters read the executor's live counters on each call, so every value is a
 * momentary snapshot. ThreadMonitorManager keys its registry by the executor and fills threadStats
 * from its task start and end hooks.
 */
package app.thread.monitor;

import app.thread.PoolType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class PoolMonitor {
    public String poolName;
    public ThreadPoolExecutor executor;
    public PoolType poolType;
    /**
     * Keyed by thread name. The map is concurrent because worker threads add entries while
     * reportPools iterates it.
     */
    public ConcurrentHashMap<String, ThreadRecord> threadStats = new ConcurrentHashMap<>();

    public PoolMonitor(ThreadPoolExecutor executor, String poolName, PoolType poolType) {
        this.poolName = poolName;
        this.executor = executor;
        this.poolType = poolType;
    }

    public int getActiveCount() {
        return executor.getActiveCount();
    }

    public long getCompletedTaskCount() {
        return executor.getCompletedTaskCount();
    }

    public int getCorePoolSize() {
        return executor.getCorePoolSize();
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public int getLargestPoolSize() {
        return executor.getLargestPoolSize();
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashing delegate to the executor. With identity equality on the executor, a
        // monitor equals its own executor, but two monitors wrapping one executor are not equal to
        // each other.
        return executor.equals(o);
    }

    public String getPoolName() {
        return poolName;
    }

    public int getPoolSize() {
        return executor.getPoolSize();
    }

    public PoolType getPoolType() {
        return poolType;
    }

    @Override
    public int hashCode() {
        return executor.hashCode();
    }

    public int getQueueSize() {
        // Counts only the tasks waiting in the executor's queue, not the ones currently running.
        return executor.getQueue().size();
    }

    public long getTaskCount() {
        return executor.getTaskCount();
    }
}
