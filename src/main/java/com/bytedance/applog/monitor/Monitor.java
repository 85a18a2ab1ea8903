/*
 * Counts events and durations per MonitorType and ReportStage, keeps them in per-type maps, hands
 * them to a MonitorCallback and persists them through FileStore. The public add methods only check
 * their input and post messages. handleMessage runs on the handler's looper, and only there do
 * statMaps, lastReportTime and reportPending change, so calls from any thread are applied one
 * after another. setContext is needed before anything is loaded, saved or reported: it posts
 * MSG_LOAD, which merges the file's stats with those already recorded. After that, each record
 * schedules a delayed check that saves the file and reports once a day has passed since the last
 * successful report.
 */
package com.bytedance.applog.monitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

public class Monitor implements Handler.Callback {
    private static final String TAG = "Monitor";
    /**
     * Delay from the first record after a check to the next MSG_REPORT. A burst of records
     * therefore produces one save.
     */
    private static final long REPORT_DELAY_MS = 10 * 1000;
    private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
    static final int MSG_LOAD = 1;
    private static final int MSG_COUNT = 2;
    private static final int MSG_DURATION = 3;
    static final int MSG_REPORT = 4;
    private static final int MSG_FALLBACK = 5;
    /**
     * Marks a stat that holds only counts. toJsonList leaves out the duration field for such a
     * stat.
     */
    static final long NO_DURATION = -1;
    /**
     * statMaps is indexed by MonitorType ordinal, so its length must equal the number of types.
     */
    static final int KEY_COUNT = MonitorType.values().length;
    private static final int MAX_RETRY = 3;


    /**
     * Accumulator for one type and stage. date is the creation time, or the date loaded from file,
     * and the today/old rollover compares it with the current day.
     */
    static class MetricStat {
        public MetricStat() {
            this.date = System.currentTimeMillis();
        }

        public MetricStat(long date) {
            this.date = date;
        }

        public MetricStat(MetricStat another) {
            this.count = another.count;
            this.duration = another.duration;
            this.date = another.date;
        }

        /**
         * 本状态数量
         */
        int count;
        /**
         * 本状态耗时
         */
        long duration;
        /**
         * 统计日期
         */
        long date;
    }

    /**
     * 大的重要统计类型
     */
    public enum MonitorType {
        /**
         * In memory these ordinals index statMaps, while the file stores the names. Reordering
         * constants is therefore harmless to stored data, but renaming one makes fromJson skip its
         * old records.
         */
        monitor_default,//默认
        event,
        event_v3,       //v3 event
        log_data,
        item_impression,//v3 item_impression
        launch,         //launch
        terminate,      //terminate
        real_event,     //real-time event
        pack,           //组包
        database,       //db
        register,       //注册
        active,         //激活
        config,         //配置
        ab_config       //ab配置
    }

    /**
     * 固定的阶段状态
     */
    public enum ReportStage {
        /**
         * default
         */
        monitor_default,
        /**
         * init
         */
        init,
        f_block,
        f_cache,
        /**
         * 其他原因过滤
         */
        f_filter,
        /**
         * db
         */
        f_db_insert,
        /**
         * 出库
         */
        f_db_delete,
        /**
         * 组包
         */
        f_to_pack,
        /**
         * 成功
         */
        success,
        f_net,
        /**
         * 转数据
         */
        f_to_bytes,
        /**
         * 转数据时发现没数据
         */
        f_to_bytes_null,
        /**
         * 转数据时压缩
         */
        f_to_bytes_compress,
        /**
         * 转数据时加密
         */
        f_to_bytes_encrypt,
        /**
         * 发送前校验
         */
        f_send_check,
        /**
         * 本批次有session-terminate
         */
        f_split_terminate,
        f_filter_terminate,
        /**
         * 拥塞控制
         */
        f_congestion_control,
        /**
         * 退避比例
         */
        f_backoff_ratio,
        /**
         * 没有设备id
         */
        f_device_none,
        /**
         * 服务端返回失败
         */
        f_resp_error,
        /**
         * 加载
         */
        f_load,
        /**
         * 未初始化
         */
        f_not_init,
        /**
         * 无session
         */
        f_no_session,
        /**
         * rt-网络
         */
        s_rt_net,
        /**
         * rt-转数据
         */
        f_rt_to_bytes,
        /**
         * 数据过大
         */
        f_size_limit,

