/*
 * Holds one pool thread's timing: start marks set by onTaskStart and millisecond totals added by
 * onTaskEnd.
 */
package app.thread.monitor;

public class ThreadRecord {
    public String threadName;

    // wall time
    public long wallStartTime;
    public long totalWallTime;

    // threadCpu time
    public long cpuStartTime;
    public long totalCpuTime;

    public int runCount;
}
