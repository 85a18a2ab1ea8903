/*
 * Defines the callbacks one ANR trace pass drives, along with DEFAULT, which routes each parsed
 * figure into AnrAttribution's static state. AnrResultSink receives the key and value pairs that
 * are reported. Across onThreadStack calls, DEFAULT tracks the threads with the highest values,
 * skipping names that match its ignore patterns. onTraceEnd reports those threads and clears them,
 * and because DEFAULT is one shared instance, it has to close every pass.
 */
package com.bytedance.crash.anr;

import android.os.Message;

import com.bytedance.crash.runtime.RuntimeConfig;
import com.bytedance.crash.util.LogUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;

public abstract class AnrCallback {
    static AnrCallback DEFAULT = new AnrCallback() {
        // Index 0 holds the highest threadLoadIndicator, 1 the highest additionalFlag and 2 their
        // highest sum; starting at 0 means only positive values record a thread.
        final int[] threadBlockCounts = new int[]{0, 0, 0};
        private List<Pattern> patterns;
        private String maxUtmThread = "unknown";
        private String maxStmThread = "unknown";
        private String maxUtmStmThread = "unknown";

        // The configured array holds a version label first and regexes after it; a pattern that
        // fails to compile is skipped. If the array has only the label, the list is empty and no
        // thread is ignored. If no array is configured, four defaults are used. The version key is
        // sent only on the call that builds the list, and names must match a pattern in full.
        private boolean isIgnoredThread(String threadName, AnrResultSink sink) {
            String version;
            if (this.patterns == null) {
                JSONArray utmIgnoreThreads = RuntimeConfig.getUtmIgnoreThreads();
                version = "npth_inner_default";

                if (utmIgnoreThreads != null) {
                    this.patterns = new LinkedList<>();
                    version = utmIgnoreThreads.optString(0);

                    for (int i = 1; i < utmIgnoreThreads.length(); i++) {
                        try {
                            this.patterns.add(Pattern.compile(utmIgnoreThreads.optString(i)));
                        } catch (Throwable ignore) {
                        }
                    }
                }

                if (this.patterns == null) {
                    this.patterns = new LinkedList<>();
                    this.patterns.add(Pattern.compile("^main$"));
                    this.patterns.add(Pattern.compile("^default_npth_thread$"));
                    this.patterns.add(Pattern.compile("^RenderThread$"));
                    this.patterns.add(Pattern.compile("^Jit thread pool worker thread.*$"));
                }

                sink.putKey("max_utm_thread_version", version);
            }

            for (Pattern pattern : this.patterns) {
                if ((pattern.matcher(threadName)).matches()) {
                    return true;
                }
            }

            return false;
        }

        public void onSuccessEnd(AnrResultSink sink) {
            sink.putKey("success_end_anrinfo", "true");
        }

        // Counters and names go back to 0 and "unknown" after reporting, so the next trace pass
        // starts fresh.
        public void onTraceEnd(AnrResultSink sink) {
            sink.putKey("max_utm_thread", this.maxUtmThread);
            sink.putKey("max_stm_thread", this.maxStmThread);
            sink.putKey("max_utm_stm_thread", this.maxUtmStmThread);
            LogUtil.info("AnrDataCallback", "end trace: " + this.maxUtmStmThread);
            this.threadBlockCounts[2] = 0;
            this.threadBlockCounts[1] = 0;
            this.threadBlockCounts[0] = 0;
            this.maxStmThread = "unknown";
            this.maxUtmThread = "unknown";
            this.maxUtmStmThread = "unknown";
        }

        public void onFail(AnrResultSink sink) {
        }

        public void onStart(AnrResultSink sink) {
        }

        public void onReset() {
        }

        // stime is matched as the name and utime parsed as the id, which throws on non-numeric
        // text. Substrings are tested in order and kwork is checked first; any unmatched name
        // joins the before-CPU list with its user and kernel sum.
        public void onThreadCpu(String utime, String stime, float userCpu, float kernelCpu, AnrResultSink sink) {
            if (stime.contains("kwork")) {
                AnrAttribution.addKworkCpu(Float.valueOf(userCpu + kernelCpu));
            } else if (stime.contains("kswapd")) {
                AnrAttribution.setKswapdCpu(Float.valueOf(userCpu + kernelCpu));
            } else if (stime.contains("mmcqd")) {
                AnrAttribution.setMmcqdCpu(Float.valueOf(userCpu + kernelCpu));
            } else if (stime.contains("dex2oat")) {
                AnrAttribution.addDex2oatCpu(Integer.valueOf(utime), Float.valueOf(userCpu + kernelCpu));
            } else {
                AnrAttribution.addBeforeCpu(stime, Integer.valueOf(utime), Float.valueOf(userCpu + kernelCpu));
            }
        }

        // Same sum, sent to the after-CPU list, whose cutoff for another top process is 200 rather
        // than 100.
        public void onProcessCpu(String utime, String stime, float userCpu, float kernelCpu, AnrResultSink sink) {
            AnrAttribution.addAfterCpu(stime, Integer.valueOf(utime), Float.valueOf(userCpu + kernelCpu));
        }

        public void onMsg(int msgwhat, int duration, String msg, long minIntervalTime, long expectedTime, AnrResultSink sink) {
        }

        public void onHandlerMsg(int msgwhat, int duration, Message message, AnrResultSink sink) {
        }

        public void onMsgBlock(String userTime, String systemTime, String msgOrigin, float load, float timeType, AnrResultSink sink) {
        }

        // time lands in AnrAttribution's "user" field, userCpu in sysCpuLoad and systemCpu in
        // iowaitLoad; the IO arguments are not passed on. onLoad writes the same fields, so
        // whichever runs last wins.
        public void onAnrAgo(float time, float userCpu, float systemCpu, float ioReadCpu, float ioWriteCpu, AnrResultSink sink) {
            sink.putKey("anr_has_ago", "true");
            AnrAttribution.setCpuUsage(time, userCpu, systemCpu);
        }

        public void onLoad(float time, float userCpu, float systemCpu, float ioReadCpu, float ioWriteCpu, AnrResultSink sink) {
            AnrAttribution.setCpuUsage(time, userCpu, systemCpu);
        }

        public void onLoadAvg(float loadAvg1M, float loadAvg5M, float loadAvg15M, AnrResultSink sink) {
            AnrAttribution.setLoadAvg(Float.valueOf(loadAvg1M), Float.valueOf(loadAvg5M), Float.valueOf(loadAvg15M));
        }

        // The reason text later selects the message window in prepareMsgs.
        public void onReason(String reason, AnrResultSink sink) {
            sink.putKey("anr_reason", reason);
            AnrAttribution.setReason(reason);
        }

        public void onTag(String tag, AnrResultSink sink) {
            sink.putKey("anr_tag", tag);
        }

        // threadInfoJson is used as the thread name. Ignored threads skip the maximum tracking but
        // still reach addCpuThreadInfo with the sum of both values. A strict comparison keeps the
        // first thread on ties. The stack of "main" is kept for describeIdle.
        public void onThreadStack(String utime, String status, String threadInfoJson, JSONArray threadStack, int threadLoadIndicator, int additionalFlag, AnrResultSink sink) {
            if (!isIgnoredThread(threadInfoJson, sink)) {
                if (threadLoadIndicator > this.threadBlockCounts[0]) {
                    this.threadBlockCounts[0] = threadLoadIndicator;
                    this.maxUtmThread = threadInfoJson;
                }

                if (additionalFlag > this.threadBlockCounts[1]) {
                    this.threadBlockCounts[1] = additionalFlag;
                    this.maxStmThread = threadInfoJson;
                }

                int combined = threadLoadIndicator + additionalFlag;
                if (combined > this.threadBlockCounts[2]) {
                    this.threadBlockCounts[2] = combined;
                    this.maxUtmStmThread = threadInfoJson;
                }
            }

            AnrAttribution.addCpuThreadInfo(status, threadInfoJson, Integer.valueOf(utime), threadLoadIndicator + additionalFlag);
            if ("main".equals(threadInfoJson)) {
                AnrAttribution.setMainThreadStack(threadStack);
            }

        }
    };