        /**
         * 日志过大
         */
        f_log_size_limit,

        /**
         * 溢出
         */
        f_overflow,

        /**
         * 日志溢出
         */
        f_log_overflow,

        /**
         * 停止
         */
        f_stop,
        /**
         * 过期
         */
        f_expire,
        /**
         * 无网络
         */
        f_no_network,
        /**
         * 异常
         */
        f_exception,
        /**
         * 总共成功
         */
        total_success,
        /**
         * 发送前
         */
        before_send,
        f_net_minus,
        f_net_zero,
        f_net_10,
        f_net_11,
        f_net_12,
        f_net_13,
        f_net_14,
        /**
         * 监控返回1xx
         */
        f_net_1xx,
        /**
         * 监控返回2xx
         */
        f_net_2xx,
        /**
         * 监控返回3xx
         */
        f_net_3xx,
        /**
         * 监控返回4xx
         */
        f_net_4xx,
        /**
         * 监控返回5xx
         */
        f_net_5xx,
        init_middle1,
        init_middle2,
        init_middle3,
        /**
         * 今日输入
         */
        init_today,
        /**
         * 今日成功
         */
        success_today,
        /**
         * 以前的输入
         */
        init_old,
        /**
         * 以前的成功发送
         */
        success_old,
        /**
         * 丢弃的输入
         */
        init_drop,
        /**
         * 丢弃的成功发送
         */
        success_drop,
        /**
         * 冷启动
         */
        is_first_launch,
        /**
         * 重复冷启动
         */
        repeat_first_launch,
        increase_cursor_window_size,
        cursor_window_size_overflow,
        ;

        //名称与ordinal到枚举的映射
        private static HashMap<String, ReportStage> BY_NAME = new HashMap<>();
        private static HashMap<Integer, ReportStage> BY_ORDINAL = new HashMap<>();

        static {
            // Filled once when the enum class loads. fromOrdinal and fromName return null for an
            // unknown ordinal or name instead of throwing.
            for (ReportStage item : ReportStage.values()) {
                BY_NAME.put(item.name(), item);
                BY_ORDINAL.put(item.ordinal(), item);
            }
        }

        public static ReportStage fromOrdinal(int ordinal) {
            return BY_ORDINAL.get(ordinal);
        }

        public static ReportStage fromName(String name) {
            return BY_NAME.get(name);
        }

        /**
         * 转为当天的状态 state_today
         *
         * @param fromState 原状态
         * @return 对应的_today状态，不存在时为null
         */
        public static ReportStage toTodayState(ReportStage fromState) {
            if(fromState == null) {
                return null;
            }
            // Derives the variant by appending a name suffix: init gives init_today, while f_net
            // gives null because no f_net_today exists. In this enum only init and success have
            // _today, _old and _drop variants.
            return fromName(fromState.name() + "_today");
        }

        /**
         * 转为以前的状态 state_old
         * @param fromState 原状态
         * @return 对应的_old状态，不存在时为null
         */
        public static ReportStage toOldState(ReportStage fromState) {
            if(fromState == null) {
                return null;
            }
            return fromName(fromState.name() + "_old");
        }

        /**
         * 转为丢弃的状态 state_drop
         * @param fromState 原状态
         * @return 对应的_drop状态，不存在时为null
         */
        public static ReportStage toDropState(ReportStage fromState) {
            if(fromState == null) {
                return null;
            }
            return fromName(fromState.name() + "_drop");
        }

    }

