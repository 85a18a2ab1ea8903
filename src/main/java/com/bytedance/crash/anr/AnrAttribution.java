/*
 * Gathers CPU, load, thread, process and main-thread message measurements for a single ANR in
 * static fields, then turns them into a reason bitmask. AnrCallback.DEFAULT fills the CPU, load
 * and thread figures, while setDispatchingMsg and collectMsgs supply message entries. attributeAnr
 * narrows allMessages to a window chosen from the ANR reason, computes the mask in markReason,
 * writes a key and detail to the sink in reportReason, and calls reset. All state is static and
 * shared, so one attribution must finish before the next starts filling data, and toJson also
 * clears it.
 */
package com.bytedance.crash.anr;

import com.bytedance.crash.entity.MessageEntry;
import com.bytedance.crash.runtime.RuntimeConfig;
import com.bytedance.crash.util.ArrayUtils;
import com.bytedance.crash.util.FileUtil;
import com.bytedance.crash.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ANR 归因的数据收集器，仅存在内存中
 */
class AnrAttribution {
    private static final boolean ENABLED = true;
    /**
     * highLoadPercent caps sysCpuLoad plus iowaitCpu in isLoadHigh; highCpuPercent is the cutoff
     * for the mmcqd, kwork and kswapd figures and for the first load average.
     */
    private static final int highLoadPercent = 50;
    private static final int highCpuPercent = 20;
    /**
     * Defaults handed to RuntimeConfig the first time each threshold getter runs.
     */
    private static final int msgBlockMs = 1000;
    private static final int msgBlockSeriesMs = 3000;
    /**
     * Timeouts picked by prepareMsgs from the reason text; each sets how far back collectLongMsgs
     * walks.
     */
    private static final int inputTimeoutMs = 8000;
    private static final int defaultTimeoutMs = 30000;
    private static final int broadcastTimeoutMs = 60000;
    private static final int idleTimeoutMs = 20000;
    private static final int timeoutMs = 60000;
    private static final long BIT_NONE = 0x0;
    /**
     * markReason ORs these bits together, and reportReason tests them in a fixed priority order.
     */
    private static final long BIT_OVER_EXPECTED_DUR = 0x1;
    private static final long BIT_LONG_MSG_SERIES = 0x2;
    private static final long BIT_NORMAL_KERNEL = 0x4;
    private static final long BIT_NORMAL_SUB_BLOCK = 0x8;
    private static final long BIT_NORMAL_DEX2OAT = 0x10;
    private static final long BIT_LOAD_HIGH_OTHER_PROCESSES = 0x200;
    private static final long BIT_LOAD_HIGH_BLOCK_BY_MAIN = 0x100;
    private static final long BIT_LOAD_HIGH_BY_CPU = 0x80;
    private static final long BIT_LOAD_HIGH_BY_MEM = 0x40;
    private static final long BIT_LOAD_HIGH_BY_IO = 0x20;
    private static final long PROB_MSG_BLOCK_SERIES = 100;
    private static final String TAG = "AnrAtribution";
    /**
     * Filled by collectMsgs, narrowed by prepareMsgs and set back to null by reset.
     */
    static List<MessageEntry> allMessages;
    private static String subThreadName;
    private static float mainThreadCpu;
    /**
     * "-1" means no thread has been recorded; isMainThreadBusy overwrites it.
     */
    private static String topCpuThreadId = "-1";
    private static JSONObject cpuThreadList;
    /**
     * -1 means the value has not yet been read from RuntimeConfig; after the first read the getter
     * returns the cached value.
     */
    private static int msgBlockThreshold = -1;
    private static int inputBlockThreshold = -1;
    /**
     * Sum of durations above the block threshold; collectMsgs adds to it, and collectLongMsgs
     * zeroes it and sums it again for its window.
     */
    private static int historyLongMsgTotal;
    private static String maxBlockStack;
    private static String lastBlockStack;
    /**
     * Holds a series block stack from the dispatching message or from collectMsgs; reset leaves it
     * in place.
     */
    private static String kworkCpu;
    /**
     * Series block stack of the longest history message, reported by reportReason as
     * max_msg_series_block_stack.
     */
    private static String kswapdCpu;
    private static MessageEntry dispatchingMsg;
    private static MessageEntry historyLongestMsg;
    private static JSONArray historyLongMsgs = new JSONArray();
    private static String lastBlock;
    private static String maxBlock;
    private static String lastSeriesBlock;
    private static String currentProcessName;
    /**
     * -1 until the first addBeforeCpu or addAfterCpu call, then 1 if that first process is the
     * current one and 0 otherwise.
     */
    private static int currentProcessTop = -1;
    private static String topCpuProcessName;
    private static String currentProcessLabel;
    private static float mmcqdCpu;
    /**
     * Receives the kswapd figure from setKswapdCpu; toJson writes it as "kswapd", and isMemHigh
     * compares it with highCpuPercent.
     */
    private static float userCpu;
    /**
     * Running sum of every kwork figure; toJson reports it as "kwork", and isIoHigh tests it.
     */
    private static float sysCpu;
    /**
     * Set from the user argument of setCpuUsage and reported as "user"; isLoadHigh adds it to
     * sysCpuLoad.
     */
    private static float iowaitCpu;
    private static float sysCpuLoad;
    /**
     * Set from the iowait argument of setCpuUsage; isIoHigh treats any value above 5 as high IO.
     */
    private static float iowaitLoad;
    /**
     * 1, 5 and 15 minute averages in that order; only the first is read by isLoadHigh.
     */
    private static JSONArray loadAvg;
    private static JSONObject beforeCpuList;
    private static JSONObject afterCpuList;
    /**
     * Non-null once any dex2oat thread is reported; it sets BIT_NORMAL_DEX2OAT and makes
     * isOtherProcessBusy false.
     */
    private static JSONArray dex2oatCpu;
    private static JSONArray mainThreadStack;
    /**
     * Set by onReason; prepareMsgs matches substrings of it to choose the message window.
     */
    private static String currentReason;


