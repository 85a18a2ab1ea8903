/*
 * Accumulates per-HandlerThread message counts and wall and CPU totals in milliseconds, which
 * ThreadMonitorManager fills in.
 */
package app.thread.monitor;

public class HandlerThreadStat {
    public String threadName;
    public int runCount;
    public long totalWallTime;
    public long totalCpuTime;

    public HandlerThreadStat(String threadName) {
        this.threadName = threadName;
    }
}