    //key=tp,value={key=st,v=(total,date)}
    private HashMap[] statMaps = new HashMap[KEY_COUNT];
    /**
     * Time of the last successful report, restored from the file's first line. It is 0 until
     * loaded, which makes the first report check due at once.
     */
    private long lastReportTime;
    private final Handler handler;
    private final String prefix;
    /**
     * Time this monitor first saw the app, read from SharedPreferences during load. While it is
     * still 0, no date counts as earlier, so nothing goes to _drop.
     */
    private long installTime = 0;

    /**
     * volatile so that a callback set from another thread is seen by the handler thread.
     */
    private volatile MonitorCallback reportCallback;
    private Context context;
    /**
     * True while a MSG_REPORT is queued, so further records do not push the check back.
     * reportIfDue clears it.
     */
    private boolean reportPending;
    private FileStore store;

    public Monitor(Looper looper,MonitorCallback reportCallback){
        this(looper,reportCallback,"bdtracker_");
    }

    public Monitor(Looper looper,MonitorCallback reportCallback,String prefix) {
        this.prefix = prefix;
        this.reportCallback = reportCallback;
        // Without a looper, a dedicated HandlerThread is started. getLooper waits until that
        // thread's looper exists.
        if (looper == null) {
            HandlerThread thread = new HandlerThread("bd_monitor_wt");
            thread.start();
            looper = thread.getLooper();

        }
        handler = new Handler(looper, this);
    }

    /**
     * 增加统计数量1
     * @param key 大key
     * @param state  小state
     */
    public void increment(MonitorType key,ReportStage state){
        add(key, state, 1);
    }

    /**
     * 增加统计数量
     * @param key 大key
     * @param state  小state
     * @param count 计数
     */
    public void add(MonitorType key,ReportStage state,int count){
        // Null enums and non-positive counts are dropped silently here, before any message is
        // posted.
        if ( key == null || state == null || count <= 0 ) {
            return;
        }
        // arg1 and arg2 carry the ordinals, and obj carries the count boxed as an Integer, which
        // record casts back.
        handler.obtainMessage(MSG_COUNT, key.ordinal(), state.ordinal(), count).sendToTarget();
    }

    /**
     * 增加统计总数量自动更新today|old|drop库-type_state
     * @param key       大key
     * @param state     小state
     * @param count     计数
     * @param dateMills 日期时间戳（毫秒）
     */
    public void addWithDuration(MonitorType key, ReportStage state, int count, long dateMills) {
        if ( key == null || state == null || count <= 0 ) {
            return;
        }
        //时间戳早于安装时间，计入drop库
        if(dateMills > 0 && dateMills < installTime) {
            ReportStage stateForDrop = ReportStage.toDropState(state);
            if (stateForDrop != null) {
                handler.obtainMessage(MSG_FALLBACK, key.ordinal(), stateForDrop.ordinal(), count).sendToTarget();
                return;
            }
        }

        boolean hasOld = false;
        //第一次添加的时间戳不是今天的且大于0，则更新old库
        if (dateMills > 0 && !TimeUtils.isToday(dateMills)) {
            ReportStage stateForOld = ReportStage.toOldState(state);
            if (stateForOld != null) {
                hasOld = true;
                handler.obtainMessage(MSG_FALLBACK, key.ordinal(), stateForOld.ordinal(), count).sendToTarget();
            }
        }

        // 没old 则更新today库
        if(hasOld) {
            handler.obtainMessage(MSG_FALLBACK, key.ordinal(), state.ordinal(), count).sendToTarget();
        } else {
            handler.obtainMessage(MSG_COUNT, key.ordinal(), state.ordinal(), count).sendToTarget();
        }

    }