    /**
     * The value is stored in userCpu, which is the field isMemHigh and the "kswapd" JSON key read.
     */
    static void setKswapdCpu(Float kswapdCpu) {
        AnrAttribution.userCpu = kswapdCpu;
    }

    /**
     * Accumulates rather than replaces, so kwork figures of 5 and 12 give 17; a null argument
     * throws on unboxing.
     */
    static void addKworkCpu(Float kworkCpu) {
        sysCpu += kworkCpu;
    }

    /**
     * Kept so describeIdle can name the idle handler when the blocking message has no text.
     */
    static void setMainThreadStack(JSONArray mainThreadStack) {
        AnrAttribution.mainThreadStack = mainThreadStack;
    }

    static void setMmcqdCpu(Float mmcqdCpu) {
        AnrAttribution.mmcqdCpu = mmcqdCpu;
    }

    /**
     * user goes to iowaitCpu, sys to sysCpuLoad and iowait to iowaitLoad; each later call
     * overwrites all three.
     */
    static void setCpuUsage(float user, float sys, float iowait) {
        AnrAttribution.iowaitCpu = user;
        AnrAttribution.sysCpuLoad = sys;
        AnrAttribution.iowaitLoad = iowait;
    }

    /**
     * Entries are keyed by the tid string, so a repeated tid replaces the earlier entry; a thread
     * named "main" also sets mainThreadCpu for isMainThreadBusy.
     */
    static void addCpuThreadInfo(String threadStat, String threadName, int tid, int cpu) {
        if (cpuThreadList == null) {
            cpuThreadList = new JSONObject();
        }

        if ("main".equals(threadName)) {
            mainThreadCpu = cpu;
        }

        JSONObject jsonObject = new JSONObject();
        ArrayUtils.put(jsonObject, "thread_name", threadName);
        ArrayUtils.put(jsonObject, "cpu", cpu);
        ArrayUtils.put(cpuThreadList, String.valueOf(tid), jsonObject);

    }