    public abstract void onAnrAgo(float time, float userCpu, float systemCpu, float ioReadCpu, float ioWriteCpu, AnrResultSink sink);

    public abstract void onFail(AnrResultSink sink);

    public abstract void onHandlerMsg(int msgwhat, int duration, Message message, AnrResultSink sink);

    public abstract void onLoad(float time, float userCpu, float systemCpu, float ioReadCpu, float ioWriteCpu, AnrResultSink sink);

    public abstract void onLoadAvg(float loadAvg1M, float loadAvg5M, float loadAvg15M, AnrResultSink sink);

    public abstract void onMsg(int msgwhat, int duration, String msg, long minIntervalTime, long expectedTime, AnrResultSink sink);

    public abstract void onMsgBlock(String userTime, String systemTime, String msgOrigin, float load, float timeType, AnrResultSink sink);

    public abstract void onProcessCpu(String utime, String stime, float userCpu, float kernelCpu, AnrResultSink sink);

    public abstract void onReason(String reason, AnrResultSink sink);

    public abstract void onReset();

    public abstract void onStart(AnrResultSink sink);

    public abstract void onSuccessEnd(AnrResultSink sink);

    public abstract void onTag(String tag, AnrResultSink sink);

    public abstract void onThreadCpu(String utime, String stime, float userCpu, float kernelCpu, AnrResultSink sink);

    public abstract void onThreadStack(String utime, String status, String threadInfoJson, JSONArray threadStack, int threadLoadIndicator, int additionalFlag, AnrResultSink sink);

    public abstract void onTraceEnd(AnrResultSink sink);

    /**
     * reportReason sends the stack strings through putCustomKey and the plain values through
     * putKey.
     */
    public interface AnrResultSink {
        void putKey(String key, String value);

        void putCustomKey(String key, String value);
    }
}