    /**
     * 耗费时长
     * @param key 大key
     * @param state  小state
     * @param time 耗时
     */
    public void addDuration(MonitorType key,ReportStage state,long time){
        if ( key == null || state == null || time <= 0 ) {
            return;
        }
        // time is boxed as a Long, which matches the cast in record.
        handler.obtainMessage(MSG_DURATION, key.ordinal(), state.ordinal(), time).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages run one at a time in posting order. Records posted before MSG_LOAD are applied
        // first and are then merged with the file contents.
        switch (msg.what) {
            case MSG_COUNT:
            case MSG_DURATION:
                record(msg,false);
                break;
            case MSG_LOAD:
                load();
                break;
            case MSG_FALLBACK:
                record(msg,true);
                break;
            case MSG_REPORT:
                reportIfDue();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Also posts MSG_LOAD. Until it runs, records stay only in memory and no report check is
     * scheduled.
     */
    public void setContext(Context context) {
        this.context = context;
        handler.sendEmptyMessage(MSG_LOAD);
    }

    public void setReportCallback(MonitorCallback reportCallback) {
        this.reportCallback = reportCallback;
    }

    private void load() {
        if(context == null){
            return;
        }
        // Created lazily because the context is not known at construction time.
        if(store == null) {
            store = new FileStore(context,prefix);
        }
        FileStore.StoredData data = store.load();
        // File stats and already-recorded stats are summed per type and stage. Because mergeMaps
        // builds new stats, each merged stat is dated with the current time.
        statMaps = MonitorDataUtils.mergeMaps(MonitorDataUtils.fromJson(data.records),statMaps);
        lastReportTime = data.timestamp;
        // Needs the context, which the check at the top of load guarantees.
        loadInstallTime();
    }

    private void save() {
        if(store == null) {
            store = new FileStore(context,prefix);
        }
        // The whole file is rewritten from statMaps on every save.
        store.delete();
        store.save(lastReportTime,MonitorDataUtils.toJsonList(statMaps));
    }

    //记录数量或耗时
    private void record(Message message,boolean fallback) {
        // Only the first record after a check schedules MSG_REPORT. removeMessages keeps at most
        // one queued.
        if (context != null && !reportPending) {
            reportPending = true;
            handler.removeMessages(MSG_REPORT);
            handler.sendEmptyMessageDelayed(MSG_REPORT, REPORT_DELAY_MS);
        }
        int key = message.arg1;//tp
        int state = message.arg2;//st

        // key is a MonitorType ordinal and state a ReportStage ordinal. Each per-type map is
        // created on first use.
        HashMap map = statMaps[key];
        if (map == null) {
            map = new HashMap(4);
            statMaps[key] = map;
        }
        MetricStat stat = (MetricStat) map.get(state);
        if (stat == null) {
            // A new stat starts with count 0, duration 0 and the current time as its date.
            stat = new MetricStat();
        }
        //非fallback时同时更新对应的today统计
        if(!fallback) {
            // Runs before the plain stat is updated. It may call mergeOldStates, which only
            // changes _today and _old entries.
            recordDerived(state,map,message);
        }

        // Count and fallback messages set duration to NO_DURATION. A duration message adds its
        // time and counts one sample: two addDuration calls of 30 and 50 ms on a new stat give
        // count 2 and duration 80.
        if (message.what == MSG_COUNT || message.what == MSG_FALLBACK) {
            stat.count += (Integer) message.obj;
            stat.duration = NO_DURATION;
        } else if (message.what == MSG_DURATION) {
            stat.duration += (Long) message.obj;
            stat.count++;
        }
        map.put(state, stat);
    }

    /**
     * 衍生数据，自动管理today|old
     * @param state
     * @param message 消息记录
     */
    private void recordDerived(int state, HashMap<Integer, MetricStat> map,Message message) {
        // Only stages with both _today and _old variants, namely init and success, are mirrored.
        // All others return here.
        ReportStage derivedState = ReportStage.fromOrdinal(state);
        ReportStage todayState = ReportStage.toTodayState(derivedState);
        ReportStage oldState = ReportStage.toOldState(derivedState);
        if(todayState == null || oldState == null) {
            return;
        }
        MetricStat todayStat = map.get(todayState.ordinal());
        if(todayStat == null) {
            todayStat = new MetricStat();
        }

        //today 不是今天的则合并到old并重新初始化
        if(!TimeUtils.isToday(todayStat.date)) {
            // A stale _today rolls the stale init_today and success_today of every type into _old,
            // not only those of this map. The fresh stat then takes this message.
            mergeOldStates();
            todayStat = new MetricStat();
        }
        // Only MSG_COUNT and MSG_DURATION reach this point, because fallback messages skip this
        // method.
        if (message.what == MSG_COUNT) {
            todayStat.count += (Integer) message.obj;
            todayStat.duration = NO_DURATION;
        } else if (message.what == MSG_DURATION) {
            todayStat.duration += (Long) message.obj;
            todayStat.count++;
        }
        map.put(todayState.ordinal(), todayStat);
    }

    /**
     * 报告数据
     *
     * @return successful or not
     */
    private boolean reportRecords() {
        // Builds one MonitorData per non-null stat. An empty list or a missing callback counts as
        // a failed report, so the stats are kept.
        List<MonitorData> reportDataList = MonitorDataUtils.toTraceRecords(statMaps);
        if (reportCallback == null || reportDataList.size() == 0) {
            return false;
        }
        Log.i(TAG,"[report]: reportDataLists:" + reportDataList.size());
        // The callback's result decides whether reportIfDue resets the maps.
        return reportCallback.report(reportDataList);
    }

    private void reportIfDue() {
        if(context == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // abs also treats a clock set back by more than a day as due. A lastReportTime of 0 is due
        // for any current time at least a day past the epoch.
        if (Math.abs(now - lastReportTime) >= MILLIS_PER_DAY) {
            // Stats are cleared and the timestamp advanced only on success. A failed report keeps
            // everything for the next check.
            if(reportRecords()) {
                lastReportTime = now;
                statMaps = new HashMap[KEY_COUNT];
            }
        }
        // Cleared before saving so that the next record schedules a new check. The file is
        // rewritten after every check, whether or not a report was sent.
        reportPending = false;
        save();
    }

    private void loadInstallTime() {
        SharedPreferences preferences = context.getSharedPreferences(prefix + "monitor", Context.MODE_PRIVATE);
        installTime = preferences.getLong("monitor_install_time3", 0);

        // A missing, zero or future stored value is replaced by the current time and written back,
        // so later sessions reuse it.
        if (installTime <= 0 || installTime > System.currentTimeMillis()) {
            installTime = System.currentTimeMillis();
            preferences.edit().putLong("monitor_install_time3", installTime).apply();
        }

        Log.d(TAG, "loadInstallTimeOrSaveNow[:296]: mInstallTime = " + installTime);
    }

    /**
     * 把不是今天的today统计合并到old中，并重置today
     */
    private void mergeOldStates() {
        MonitorType[] keys = MonitorType.values();
        // These are the only stages with _today and _old variants.
        ReportStage[] todayStateForSpecial = {ReportStage.init, ReportStage.success};
        for (MonitorType key:keys) {
            HashMap monitorStatMap = statMaps[key.ordinal()];
            if(monitorStatMap == null ) {
                continue;
            }
            for (ReportStage state:todayStateForSpecial) {
                ReportStage todayState = ReportStage.toTodayState(state);
                ReportStage oldState = ReportStage.toOldState(state);
                if(todayState == null || oldState == null) {
                    continue;
                }
                MetricStat todayStat = (MetricStat) monitorStatMap.get(todayState.ordinal());
                MetricStat oldStat = (MetricStat) monitorStatMap.get(oldState.ordinal());
                // Rolls a stale today stat into old, summing counts and keeping the later date,
                // then puts a fresh stat dated now in its place.
                if(todayStat != null && !TimeUtils.isToday(todayStat.date)) {
                    oldStat = MonitorDataUtils.mergeStats(todayStat, oldStat);
                    todayStat = new MetricStat();
                    monitorStatMap.put(oldState.ordinal(), oldStat);
                    monitorStatMap.put(todayState.ordinal(), todayStat);
                }
            }
        }
    }
}