    /**
     * prepareMsgs must run before markReason, because it recomputes historyLongMsgTotal and
     * historyLongMsgs for the reason's window. reset runs last so that the next ANR starts empty.
     * The built result is only logged, and the mask is returned.
     */
    public static long attributeAnr(AnrCallback.AnrResultSink sink) {
        prepareMsgs();
        long mark = markReason();
        LogUtil.info(TAG, "markReason :" + mark);
        reportReason(mark, sink);
        String result = buildResult(mark);
        LogUtil.info(TAG, "buildResult :" + result);
        reset();
        return mark;
    }

    /**
     * prepareMsgs is not called here, so markReason uses the totals exactly as collectMsgs left
     * them. The sink only logs each key. A line holding the given file's contents, the mask and
     * the result is appended to a fixed file on external storage; an IOException is printed, and
     * reset still runs.
     */
    public static long attributeAnrToFile(File file) {
        long mark = markReason();
        LogUtil.debug(TAG, "markReason :" + mark);

        reportReason(mark, new AnrCallback.AnrResultSink() {
            @Override
            public void putKey(String key, String value) {
                LogUtil.log("anr " + key + ": " + value);
            }

            @Override
            public void putCustomKey(String key, String value) {
                LogUtil.log("anr custom " + key + ": " + value);
            }
        });

        String result = buildResult(mark);
        LogUtil.debug(TAG, "buildResult :" + result);
        try {
            FileUtil.writeFile(new File("/sdcard/test_anr_result.txt"), "url: " + FileUtil.readFile(file) + "\nreason: " + mark + "\nresult: " + result + "\n", true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        reset();
        return mark;
    }

    /**
     * The first matching bit wins, in this order: over expected duration, long series or kernel,
     * sub thread, dex2oat, other process; with none, both keys stay "unknown". For example, mask
     * 0x111 (dex2oat, main block and over expected) yields current_long_msg. Every markReason path
     * that sets BIT_OVER_EXPECTED_DUR has first checked that dispatchingMsg is non-null.
     */
    static void reportReason(long mark, AnrCallback.AnrResultSink sink) {
        String anyKey = "unknown";
        String anrKeyDetail = "unknown";
        if ((mark & BIT_OVER_EXPECTED_DUR) != 0) {
            anyKey = "current_long_msg";
            if (dispatchingMsg.message != null) {
                anrKeyDetail = "long_msg: " + stripStack(dispatchingMsg.message);
            } else {
                if (dispatchingMsg.isIdle()) {
                    anyKey += "_idle";
                }
                anrKeyDetail = "long_msg" + (dispatchingMsg.isIdle() ? (": dispatching msg " + describeIdle(mainThreadStack)) : ": dispatching msg unknow");
            }
            sink.putKey("max_msg_block", dispatchingMsg.block);
            sink.putKey("max_msg_series_block", dispatchingMsg.block);
            sink.putCustomKey("max_msg_block_stack", dispatchingMsg.blockStack);
            sink.putCustomKey("max_msg_series_block_stack", dispatchingMsg.seriesBlockStack);

        } else if ((mark & BIT_LONG_MSG_SERIES) != 0 || (mark & BIT_NORMAL_KERNEL) != 0) {
            anyKey = "history_long_msg";
            if (historyLongestMsg.message != null) {
                anrKeyDetail = "long_msg: " + stripStack(historyLongestMsg.message);
            } else {
                if (historyLongestMsg.isIdle()) {
                    anyKey += "_idle";
                }
                anrKeyDetail = "long_msg" + (historyLongestMsg.isIdle() ? (": history msg " + describeIdle(mainThreadStack)) : ": history msg unknow");
            }
            sink.putKey("max_msg_block", maxBlock);
            sink.putKey("max_msg_series_block", maxBlock);
            sink.putCustomKey("max_msg_block_stack", maxBlockStack);
            // kswapdCpu holds the series block stack that collectMsgs took from the longest
            // message.
            sink.putCustomKey("max_msg_series_block_stack", kswapdCpu);

        } else if ((mark & BIT_NORMAL_SUB_BLOCK) != 0) {
            anyKey = "sub_thread";
            anrKeyDetail = "sub_thread: " + subThreadName;
        } else if ((mark & BIT_NORMAL_DEX2OAT) != 0) {
            anyKey = "dex2oat";
            anrKeyDetail = anyKey + ": dex2oat";
        } else if ((mark & BIT_LOAD_HIGH_OTHER_PROCESSES) != 0) {
            anyKey = "other_process";
            anrKeyDetail = anyKey + ": " + topCpuProcessName;
        }
        sink.putKey("any_key", anyKey);
        sink.putKey("anr_key_detail", anrKeyDetail);
        // These come from setDispatchingMsg or from the entries collectMsgs picked, and reset does
        // not clear them.
        sink.putKey("last_block", lastBlock);
        sink.putKey("last_series_block", lastSeriesBlock);

        LogUtil.log("anr key detail: " + anrKeyDetail);
    }

    /**
     * Walks from newest to oldest and stops once the summed durations reach dur. For example, with
     * dur 8000 and durations 5000, 2000, 3000 from the newest, the loop stops after the third
     * entry. Messages above the block threshold are added to the totals, which count this window
     * alone: collectMsgs has already summed the same messages. A null list throws.
     */
    static void collectLongMsgs(List<MessageEntry> messageEntries, long dur) {
        long sumAgo = 0;
        historyLongMsgTotal = 0;

        for (int i = messageEntries.size() - 1; i >= 0; i--) {
            MessageEntry longMessageEntry = messageEntries.get(i);
            // Null entries neither count toward the window nor end the walk.
            if (longMessageEntry != null) {
                if (longMessageEntry.duration > getMsgBlockThreshold()) {
                    historyLongMsgTotal += longMessageEntry.duration;
                    historyLongMsgs.put(longMessageEntry.toJson());

                    if (historyLongestMsg == null) {
                        historyLongestMsg = new MessageEntry();
                    }
                    if (historyLongestMsg.duration < longMessageEntry.duration) {
                        historyLongestMsg = longMessageEntry;
                    }
                }
                // Short messages count toward the window too, so they also shorten how far back
                // the walk goes.
                sumAgo += longMessageEntry.duration;
                if (sumAgo >= dur) {
                    break;
                }
            }
        }
    }

    /**
     * Returns an empty string whatever the mask; callers only log it.
     */
    private static String buildResult(long mark) {
        StringBuilder header = new StringBuilder();
        return header.toString();
    }

    /**
     * Walks from the last entry back and returns the first entry without the token that comes
     * after a matching entry has been seen. For ["a", "b queueIdle", "c queueIdle", "d"], "d" is
     * skipped, both queueIdle lines set the flag, and "a" is returned. Null is returned when the
     * token never appears or nothing precedes it.
     */
    static String findMsgBefore(String token, JSONArray msg) {
        if (msg == null) {
            return null;
        }
        boolean qi = false;
        for (int i = msg.length() - 1; i >= 0; i--) {
            String s = msg.optString(i);
            if (!qi) {
                qi = s.contains(token);
            }
            if (qi && !s.contains(token)) {
                return s;
            }
        }
        return null;
    }

    static String describeIdle(JSONArray msg) {
        String idleMsg = findMsgBefore("queueIdle", msg);
        if (idleMsg == null) {
            return "idle";
        }
        String trim = idleMsg.trim();
        // Expects a line that starts with a three-character prefix such as "at " and contains '(';
        // "at a.b.C.run(C.java:5)" gives "idle a.b.C.run". Without '(', substring throws.
        return "idle " + trim.substring(3, trim.indexOf('('));
    }

    /**
     * Snapshots every field, then calls reset, so calling this before attributeAnr wipes its
     * input. Putting a null value removes the key in org.json, so fields that were never set are
     * left out.
     */
    public static JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONObject cpuInfo = new JSONObject();
        cpuInfo.put("kswapd", userCpu);
        cpuInfo.put("mmcqd", mmcqdCpu);
        cpuInfo.put("kwork", sysCpu);
        cpuInfo.put("user", iowaitCpu);
        cpuInfo.put("sys", sysCpuLoad);
        cpuInfo.put("iowait", iowaitLoad);
        cpuInfo.put("process_name", currentProcessName);
        cpuInfo.put("top_cpu_process_name", topCpuProcessName);
        cpuInfo.put("load", loadAvg);
        cpuInfo.put("before_cpu_list", beforeCpuList);
        cpuInfo.put("after_cpu_list", afterCpuList);
        cpuInfo.put("cpu_thread_list", cpuThreadList);
        cpuInfo.put("dex2oat", dex2oatCpu);
        cpuInfo.put("main_thread_cpu", mainThreadCpu);

        JSONObject messageInfo = new JSONObject();
        messageInfo.put("history_long_msg", historyLongMsgs);
        messageInfo.put("history_long_msg_total", historyLongMsgTotal);
        if (dispatchingMsg != null) {
            messageInfo.put("dispatching_msg", dispatchingMsg.toJson());

        }

        if (historyLongestMsg != null) {
            messageInfo.put("history_longest_msg", historyLongestMsg.toJson());
        }
        jsonObject.put("cpu", cpuInfo);
        jsonObject.put("message", messageInfo);
        reset();
        return jsonObject;
    }

    /**
     * Reads the message series setting, defaulting to 3000 ms; markReason treats a dispatching
     * message longer than this as over the expected duration.
     */
    private static int getInputBlockThreshold() {
        if (inputBlockThreshold == -1) {
            inputBlockThreshold = RuntimeConfig.getMsgSeriesBlockMs(msgBlockSeriesMs);
        }
        return inputBlockThreshold;
    }

    private static int getMsgBlockThreshold() {
        if (msgBlockThreshold == -1) {
            msgBlockThreshold = RuntimeConfig.getMsgBlockMs(msgBlockMs);
        }
        return msgBlockThreshold;
    }

    private static boolean isCurrentProcessTop() {
        return (currentProcessTop != -1 && currentProcessTop == 1);
    }

    /**
     * For example, mmcqd at 25 or iowaitLoad at 6 is enough to make this true.
     */
    static boolean isIoHigh() {
        return mmcqdCpu >= highCpuPercent ||
                iowaitLoad > 5f ||
                sysCpu >= highCpuPercent;
    }

    /**
     * optInt truncates, so a one-minute load of 20.9 reads as 20 and is not above the cutoff.
     * Without load averages this returns false even if the CPU sum is high.
     */
    static boolean isLoadHigh() {
        if (loadAvg != null && loadAvg.length() > 0) {
            return loadAvg.optInt(0) > highCpuPercent || (sysCpuLoad + iowaitCpu) > highLoadPercent;
        }
        return false;
    }

    /**
     * Any thread using at least twice the main thread's CPU qualifies. The first qualifying thread
     * outside main, default_npth_thread and HeapTaskDaemon makes the method return false, leaving
     * its name in subThreadName. With mainThreadCpu 10, a "worker" at 25 returns false; with
     * mainThreadCpu 0, every thread qualifies. It returns false when no thread list was collected.
     */
    static boolean isMainThreadBusy() {
        if (cpuThreadList != null) {
            Iterator<String> it = cpuThreadList.keys();
            while (it.hasNext()) {
                String key = it.next();
                JSONObject descItem = cpuThreadList.optJSONObject(key);
                if (descItem == null) {
                    continue;
                }
                int threadCpu = descItem.optInt("cpu");
                if (mainThreadCpu * 2 <= threadCpu) {
                    topCpuThreadId = key;
                    subThreadName = descItem.optString("thread_name");

                    if (!"main".equals(subThreadName) &&
                            !"default_npth_thread".equals(subThreadName) &&
                            !"HeapTaskDaemon".equals(subThreadName)) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    static boolean isMemHigh() {
        // userCpu holds the kswapd figure set through setKswapdCpu.
        return userCpu >= highCpuPercent;
    }

    private static boolean isOtherProcessBusy() {
        // topCpuProcessName survives only when the first reported process was another process
        // above the CPU cutoff.
        return topCpuProcessName != null && dex2oatCpu == null;
    }

    /**
     * Under load alone, or under IO or memory pressure, another busy process and then a busy sub
     * thread are checked before the messages. With no pressure, the messages are checked first.
     * For example, with no pressure, a dispatching duration of 4000 and a history total of 2500
     * give BIT_OVER_EXPECTED_DUR, plus 0x10 if dex2oat was seen. The plain mask is returned when
     * the history total is at or below the block threshold.
     */
    private static long markReason() {
        long mark = 0;
        boolean isLoadHigh = isLoadHigh();
        boolean isMemHigh = isMemHigh();
        boolean isIoHigh = isIoHigh();
        boolean isCurrentProcess = isCurrentProcessTop();
        // Evaluated up front even on paths that ignore it, since it also sets subThreadName, which
        // reportReason reports.
        boolean isMainThreadBusy = isMainThreadBusy();
        boolean isOtherProcessBusy = isOtherProcessBusy();
        if (dex2oatCpu != null) {
            mark |= BIT_NORMAL_DEX2OAT;
        }
        LogUtil.info("anr", "loadHigh " + isLoadHigh +
                " isMemHigh " + isMemHigh +
                " isIOH " + isIoHigh +
                " isCurTop " + isCurrentProcess +
                " isMainTop " + isMainThreadBusy);
        if (isIoHigh || isMemHigh || isLoadHigh) {
            if (isLoadHigh && !isIoHigh && !isMemHigh) {
                if (!isCurrentProcess && isOtherProcessBusy) {
                    return mark | BIT_LOAD_HIGH_OTHER_PROCESSES;
                }
                if (!isMainThreadBusy) {
                    return mark | BIT_NORMAL_SUB_BLOCK;
                }
                mark |= BIT_LOAD_HIGH_BLOCK_BY_MAIN;

                if (dispatchingMsg != null &&
                        (dispatchingMsg.duration > historyLongMsgTotal
                                || dispatchingMsg.duration > getInputBlockThreshold())) {
                    return mark | BIT_OVER_EXPECTED_DUR;
                }
                if (dispatchingMsg != null &&
                        historyLongestMsg != null &&
                        dispatchingMsg.duration >= historyLongestMsg.duration) {
                    return mark | BIT_OVER_EXPECTED_DUR;
                }
                if (historyLongMsgTotal > getMsgBlockThreshold()) {
                    // Exactly one long message in the window makes a series; with several, or none
                    // recorded, control falls through to the kernel bit at the end.
                    if (historyLongMsgs.length() == 1) {
                        return mark | BIT_LONG_MSG_SERIES;
                    }
                } else {
                    return mark;
                }
            } else {
                if (!isCurrentProcess && isOtherProcessBusy) {
                    return mark | BIT_LOAD_HIGH_OTHER_PROCESSES;
                }
                if (!isMainThreadBusy) {
                    return mark | BIT_NORMAL_SUB_BLOCK;
                }
                mark |= BIT_LOAD_HIGH_BLOCK_BY_MAIN;

                if (dispatchingMsg != null &&
                        (dispatchingMsg.duration > historyLongMsgTotal
                                || dispatchingMsg.duration >= getInputBlockThreshold())) {
                    return mark | BIT_OVER_EXPECTED_DUR;
                }
                if (dispatchingMsg != null &&
                        historyLongestMsg != null &&
                        dispatchingMsg.duration >= historyLongestMsg.duration) {
                    return mark | BIT_OVER_EXPECTED_DUR;
                }
                if (historyLongMsgTotal > getMsgBlockThreshold()) {
                    if (historyLongMsgs.length() == 1) {
                        return mark | BIT_LONG_MSG_SERIES;
                    }
                } else {
                    return mark;
                }
            }
        } else {
            if (dispatchingMsg != null && (dispatchingMsg.duration > historyLongMsgTotal
                    || dispatchingMsg.duration >= getInputBlockThreshold())) {
                return mark | BIT_OVER_EXPECTED_DUR;
            }
            if (dispatchingMsg != null &&
                    historyLongestMsg != null &&
                    dispatchingMsg.duration >= historyLongestMsg.duration) {
                return mark | BIT_OVER_EXPECTED_DUR;
            }
            // Same rule as above: one long message means a series, and any other count continues
            // to the sub-thread check and then the kernel bit.
            if (historyLongMsgTotal > getMsgBlockThreshold()) {
                if (historyLongMsgs.length() == 1) {
                    return mark | BIT_LONG_MSG_SERIES;
                }
            } else {
                return mark;
            }
            if (!isMainThreadBusy) {
                return mark | BIT_NORMAL_SUB_BLOCK;
            }
        }
        return mark | BIT_NORMAL_KERNEL;
    }

    /**
     * Removes the text from the first '{' to the first '}', keeps what comes before the first '@',
     * keeps the text between the first and second ')', and strips all spaces if the result starts
     * with one. "(Handler) {a1} com.x.Task@12" becomes "com.x.Task". When nothing follows the
     * first '}', the split leaves a single element, the index throws, and the text before '{' is
     * returned.
     */
    private static String stripStack(String s) {
        String ret = s;
        try {
            if (s.contains("{") && s.contains("}")) {
                ret = s.split("\\{")[0];
                s = ret + s.split("\\}")[1];
            }
            if (s.contains("@")) {
                String[] lis = s.split("@");
                if (lis.length > 1) {
                    s = lis[0];
                }
            }
            if (s.contains("(") && s.contains(")") && !s.endsWith(" null")) {
                String[] lis = s.split("\\)");
                if (lis.length > 1) {
                    s = lis[1];
                }
            }
            if (s.startsWith(" ")) {
                s = s.replace(" ", "");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            s = ret;
        }
        return s;
    }

    /**
     * Matching is case sensitive and follows this order: "Input" gives 8000 ms, "service" or
     * "provider" 30000 ms, "Broadcast" 60000 ms, and anything else or no reason 60000 ms.
     */
    static void prepareMsgs() {
        long timeout;
        if (currentReason != null) {
            if (currentReason.contains("Input")) {
                timeout = inputTimeoutMs;
            } else if (currentReason.contains("service")) {
                timeout = defaultTimeoutMs;
            } else if (currentReason.contains("Broadcast")) {
                timeout = broadcastTimeoutMs;
            } else if (currentReason.contains("provider")) {
                timeout = defaultTimeoutMs;
            } else {
                timeout = timeoutMs;
            }
        } else {
            timeout = timeoutMs;
        }

        // Skipped if allMessages is null, which is the case when collectMsgs never saw a long
        // message.
        if (allMessages != null) {
            collectLongMsgs(allMessages, timeout);
        }
    }

    /**
     * historyLongMsgs is replaced with an empty array here. Process name, reason and the block
     * strings survive a reset.
     */
    public static void reset() {
        sysCpu = 0;
        historyLongMsgTotal = 0;
        historyLongMsgs = new JSONArray();

        userCpu = 0;
        mmcqdCpu = 0;
        sysCpu = 0;
        iowaitCpu = 0;
        sysCpuLoad = 0;
        iowaitLoad = 0;
        currentProcessTop = -1;

        topCpuProcessName = null;
        loadAvg = null;
        beforeCpuList = null;
        afterCpuList = null;
        cpuThreadList = null;
        dex2oatCpu = null;
        dispatchingMsg = null;
        historyLongestMsg = null;
        mainThreadCpu = 0;
        topCpuThreadId = "-1";
        // After this, attributeAnr sees no message history until collectMsgs runs again.
        allMessages = null;
    }

    /**
     * Shares currentProcessTop with addBeforeCpu, so whichever of the two runs first decides it.
     * Here another process is kept as top only above 200, against 100 in addBeforeCpu; an entry
     * for another process at 150 survives there but not here. name must be non-null.
     */
    static void addAfterCpu(String name, int tid, Float cpu) {
        if (afterCpuList == null) {
            afterCpuList = new JSONObject();
        }
        if (currentProcessTop == -1) {
            currentProcessTop = name.equals(currentProcessName) ? 1 : 0;

            topCpuProcessName = name;
            if (currentProcessTop == 0) {
                if (cpu <= 200) {
                    topCpuProcessName = null;
                }
            }
        }

        JSONObject jsonObject = ArrayUtils.put(new JSONObject(), "process_name", name);
        jsonObject = ArrayUtils.put(jsonObject, "cpu", cpu);
        ArrayUtils.put(afterCpuList, String.valueOf(tid), jsonObject);
    }

    static void setReason(String reason) {
        currentReason = reason;
    }

    static void addBeforeCpu(String name, int tid, Float cpu) {
        if (beforeCpuList == null) {
            beforeCpuList = new JSONObject();
        }
        if (currentProcessTop == -1) {
            currentProcessTop = name.equals(currentProcessName) ? 1 : 0;

            topCpuProcessName = name;
            if (currentProcessTop == 0) {
                if (cpu <= 100) {
                    topCpuProcessName = null;
                }
            }
        }
        JSONObject jsonObject = ArrayUtils.put(new JSONObject(), "process_name", name);
        jsonObject = ArrayUtils.put(jsonObject, "cpu", cpu);
        ArrayUtils.put(beforeCpuList, String.valueOf(tid), jsonObject);
    }

    static void setLoadAvg(Float avg, Float avg5, Float avg15) {
        loadAvg = new JSONArray();
        loadAvg.put(avg);
        loadAvg.put(avg5);
        loadAvg.put(avg15);
    }

    /**
     * Must be called before the CPU lists arrive, since the first entry is compared with this
     * name; reset keeps it.
     */
    public static void setCurrentProcess(String process, String processLabel) {
        currentProcessLabel = processLabel;
        currentProcessName = process;
    }

    static void addDex2oatCpu(int tid, Float cpu) {
        if (dex2oatCpu == null) {
            dex2oatCpu = new JSONArray();
        }
        dex2oatCpu.put(cpu);
    }

    /**
     * Overwrites the last block values with this message's, so when its stacks are non-null, later
     * collectMsgs calls stop picking stacks. A null message throws.
     */
    static void setDispatchingMsg(MessageEntry msg) {
        kworkCpu = msg.seriesBlockStack;
        lastBlockStack = msg.blockStack;
        lastBlock = msg.block;
        lastSeriesBlock = lastBlock;
        dispatchingMsg = msg;
    }

    /**
     * Every call adds the whole list to allMessages once if it holds at least one long entry.
     */
    static void collectMsgs(List<MessageEntry> messageEntries) {
        // The flags are fixed before the loop, so within one call every entry with a stack
        // overwrites the previous one and the last such entry wins.
        boolean needKwork = kworkCpu == null;
        boolean needLastStack = lastBlockStack == null;
        boolean batchAdded = false;

        if (messageEntries != null) {
            for (int i = 0; i < messageEntries.size(); i++) {
                MessageEntry longMessageEntry = messageEntries.get(i);
                if (longMessageEntry != null) {
                    if (needKwork && longMessageEntry.seriesBlockStack != null) {
                        kworkCpu = longMessageEntry.seriesBlockStack;
                        lastSeriesBlock = longMessageEntry.block;
                    }
                    if (needLastStack && longMessageEntry.blockStack != null) {
                        lastBlockStack = longMessageEntry.blockStack;
                        lastBlock = longMessageEntry.block;
                    }
                    if (longMessageEntry.duration > getMsgBlockThreshold()) {
                        historyLongMsgTotal += longMessageEntry.duration;

                        if (allMessages == null) {
                            allMessages = new ArrayList<>();
                        }
                        if (!batchAdded) {
                            allMessages.addAll(messageEntries);
                            batchAdded = true;
                        }
                        if (historyLongestMsg == null) {
                            historyLongestMsg = new MessageEntry();
                        }
                        // The strict comparison keeps the earlier entry when two durations tie,
                        // and the longest entry's stacks and block go to reportReason.
                        if (historyLongestMsg.duration < longMessageEntry.duration) {
                            historyLongestMsg = longMessageEntry;
                            kswapdCpu = longMessageEntry.seriesBlockStack;
                            maxBlockStack = longMessageEntry.blockStack;
                            maxBlock = longMessageEntry.block;
                        }
                    }
                }
            }
        }
    }
}
