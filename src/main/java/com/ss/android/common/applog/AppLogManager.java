/*
 * Records analytics events, page enter and leave times and misc logs, groups them into sessions
 * stored through LogDatabase, and fetches and applies a remote log config. Every public static
 * entry point forwards to the replaceable appLogService, which reaches the one AppLogManager kept
 * in sInstance. Callers on any thread wrap work in AppLogMessage objects and add them to
 * eventQueue. The ActionReaper thread drains that queue in order, so session switching, config
 * application and database writes for messages happen on that one thread, and it hands session
 * tasks to LogReaper through taskQueue. Config is fetched on a side or callback thread, throttled
 * by time and app version, and comes back as a CONFIG_UPDATE message; init must run before
 * recording, events sent earlier wait in EventCache, and after stop() getInstance returns null.
 */
package com.ss.android.common.applog;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.bytedance.applog.InitListener;
import com.bytedance.applog.monitor.Monitor;
import com.bytedance.bdinstall.util.SystemPropertyUtils;
import com.bytedance.common.utility.HttpException;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkTypeMonitor;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.BackgroundTask;
import com.service.middleware.applog.MiddlewareAppLogConfig;
import com.ss.android.common.applog.filter.EventFilter;
import com.ss.android.common.applog.page.PageTracker;
import com.ss.android.deviceregister.DeviceRegisterConfig;
import com.ss.android.deviceregister.DeviceRegisterInitializer;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.deviceregister.DeviceRegisterParams;
import com.ss.android.deviceregister.base.DeviceInfoUtils;
import com.ss.android.deviceregister.base.EventReportCallback;
import com.ss.android.deviceregister.base.HeaderConfigListener;
import com.ss.android.deviceregister.base.OaidHelper;
import com.ss.android.deviceregister.base.PrefsConfig;
import com.ss.android.deviceregister.network.DeviceRegisterRequest;
import com.ss.android.deviceregister.network.encrypt.keys.KeyIvHelper;
import com.ss.android.deviceregister.provider.DeviceIdProvider;
import com.ss.android.deviceregister.util.RomUtils;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.ValueStore;
import app.network.AppInfoProvider;
import sdk.applog.base.device.report.EventReporter;
import sdk.applog.base.device.sync.DeviceSync;

/**
 * App log manager, this manager provides the main business feature of app log.
 */
@Deprecated
public class AppLogManager {
    public static final String KEY_LOCAL_TIME_MS = "local_time_ms";
    public static final String KEY_TAG = "tag";
    public static final String CATEGORY_EVENT_V1 = "event_v1";
    static final String KEY_TIME_SYNC = "time_sync";
    public static final String KEY_LABEL = "label";
    /**
     * MIN_UDID_LENGTH and MAX_UDID_LENGTH are the same bounds that isValidUdid checks with the
     * literals 13 and 160.
     */
    public static final int MIN_UDID_LENGTH = 13;
    static final String KEY_SDK_VERSION = "sdk_version";
    public static final String KEY_VALUE = "value";
    public static final int MAX_UDID_LENGTH = 160;
    static final String KEY_PACKAGE = "package";
    public static final String KEY_EXT_VALUE = "ext_value";
    public static final int ALLOW_PUSH_ID_1 = 1;
    static final String KEY_CHANNEL = "channel";
    public static final String KEY_EXT_JSON = "ext_json";
    static final String CONTENT_TYPE_JSON = "application/json; charset=utf-8";
    public static final int ALLOW_PUSH_ID_2 = 2;
    static final String KEY_DISPLAY_NAME = "display_name";
    public static final String KEY_USER_ID = "user_id";
    static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream;tt-data=b";
    public static final int ALLOW_PUSH_ID_3 = 3;
    static final String KEY_APP_VERSION = "app_version";
    static final String KEY_ITEM_IMPRESSION = "item_impression";
    private static final int MAX_TEXT_LENGTH = 320;
    public static final int ALLOW_PUSH_ID_4 = 4;
    static final String KEY_VERSION_CODE = "version_code";
    static final String KEY_LOG_DATA = "log_data";
    /**
     * Cap for both eventQueue and taskQueue; enqueueMessage and enqueueTask use the same 2000 as a
     * literal and drop the oldest entry once it is reached.
     */
    private static final int MAX_QUEUE_SIZE = 2000;
    public static final int ALLOW_PUSH_ID_5 = 5;
    static final String KEY_TIMEZONE = "timezone";
    static final String KEY_CNT_SUCCESS = "cnt_success";
    public static final int ALLOW_PUSH_ID_6 = 6;
    static final String KEY_ACCESS = "access";
    static final String KEY_CNT_FAILURE = "cnt_failure";
    private static final String KEY_STATS_VALUE = "stats_value";
    public static final int ALLOW_PUSH_ID_7 = 7;
    static final String KEY_OS = "os";
    static final String KEY_SAMPLES = "samples";
    public static final int ALLOW_PUSH_ID_8 = 8;
    static final String KEY_PUSH_SDK = "push_sdk";
    static final String KEY_TIME = "time";
    public static final int ALLOW_PUSH_ID_9 = 9;
    static final String KEY_OS_VERSION = "os_version";
    static final String KEY_URL = "url";
    public static final int ALLOW_PUSH_ID_10 = 10;
    static final String KEY_OS_API = "os_api";
    static final String KEY_TIMESTAMP = "timestamp";
    public static final int ALLOW_PUSH_ID_11 = 11;
    static final String KEY_ROM = "rom";
    static final String KEY_NETWORK_TYPE = "networktype";
    public static final int ALLOW_PUSH_ID_12 = 12;
    static final String KEY_DEVICE_MODEL = "device_model";
    private static final String KEY_SESSION_INTERVAL = "session_interval";
    private static final String KEY_LAST_CONFIG_VERSION = "app_log_last_config_version";
    public static final int ALLOW_PUSH_ID_13 = 13;
    static final String KEY_DEVICE_BRAND = "device_brand";
    private static final String KEY_SEND_POLICY = "send_policy";
    private static final String KEY_LAST_CONFIG_TIME = "app_log_last_config_time";
    public static final int ALLOW_PUSH_ID_14 = 14;
    static final String KEY_DEVICE_MANUFACTURER = "device_manufacturer";
    private static final String KEY_HP_STAT_SAMPLING_RATIO = "hp_stat_sampling_ratio";
    /**
     * The same text is passed as a literal to DeviceRegisterManager.setSdkVersion in the full
     * constructor.
     */
    private static final String SDK_VERSION_NAME = "2.14.0";
    public static final int ALLOW_PUSH_ID_15 = 15;
    static final String KEY_CPU_ABI = "cpu_abi";
    private static final String KEY_IMAGE_SAMPLING_RATIO = "image_sampling_ratio";
    /**
     * 21600 seconds is six hours; handleConfigResponse uses it as the fetch_interval default
     * before scaling it to 21,600,000 ms.
     */
    private static final long DEFAULT_FETCH_INTERVAL_SECONDS = 21600L;
    public static final int ALLOW_PUSH_ID_16 = 16;
    static final String KEY_LANGUAGE = "language";
    private static final String KEY_IMAGE_ERROR_REPORT = "image_error_report";
    /**
     * Limit in characters for an event's extJson and a misc log's JSON text; longer ones are
     * reported to LogErrorReporter and the monitor but are still stored.
     */
    static final int MAX_LOG_SIZE = 50000;
    public static final int ALLOW_PUSH_ID_17 = 17;
    static final String KEY_RESOLUTION = "resolution";
    private static final String KEY_IMAGE_ERROR_CODES = "image_error_codes";
    /**
     * Null means isEncryptEnabled, isReportEnabled and isEventFilterEnabled all answer true.
     */
    static SwitchPolicy switchPolicy;
    static final int MAX_PACK_SIZE = 995000;
    public static final int ALLOW_PUSH_ID_18 = 18;
    static final String KEY_DISPLAY_DENSITY = "display_density";
    private static final String KEY_ALLOW_KEEP_ALIVE = "allow_keep_alive";
    static HeaderProvider headerProvider;
    /**
     * Matches the 60 s gap that tryNotifyFlush requires before it wakes the task queue again.
     */
    static final long FLUSH_INTERVAL_MS = 60000L;
    public static final int ALLOW_PUSH_ID_19 = 19;
    static final String KEY_DENSITY_DPI = "density_dpi";
    private static final String KEY_ALLOW_PUSH_LIST = "allow_push_list";
    /**
     * MIN_BATCH_INTERVAL_MS and MAX_BATCH_INTERVAL_MS are the inclusive 10 s to 5 min range that
     * isValidBatchInterval checks with literals.
     */
    private static final long MIN_BATCH_INTERVAL_MS = 10000L;
    public static final int ALLOW_PUSH_ID_20 = 20;
    static final String KEY_CARRIER = "carrier";
    private static final String KEY_ALLOW_OLD_IMAGE_SAMPLE = "allow_old_image_sample";
    static String lastCreateActivity;
    private static final long MAX_BATCH_INTERVAL_MS = 300000L;
    public static final int ALLOW_PUSH_ID_21 = 21;
    static final String KEY_MCC_MNC = "mcc_mnc";
    private static final String KEY_SEND_ANR_LOG = "send_anr_log";
    static String lastResumeActivity;
    private static boolean allowLog;
    public static final int ALLOW_PUSH_ID_31 = 31;
    static final String KEY_RELEASE_BUILD = "release_build";
    private static final String KEY_LAST_ANR_TAG = "last_anr_tag";
    static String lastCreateActivityWithTime;
    private static volatile String abSdkVersion;
    public static final int ALLOW_PUSH_ID_32 = 32;
    static final String KEY_UPDATE_VERSION_CODE = "update_version_code";
    private static final String KEY_DNS_REPORT_TIME = "dns_report_time";
    static String lastResumeActivityWithTime;
    /**
     * -1 until setStoredTimestamp is called; this class only stores and returns it.
     */
    private static long storedTimestamp = -1L;
    public static final int ALLOW_PUSH_ID_33 = 33;
    static final String KEY_MANIFEST_VERSION_CODE = "manifest_version_code";
    static final String KEY_BATCH_EVENT_INTERVAL = "batch_event_interval";
    private static volatile boolean privacyMode;
    public static final int ALLOW_PUSH_ID_34 = 34;
    static final String KEY_APP_VERSION_MINOR = "app_version_minor";
    private static final String KEY_FETCH_INTERVAL = "fetch_interval";
    private static boolean deviceSyncFlag;
    public static final int ALLOW_PUSH_ID_35 = 35;
    static final String KEY_MONITOR_SWITCH = "monitor_switch";
    private static final String KEY_EVENT_FILTER = "event_filter";
    private static InitListener initListener;
    public static final int ALLOW_PUSH_ID_36 = 36;
    static final String KEY_ROM_VERSION = "rom_version";
    private static final String KEY_SEND_LAUNCH_TIMELY = "send_launch_timely";
    private static AppInfoProvider appInfoProvider;
    private static EventCallback eventCallback;
    public static final int ALLOW_PUSH_ID_37 = 37;
    public static final String KEY_USER_UNIQUE_ID = "user_unique_id";
    private static final String KEY_FORBID_REPORT_PHONE_DETAIL_INFO = "forbid_report_phone_detail_info";
    private static volatile MiddlewareAppLogConfig headerCustomCallback;
    public static final int ALLOW_PUSH_ID_38 = 38;
    static final String KEY_CUSTOM = "custom";
    private static final String KEY_HTTP_MONITOR_PORT = "http_monitor_port";
    private static volatile boolean initialized;
    private static String userUniqueId;
    public static final int ALLOW_PUSH_ID_39 = 39;
    static final String KEY_HEADER = "header";
    static final String KEY_APP_TRACK = "app_track";
    private static volatile boolean photoInfoEnabled;
    private static volatile EventFilter eventFilter;
    static final String KEY_MAGIC_TAG = "magic_tag";
    static final String KEY_LAUNCH = "launch";
    private static final String KEY_DEVICE_REGISTER_THROTTLE = "device_register_throttle";
    private static volatile PhotoInfoProvider photoInfoProvider;
    private static volatile EventFilter trackedEventFilter;
    static final String MAGIC_TAG_VALUE = "ss_app_log";
    static final String KEY_DATA = "data";
    public static final String KEY_KEY = "key";
    /**
     * Ten minutes: requestConfig flags a request as a retry when the previous one began less than
     * this long ago.
     */
    private static final long CONFIG_RETRY_WINDOW_MS = 600000L;
    private static volatile long configStartTime;
    static final String SESSION_ID = "session_id";
    static final String KEY_IS_BACKGROUND = "is_background";
    public static final String KEY_IV = "iv";
    private static volatile long lastConfigRequestTime;
    private static volatile boolean debugMode;
    static final String KEY_MESSAGE = "message";
    static final String KEY_TERMINATE = "terminate";
    public static final String KEY_UID_ENABLE = "uid_enable";
    private static volatile boolean logEnabled = true;
    static final String VALUE_SUCCESS = "success";
    public static final String KEY_ACTIVITIES = "activites";
    public static final String KEY_USER_TYPE = "user_type";
    private static boolean cacheFlushed;
    /**
     * -1 means never set, 0 off and 1 on; isSwitchToBdtracker logs a stack trace while it is still
     * -1 and treats that as off.
     */
    private static volatile int switchToBdtracker = -1;
    static final String KEY_BLOCKLIST = "blocklist";
    public static final String KEY_LAUNCH_FROM = "launch_from";
    public static final String KEY_USER_IS_LOGIN = "user_is_login";
    private static final String KEY_GLOBAL_EVENT_INDEX_MATRIX = "key_global_event_index_matrix";
    static final String VERSION_V1 = "v1";
    static final String KEY_EVENT = "event";
    public static final String KEY_USER_IS_AUTH = "user_is_auth";
    private static final int DEFAULT_LIMIT = 1000;
    /**
     * initHeader puts ids 1, 2, 7, 8 and 9 into the push_sdk array, each guarded by its own
     * enablePushSdk flag.
     */
    public static final int PUSH_SDK_ID_1 = 1;
    static final String VERSION_V3 = "v3";
    static final String KEY_EVENT_V3 = "event_v3";
    private static final String KEY_PLATFORM = "platform";
    public static final int PUSH_SDK_ID_2 = 2;
    static final String KEY_REAL_TIME_EVENTS = "real_time_events";
    public static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_HARMONY_OS_API = "harmony_os_api";
    public static final int PUSH_SDK_ID_3 = 3;
    static final String KEY_APP_KEY = "appkey";
    static final String KEY_BG_SESSION = "bg_session";
    private static final String KEY_HARMONY_OS_VERSION = "harmony_os_version";
    /**
     * Fifteen minutes between the DeviceSync.sync calls made by triggerDeviceSync; the method uses
     * the literal 900000.
     */
    private static final long DEVICE_SYNC_INTERVAL_MS = 900000L;
    public static final int PUSH_SDK_ID_4 = 4;
    public static final String KEY_OPEN_UDID = "openudid";
    static final String KEY_FROM_SESSION = "from_session";
    private static final String KEY_HARMONY_RELEASE_TYPE = "harmony_release_type";
    public static final int PUSH_SDK_ID_5 = 5;
    public static final String KEY_CLIENT_UDID = "clientudid";
    static final String KEY_TO_SESSION = "to_session";
    public static final int PUSH_SDK_ID_7 = 7;
    public static final String KEY_INSTALL_ID = "install_id";
    static final String KEY_SESSION_TYPE = "session_type";
    public static final String KEY_NOT_REQUEST_SENDER = "not_request_sender";
    public static final int PUSH_SDK_ID_8 = 8;
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_DATETIME = "datetime";
    public static int initState;
    public static final int PUSH_SDK_ID_9 = 9;
    public static final String KEY_AID = "aid";
    public static final String KEY_TEA_EVENT_INDEX = "tea_event_index";
    private static final String TAG = "AppLog";
    public static final int PUSH_ENABLE = 1;
    static final String KEY_SIG_HASH = "sig_hash";
    public static final String KEY_DURATION = "duration";
    /**
     * 432,000,000 ms is five days.
     */
    static final long EVENT_EXPIRE_MS = 432000000L;
    public static final int PUSH_DISABLE = 0;
    static final String KEY_SERVER_TIME = "server_time";
    public static final String KEY_AB_SDK_VERSION = "ab_sdk_version";
    static final int MAX_RETRY_COUNT = 10;
    /**
     * Fifteen minutes: after a 5xx from a real-time send, tryReportRealTimeEvent routes events to
     * the database until this long has passed.
     */
    private static final long REAL_TIME_BLOCK_INTERVAL_MS = 900000L;
    static final String KEY_LOCAL_TIME = "local_time";
    public static final String KEY_CATEGORY = "category";
    public static final String ACTION_REAPER_NAME = "ActionReaper";
    private static volatile UserIdEncoder userIdEncoder;
    /**
     * Every public static entry point forwards here; setSwitchToBdtracker(true) replaces it with a
     * BdtrackerAppLogService instance.
     */
    private static AppLogService appLogService = new DefaultAppLogService();
    private static boolean enablePushSdk1 = true;
    private static boolean enablePushSdk2 = true;
    private static boolean enablePushSdk7 = true;
    private static boolean enablePushSdk8 = true;
    private static boolean enablePushSdk9 = true;
    private static boolean deviceSyncStarted = false;
    public static final String[] HEADER_KEYS = {"appkey", "openudid", "sdk_version", "package", "channel", "display_name",
            "app_version", "version_code", "timezone", "access", "os", "os_version", "os_api", "device_model",
            "device_brand", "device_manufacturer", "language", "resolution", "display_density", "density_dpi",
            "carrier", "mcc_mnc", "clientudid", "install_id", "device_id", "sig_hash", "aid", "push_sdk", "rom",
            "release_build", "update_version_code", "manifest_version_code", "app_version_minor", "cpu_abi",
            "app_track", "not_request_sender", "rom_version", "region", "tz_name", "tz_offset", "sim_region", "custom",
            "google_aid", "app_language", "app_region", "ab_sdk_version", "user_unique_id", "platform",
            "harmony_os_api", "harmony_os_version", "harmony_release_type"};
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Guards creation of sInstance, the stopped check in stop(), allowPushSet, and the static
     * setters for app track, monitor port and push state.
     */
    private static final Object LOCK = new Object();
    private static volatile AppLogManager sInstance;
    /**
     * Set by stop(); afterwards getInstance returns null, enqueueMessage drops every message and
     * the reaper loop exits.
     */
    static volatile boolean stopped = false;
    /**
     * Current user id, read by onEventInternal for each event and by putCommonParams; 0 means no
     * user is set.
     */
    static AtomicLong userId = new AtomicLong();
    /**
     * The pending user fields are copied into an event only when uid is enabled, userId is 0 and
     * pendingUserIsLogin is 0.
     */
    static volatile long pendingUserId = 0L;
    static volatile int pendingUserType = 0;
    static volatile int pendingUserIsLogin = 0;
    static volatile int pendingUserIsAuth = 0;
    static String extraInfo = "";
    /**
     * Synchronized on itself for add, remove and the notifySessionStart loop; the same list object
     * is also handed to LogReaper.
     */
    static final List<SessionListener> sessionListeners = new ArrayList<>(2);
    static String extraValue = null;
    /**
     * backup of last header
     */
    private static volatile JSONObject headerCopy = null;
    /**
     * Above 0 it turns on the config-driven EventFilter for event_v3 and makes config requests
     * carry event_filter plus a reply key; loadSessionState reads it from the event_filter
     * preference.
     */
    private static volatile int eventFilterLevel = 0;
    private static boolean initFromActivity = false;
    static int launchCount = 0;
    /**
     * Holds custom header values set before an instance exists; startLogReaper copies them into
     * header.custom while holding the bundle's own monitor.
     */
    private static final Bundle pendingCustomHeader = new Bundle();
    /**
     * doUpdateConfig clears configInFlight and calls notifyAll while holding this monitor.
     */
    private static final Object CONFIG_LOCK = new Object();
    /**
     * Marks the thread currently inside doUpdateConfig; set before requestConfig and removed right
     * after it.
     */
    private static final ThreadLocal<Boolean> IN_CONFIG_REQUEST = new ThreadLocal<>();
    /**
     * Held weakly, so the listener can be garbage collected; notifyConfigReceived only calls it
     * when it is also a ConfigCallback.
     */
    private static WeakReference<PageListener> configUpdateListener = null;
    /**
     * Until onDeviceIdLoaded sets this, triggerDeviceSync only records pendingDeviceSync and
     * returns without syncing.
     */
    private static volatile boolean deviceIdLoaded = false;
    private static volatile boolean pendingDeviceSync = false;
    private static boolean activityFlag = false;
    /**
     * 0 lets the first sync run at once; resetDeviceSyncTime puts it back to 0 to lift the 15 min
     * throttle.
     */
    private static long lastDeviceSyncTime = 0L;
    /**
     * -1 is outside the valid 10 s to 5 min range, so by default the server's batch_event_interval
     * is used.
     */
    private static long customBatchInterval = -1L;
    private static volatile boolean configRequestDisabled = false;
    static volatile boolean childMode = false;
    private static volatile boolean uidEnabled = false;
    private long lastTimestamp;
    /**
     * Time of the last 5xx from sendRealTimeEvent; at 0 real-time sends may start at once.
     */
    private volatile long lastRealTimeFailTime;
    /**
     * App version code saved with the last applied config; when it differs from
     * currentConfigVersion the saved fetch time and event filter are treated as stale.
     */
    private int configVersion;
    /**
     * Set by handleResume and cleared by handlePause on the caller's thread; currentTimeOrLast and
     * isPageActiveOnMainThread read it.
     */
    PageInfo currentPage;
    /**
     * Created, replaced and closed on the reaper thread; null when no session is open or the last
     * session insert failed.
     */
    private Session currentSession;
    private boolean forbidPhoneDetail = false;
    /**
     * Set after a DEVICE_ID_UPDATE is queued so the next register result skips its own config
     * fetch, since updateDid already forces one.
     */
    private boolean pendingDeviceIdUpdate = false;
    /**
     * Replaced by appInfoProvider.getVersionCode() in loadPrefs; stays 1 when no provider is set.
     */
    private int currentConfigVersion = 1;
    /**
     * Gate read by handleMessage, saveMiscLog, onEventInternal, handlePause and handleResume;
     * startLogReaper overwrites it with the result of the header init.
     */
    volatile boolean started = false;
    /**
     * Messages for the ActionReaper thread; its own monitor guards it and is also used for wait
     * and notify.
     */
    final LinkedList<AppLogMessage> eventQueue = new LinkedList<>();
    /**
     * Session tasks for LogReaper; guarded by its own monitor and notified on add, on flush
     * wake-ups and on stop.
     */
    final LinkedList<LogTask> taskQueue = new LinkedList<>();
    volatile LogReaper logReaper = null;
    /**
     * handleResume writes it too, so it holds the start time of the current page or the time of
     * the last pause.
     */
    private long lastPauseTime = 0L;
    /**
     * startOnce keeps this result and startAttempted so startLogReaper runs at most once per
     * instance.
     */
    private boolean startResult = false;
    private boolean startAttempted = false;
    /**
     * Lets handleConfigResponse issue its follow-up forced fetch only once per instance.
     */
    private boolean configRequested = false;
    /**
     * Guarded by LOCK; holds only positive ids taken from the allow_push_list config array or
     * setPushAllowed.
     */
    private final HashSet<Integer> allowPushSet = new HashSet<>();
    private String allowPushList = "";
    private volatile boolean allowOldImageSample = false;
    /**
     * Shared with LogReaper; clearQueues sets it during stop().
     */
    private final AtomicBoolean stopFlag = new AtomicBoolean();
    /**
     * Defaults of 30 s session idle timeout, 60 s batch interval and 6 h config fetch interval;
     * loadSessionState and handleConfigResponse replace them.
     */
    private long sessionInterval = 30000L;
    private long batchEventInterval = 60000L;
    private volatile long fetchInterval = 21600000L;
    private int sendLaunchTimely = 1;
    private int httpMonitorPort = 0;
    /**
     * server_time from the config response paired with local_time in seconds at receipt; added to
     * real-time bodies and pushed to LogReaper.
     */
    private JSONObject serverTimeInfo = null;
    private Random random = new Random();
    /**
     * Image success and failure counters; flushSessionStats writes and resets them, while
     * handlePageEnd saves them without resetting.
     */
    private AtomicInteger cntSuccess = new AtomicInteger();
    private AtomicInteger cntFailure = new AtomicInteger();
    /**
     * At most five entries: addImageSample drops the oldest, and loadSessionState restores no more
     * than five.
     */
    private LinkedList<ImageSample> imageSamples = new LinkedList<>();
    /**
     * Updated on every enqueueTask and on every tryNotifyFlush wake-up.
     */
    private long lastFlushTime = System.currentTimeMillis();
    /**
     * Time of the last applied config, or of a 5xx that counts as one; 0 makes the next unforced
     * tryUpdateConfig fetch.
     */
    private volatile long lastConfigTime = 0L;
    /**
     * Time the last config request was started; used for the minimum gap between attempts.
     */
    private volatile long lastConfigQueryTime = 0L;
    /**
     * True from the moment tryUpdateConfig commits to a request until doUpdateConfig finishes;
     * while true tryUpdateConfig returns at once.
     */
    private volatile boolean configInFlight = false;
    /**
     * Passed to LogReaper; onEventInternal only reads them. V1 keys are a tag or tag plus label,
     * v3 keys are tags.
     */
    private final ConcurrentHashMap<String, String> blockEventsV1 = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> blockEventsV3 = new ConcurrentHashMap<>();
    /**
     * Names from the real_time_events config array; each value is the placeholder text timely and
     * only the keys are checked.
     */
    private final ConcurrentHashMap<String, String> realTimeEvents = new ConcurrentHashMap<>();
    /**
     * Counter for event_v3 events and the session start marker, with eventIndexV1 counting other
     * categories; switchSession resets both when a new session begins.
     */
    private final AtomicLong eventIndex = new AtomicLong();
    private final AtomicLong eventIndexV1 = new AtomicLong();
    private final Context context;
    /**
     * Main request header, edited in place; LogReaper and getHeader only ever receive copies of
     * its COPY_KEYS names.
     */
    private final JSONObject header;
    /**
     * Supplies the nt network type added to each event's params; clearQueues stops it.
     */
    @NonNull
    private final NetworkTypeMonitor networkMonitor;

    public static int checkHttpRequestException(Throwable throwable, String[] messages) {
        return appLogService.checkHttpRequestException(throwable, messages);
    }

    public static String getUserUniqueId() {
        return appLogService.getUserUniqueId();
    }

    public static void onActivityResumed(Context context, String name, int hash) {
        appLogService.onActivityResumed(context, name, hash);
    }

    public static void setHttpMonitorPort(int port) {
        appLogService.setHttpMonitorPort(port);
    }

    public static String getVersionName(Context context) {
        return appLogService.getVersionName(context);
    }

    public static void setChildMode(boolean enabled) {
        // Only stores the flag; the child-mode switch methods change privacyMode instead.
        childMode = enabled;
    }

    public static long getStoredTimestamp() {
        return storedTimestamp;
    }

    // accepts both numeric (>= 1 / 0) and boolean config values
    private static boolean optBooleanConfig(JSONObject config, String key, boolean defaultValue) {
        // optInt coerces numbers and numeric strings, so 2 or "1" give true and 0 gives false.
        // Anything else, such as the boolean true, the string "false" or -5, reads as -1 and falls
        // through to optBoolean, which returns the default for numbers.
        if (config != null && !config.isNull(key)) {
            int value = config.optInt(key, -1);
            if (value >= 1) {
                return true;
            }
            if (value == 0) {
                return false;
            }
            return config.optBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static void setConfigRequestDisabled(boolean disabled) {
        configRequestDisabled = disabled;
    }

    public static void setExtraParam(Context context, String value) {
        // Null or empty values are ignored rather than passed to DeviceRegisterManager.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        DeviceRegisterManager.setCustomParam(context, value);
    }

    private void notifyConfigReceived(JSONObject config) {
        // The reference is copied into a local so a concurrent setConfigCallback(null) cannot
        // clear it between the check and the call; exceptions from the callback are swallowed so a
        // throwing listener does not interrupt handleConfigResponse.
        WeakReference<PageListener> listenerRef = AppLogManager.configUpdateListener;
        if (listenerRef != null) {
            PageListener listener = listenerRef.get();
            if (listener instanceof ConfigCallback) {
                try {
                    ((ConfigCallback) listener).onConfigReceived(config);
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static String encodeJson(JSONObject object) {
        // Returns null for a null or empty object; otherwise the encodeString form of its JSON
        // text.
        if (object != null && object.length() != 0) {
            return encodeString(object.toString());
        }
        return null;
    }

    public static void setActivityFlag(boolean flag) {
        AppLogManager.activityFlag = flag;
    }

    private static void clearOrResetWhenSwitchChildMode(boolean enabled, MessageType type, long statRatio,
            DeviceRegisterParams params) {
        // privacyMode changes on the caller's thread before the message is queued. With no
        // instance yet only the flag changes and nothing waits.
        AppLogManager.privacyMode = enabled;
        AppLogManager manager = sInstance;
        if (manager != null) {
            // The caller blocks until the reaper thread has handled or dropped the message. This
            // must not run on the reaper thread, or the latch would never be counted down.
            CountDownLatch latch = new CountDownLatch(1);
            // value carries the flag as 1 or 0; the Pair packs params and statRatio, and only the
            // RESET handler unpacks it.
            AppLogMessage message = new AppLogMessage(type);
            message.value = enabled ? 1L : 0L;
            message.data = new Pair<>(params, statRatio);
            message.latch = latch;
            // If stop() has run, or the message is later evicted from a full queue, enqueueMessage
            // releases the latch so await still returns.
            manager.enqueueMessage(message);
            try {
                latch.await();
            } catch (InterruptedException e) {
                Logger.e(TAG, "clearOrResetWhenSwitchChildMode", e);
            }
        }
    }

    // xor every byte with 0x9d, then url-safe base64 without wrapping
    public static String encodeString(String value) {
        // Returns null for null or empty input and for any failure while encoding.
        if (!TextUtils.isEmpty(value)) {
            try {
                byte[] bytes = value.getBytes("UTF-8");
                int length = bytes.length;
                for (int i = 0; i < length; i++) {
                    // The int constant's low byte is 0x9d and the compound assignment narrows the
                    // result back to a byte, so only those eight bits matter. Example: 'A' (0x41)
                    // becomes 0xdc.
                    bytes[i] ^= 0xffffff9d;
                }
                // Flag 10 is Base64.URL_SAFE (8) plus Base64.NO_WRAP (2).
                return Base64.encodeToString(bytes, 10);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static void setSwitchPolicy(SwitchPolicy policy) {
        appLogService.setSwitchPolicy(policy);
    }

    @WorkerThread
    public static void clearWhenSwitchChildMode(boolean enabled) {
        appLogService.clearWhenSwitchChildMode(enabled);
    }

    @Deprecated
    public static void setPushSdk2Enabled(boolean enabled) {
        appLogService.setPushSdk2Enabled(enabled);
    }

    private void clearWhenChildModeChanged(boolean clear) {
        // Runs on the reaper thread for a CLEAR_WHEN_SWITCH_CHILD_MODE message, while the
        // requesting caller waits on its latch.
        DeviceRegisterManager.clearWhenSwitchChildMode(clear);
        if (clear) {
            // Identifiers leave the header only when clearing; updateHeaderInfo then refreshes
            // header fields for the mode and pushes a copy to LogReaper.
            header.remove("openudid");
            header.remove("google_aid");
            header.remove("device_id");
            header.remove("install_id");
        }
        updateHeaderInfo(context, clear);
        // All stored logs and sessions are dropped, and currentSession is nulled before
        // switchSession so a brand-new session is always created.
        LogDatabase.getInstance(context).clearAll();
        Session session = this.currentSession;
        // The new session keeps the old one's foreground or background kind; with no old session
        // it starts as background.
        boolean background = session != null ? session.isBackground : true;
        this.currentSession = null;
        switchSession(System.currentTimeMillis(), background);
    }

    /**
     * Returns true when the event was handed to a background send, so handleEvent skips the
     * database insert. All must hold: the event is not a retry, 15 min have passed since the last
     * 5xx, the category is event_v3, the tag is listed in realTimeEvents, and extJson has
     * _event_v3 equal to 1. Any exception, such as unparsable extJson, returns false and the event
     * is stored normally.
     */
    private boolean tryReportRealTimeEvent(LogEvent event) {
        try {
            long now = System.currentTimeMillis();
            if (event != null && !event.isRealTimeRetry && now - lastRealTimeFailTime >= 900000L
                    && "event_v3".equalsIgnoreCase(event.category)) {
                ConcurrentHashMap<String, String> events = realTimeEvents;
                if (events != null && events.size() > 0 && !StringUtils.isEmpty(event.tag)
                        && realTimeEvents.containsKey(event.tag) && !StringUtils.isEmpty(event.extJson)) {
                    // params is a fresh parse of extJson, so the removals below leave
                    // event.extJson intact for a retry.
                    JSONObject params = new JSONObject(event.extJson);
                    if (params.optInt("_event_v3", 0) == 1) {
                        JSONObject body = new JSONObject();
                        JSONObject item = new JSONObject();
                        // nt moves from params to the item's top level.
                        if (params.has("nt")) {
                            item.put("nt", params.optInt("nt"));
                        }
                        long eventUserId = event.userId;
                        // User fields are added only for a positive user id.
                        if (eventUserId > 0L) {
                            item.put("user_id", eventUserId);
                            item.put("user_is_login", event.userIsLogin);
                            item.put("user_type", event.userType);
                            item.put("user_is_auth", event.userIsAuth);
                        }
                        params.remove("nt");
                        params.remove("_event_v3");
                        item.put("event", event.tag);
                        item.put("params", params);
                        item.put("session_id", event.sessionId);
                        item.put("datetime", formatDate(event.timestamp));
                        JSONArray array = new JSONArray();
                        array.put(item);
                        body.put("event_v3", array);
                        JSONObject timeSync = serverTimeInfo;
                        if (timeSync != null) {
                            body.put("time_sync", timeSync);
                        }
                        body.put("magic_tag", "ss_app_log");
                        // requestHeader starts as the live header and becomes a COPY_KEYS copy
                        // only when an OAID exists, so oaid is written into the copy and not into
                        // the shared header.
                        JSONObject requestHeader = this.header;
                        String oaid = OaidHelper.getInstance(context).getOaid();
                        if (!TextUtils.isEmpty(oaid)) {
                            try {
                                requestHeader = new JSONObject(this.header, HeaderUtils.COPY_KEYS);
                                try {
                                    requestHeader.put("oaid", oaid);
                                } catch (JSONException ignored) {
                                }
                            } catch (JSONException ignored) {
                            }
                        }
                        // Captured now so the background task checks the device id that was
                        // actually sent.
                        final String deviceId = requestHeader.optString("device_id");
                        body.put("header", requestHeader);
                        body.put("_gen_time", System.currentTimeMillis());
                        final String data = body.toString();
                        // The send runs on a BackgroundTask thread; this method returns before its
                        // result is known.
                        new BackgroundTask() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    // On failure the event is copied with isRealTimeRetry true and
                                    // queued again as EVENT, so handleEvent skips the real-time
                                    // path and stores it. The copy keeps the original timestamp
                                    // but not eventIndex or sessionId, which handleEvent assigns
                                    // again.
                                    if (!AppLogManager.this.sendRealTimeEvent(data)) {
                                        LogEvent retry = new LogEvent();
                                        retry.category = event.category;
                                        retry.tag = event.tag;
                                        retry.label = event.label;
                                        retry.value = event.value;
                                        retry.extValue = event.extValue;
                                        retry.isRealTimeRetry = true;
                                        retry.userId = event.userId;
                                        retry.userIsLogin = event.userIsLogin;
                                        retry.userType = event.userType;
                                        retry.userIsAuth = event.userIsAuth;
                                        retry.extJson = event.extJson;
                                        retry.instantOnly = event.instantOnly;
                                        retry.timestamp = event.timestamp;
                                        AppLogMessage message = new AppLogMessage(MessageType.EVENT);
                                        message.data = retry;
                                        AppLogManager.this.enqueueMessage(message);
                                        AppLogMonitor.recordCount(Monitor.MonitorType.real_event,
                                                Monitor.ReportStage.f_net);
                                    } else {
                                        Monitor.MonitorType realEvent = Monitor.MonitorType.real_event;
                                        Monitor.ReportStage success = Monitor.ReportStage.success;
                                        AppLogMonitor.recordCount(realEvent, success);
                                        AppLogMonitor.recordCount(Monitor.MonitorType.event_v3, success);
                                        // A success sent with a bad device id is also counted
                                        // under f_device_none.
                                        if (NetUtils.isBadDeviceId(deviceId)) {
                                            AppLogMonitor.recordCount(realEvent, Monitor.ReportStage.f_device_none);
                                        }
                                    }
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                            }
                        }.startTask();
                        // init is counted when the send is started, before its outcome is known.
                        AppLogMonitor.recordCount(Monitor.MonitorType.real_event, Monitor.ReportStage.init);
                        return true;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static void setRegisterEnabled(boolean enabled) {
        DeviceRegisterManager.setRegisterEnabled(enabled);
    }

    /**
     * With a page resumed this returns the current time; otherwise the last pause time, which is 0
     * before any page event.
     */
    private long currentTimeOrLast() {
        if (currentPage != null) {
            return System.currentTimeMillis();
        }
        return lastPauseTime;
    }

    public static void recordMiscLog(Context context, String logType, JSONObject data) {
        appLogService.recordMiscLog(context, logType, data);
    }

    public static void setDeviceRegisterConfig(DeviceRegisterConfig config) {
        // initialized is set by init, so this must be called first; afterwards it throws.
        if (initialized) {
            throw new IllegalStateException("please call before init");
        }
        DeviceRegisterManager.setDeviceRegisterConfig(config);
    }

    public static void setUserIdEncoder(UserIdEncoder encoder) {
        appLogService.setUserIdEncoder(encoder);
    }

    @Deprecated
    public static void setPushSdkSwitches(boolean sdk1, boolean sdk7, boolean sdk8, boolean sdk9) {
        appLogService.setPushSdkSwitches(sdk1, sdk7, sdk8, sdk9);
    }

    private void resetChildModeState(boolean clear, long statRatio, DeviceRegisterParams params) {
        // Runs on the reaper thread for RESET_WHEN_SWITCH_CHILD_MODE. Unlike the clear variant it
        // keeps the database and current session; it re-syncs the device with the new flag in the
        // position where triggerDeviceSync passes privacyMode, then refreshes the header.
        DeviceSync.sync(context, getAid(), clear, false);
        DeviceRegisterManager.resetWhenSwitchChildMode(clear, statRatio, params);
        updateHeaderInfo(context, clear);
    }

    public static void setEventCallback(EventCallback callback) {
        appLogService.setEventCallback(callback);
    }

    public static void setChannelExtra(String value) {
        DeviceRegisterManager.setChannelExtra(value);
    }

    public static void init(Context context, boolean syncOnResume, UrlConfig config) {
        appLogService.init(context, syncOnResume, config);
    }

    /**
     * Installs the options' app info provider, switch policy and init listener, then inits with
     * their context, sync flag and URLs.
     */
    public static void init(InitOptions options) {
        // The three setters run first because init creates the instance, and its constructor reads
        // appInfoProvider in loadPrefs.
        setAppInfoProvider(options.appInfoProvider);
        setSwitchPolicy(options.switchPolicy);
        setInitListener(options.initListener);
        init(options.context, options.syncOnResume, options.urlConfig);
    }

    public static void registerHeaderCustomCallback(MiddlewareAppLogConfig callback) {
        appLogService.registerHeaderCustomCallback(callback);
    }

    public static void setAppKey(String appKey) {
        appLogService.setAppKey(appKey);
    }

    private void initPrefs(Context context) {
        // loadPrefs comes first so configVersion and lastConfigTime are restored before anything
        // reads them.
        loadPrefs();
        resetCounters();
        // A stored value above 0 forbids phone detail; the flag is passed to
        // DeviceRegisterInitializer when the reaper starts.
        forbidPhoneDetail = this.context.getSharedPreferences(PrefsConfig.getPrefsName(), 0)
                .getInt("forbid_report_phone_detail_info", 0) > 0;
    }

    public static void setPluginSender(LogErrorReporter.PluginSender sender) {
        appLogService.setPluginSender(sender);
    }

    @Deprecated
    public static void setSessionListener(SessionListener listener) {
        addSessionListener(listener);
    }

    private boolean initHeader(JSONObject header, Context context) {
        try {
            // Builds push_sdk from the five enable flags; with setPushSdk2Enabled(false) alone the
            // array is [1,7,8,9].
            JSONArray pushSdk = new JSONArray();
            if (enablePushSdk1) {
                pushSdk.put(1);
            }
            if (enablePushSdk2) {
                pushSdk.put(2);
            }
            if (enablePushSdk7) {
                pushSdk.put(7);
            }
            if (enablePushSdk8) {
                pushSdk.put(8);
            }
            if (enablePushSdk9) {
                pushSdk.put(9);
            }
            header.put("push_sdk", pushSdk);
            String uniqueId = getUserUniqueId();
            if (!TextUtils.isEmpty(uniqueId)) {
                header.put("user_unique_id", uniqueId);
            }
            // A JSON error above skips the remaining steps, but DeviceRegisterManager.initHeader
            // still runs and alone decides the return value.
            loadHarmonyInfo(header);
        } catch (Exception ignored) {
        }
        return DeviceRegisterManager.initHeader(context, header, privacyMode);
    }

    public static void removeSessionListener(SessionListener listener) {
        if (listener == null) {
            return;
        }
        appLogService.removeSessionListener(listener);
    }

    @Deprecated
    public static void setExtraInfo(String info) {
        appLogService.setExtraInfo(info);
    }

    private static boolean isSuccessResponse(JSONObject response) {
        return "success".equals(response.optString("message"));
    }

    public static void setSwitchToBdtracker(boolean enabled) {
        // Only true swaps the service; false records 0 and informs DeviceRegisterManager, leaving
        // the installed service as it is.
        AppLogManager.switchToBdtracker = enabled ? 1 : 0;
        DeviceRegisterManager.setSwitchToBdtracker(enabled);
        if (enabled) {
            appLogService = new BdtrackerAppLogService();
        }
    }

    private synchronized void ensureHeaderCopy() {
        try {
            // Replaces headerCopy, which getHeader returns, with a new snapshot holding only
            // COPY_KEYS names; on failure the previous snapshot stays.
            headerCopy = new JSONObject(header, HeaderUtils.COPY_KEYS);
        } catch (JSONException e) {
            Logger.i("ensureHeaderCopy error");
            e.printStackTrace();
        }
    }

    public static boolean isBadDeviceId(String deviceId) {
        return appLogService.isBadDeviceId(deviceId);
    }

    @WorkerThread
    public static void resetWhenSwitchChildMode(Context context, boolean enabled, long statRatio,
            DeviceRegisterParams params) {
        appLogService.resetWhenSwitchChildMode(context, enabled, statRatio, params);
    }

    public static void setDebugMode(boolean enabled) {
        appLogService.setDebugMode(enabled);
    }

    /**
     * Adds request flags to body and, when a flag was added and encryption is on, a freshly
     * generated key and iv. A uid request sends uid_enable when uidEnabled; otherwise event_filter
     * is sent when its level is positive. Example: uidRequest false and level 2 put event_filter
     * 2, then key and iv if KeyIvHelper.isValid accepts them. Returns the generated pair, or null
     * when none was generated; requestConfig passes it to NetUtils.postEncrypted.
     */
    static String[] fillKeyIvForEncryptResp(JSONObject body, boolean uidRequest) {
        String[] keyIv = null;
        try {
            boolean needKey;
            if (uidRequest) {
                if (!uidEnabled) {
                    needKey = false;
                } else {
                    body.put("uid_enable", 1);
                    needKey = true;
                }
            } else if (eventFilterLevel <= 0) {
                needKey = false;
            } else {
                body.put("event_filter", eventFilterLevel);
                needKey = true;
            }
            if (needKey && isEncryptEnabled()) {
                keyIv = KeyIvHelper.generateKeyIv();
                if (KeyIvHelper.isValid(keyIv)) {
                    body.put("key", keyIv[0]);
                    body.put("iv", keyIv[1]);
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, "fillKeyIvForEncryptResp", e);
        }
        return keyIv;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    static void resetEventIndex() {
        // Acts on sInstance; switchSession calls it when a new session starts.
        AppLogManager manager = sInstance;
        if (manager != null) {
            manager.eventIndex.set(0L);
            manager.eventIndexV1.set(0L);
        }
    }

    @Deprecated
    public static void setReportPhoneInfo(boolean enabled) {
        appLogService.setReportPhoneInfo(enabled);
    }

    public static void flush() {
        appLogService.flush();
    }

    static boolean isPageActiveOnMainThread() {
        AppLogManager manager = sInstance;
        if (manager == null) {
            return false;
        }
        // Answers false off the main looper even while a page is resumed.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return false;
        }
        return manager.currentPage != null;
    }

    private void setAppTrackHeader(JSONObject appTrack) {
        DeviceRegisterManager.setAppTrack(context, appTrack);
    }

    public static void setUserId(long id) {
        appLogService.setUserId(id);
    }

    /**
     * instant flush logic, it is not thread safe, make sure it is only
     * run under worker thread.
     */
    private void flushSessionLocked() {
        // Reached through FLUSH_EVENT; queues a SessionEndTask marked isFlush for the open session
        // without clearing currentSession, so later events keep using it. With no session nothing
        // is queued.
        if (currentSession != null) {
            SessionEndTask task = new SessionEndTask();
            task.session = currentSession;
            task.isFlush = true;
            enqueueTask(task);
        }
    }

    static void requestSaveDnsReportTime(long time) {
        AppLogManager manager = sInstance;
        // Non-positive times and calls before an instance exists are ignored; the preference write
        // happens on the reaper thread.
        if (time > 0L && manager != null) {
            AppLogMessage message = new AppLogMessage(MessageType.SAVE_DNS_REPORT);
            message.value = time;
            manager.enqueueMessage(message);
        }
    }

    public static void setUserUniqueId(String uniqueId) {
        appLogService.setUserUniqueId(uniqueId);
    }

    static String formatDate(long time) {
        // SimpleDateFormat uses the default time zone, so 0 ms prints as 1970-01-01 00:00:00 only
        // under UTC.
        return DATE_FORMAT.format(new Date(time));
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setStoredTimestamp(long timestamp) {
        storedTimestamp = timestamp;
    }

    static long nextEventIndex() {
        AppLogManager manager = sInstance;
        // -1 when no instance exists; it shares the event_v3 counter with handleEvent, so each
        // call consumes one index.
        return manager != null ? manager.eventIndex.getAndIncrement() : -1L;
    }

    public static boolean isValidUdid(String udid) {
        if (udid == null) {
            return false;
        }
        int length = udid.length();
        // Accepts 13 to 160 characters of hex digits in either case and '-'. Example:
        // "0123456789abc" passes, "0123456789abg" fails on g, and a 12-character string fails on
        // length.
        if (length >= 13 && length <= 160) {
            for (int i = 0; i < length; i++) {
                char c = udid.charAt(i);
                if ((c < '0' || c > '9') && (c < 'a' || c > 'f') && (c < 'A' || c > 'F') && c != '-') {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private boolean sendRealTimeEvent(String data) {
        // Tries each real-time URL in order but returns after the first non-empty response,
        // success or not; an empty response moves on to the next URL. Any exception returns false,
        // and a 5xx also stamps lastRealTimeFailTime, pausing real-time sends for 15 min.
        try {
            boolean success = false;
            Logger.d(TAG, "app_log_config: " + data);
            byte[] bytes = data.getBytes("UTF-8");
            if (getRealTimeUrls() != null && getRealTimeUrls().length != 0) {
                String[] urls = getRealTimeUrls();
                for (String baseUrl : urls) {
                    String url = UrlHelper.addQuery(NetUtils.addCommonParams(baseUrl, true), UrlHelper.REAL_TIME_PARAMS);
                    // The clone goes to the encrypted post; the plain fallback sends the original
                    // bytes.
                    byte[] copy = bytes.clone();
                    String response;
                    if (context != null && isEncryptEnabled()) {
                        response = null;
                        boolean sent = false;
                        try {
                            // Only a RuntimeException from the encrypted post leads to the plain
                            // post on the same URL; other errors go to the outer catch.
                            response = NetUtils.postEncrypted(url, copy, context, false, null, data, false, true);
                            sent = true;
                        } catch (RuntimeException ignored) {
                        }
                        if (!sent) {
                            AppLogMonitor.recordCount(Monitor.MonitorType.real_event, Monitor.ReportStage.f_to_bytes);
                            response = NetUtils.post(url, bytes, true, "application/octet-stream;tt-data=b", false, false,
                                    true);
                        }
                    } else {
                        response = NetUtils.post(url, bytes, true, "application/octet-stream;tt-data=b", false, false, true);
                    }
                    if (response != null && response.length() != 0) {
                        JSONObject result = new JSONObject(response);
                        // Success needs both magic_tag and message to match.
                        if ("ss_app_log".equals(result.optString("magic_tag"))
                                && "success".equals(result.optString("message"))) {
                            success = true;
                        }
                        return success;
                    }
                }
            }
        } catch (Throwable t) {
            if (t instanceof HttpException) {
                int status = ((HttpException) t).getStatusCode();
                if (status >= 500 && status < 600) {
                    lastRealTimeFailTime = System.currentTimeMillis();
                }
            }
            Logger.w(TAG, "updateConfig exception: " + t);
        }
        return false;
    }

    /**
     * Runs once through startOnce on the ActionReaper thread. It initializes device registration,
     * builds the header, reloads the last session with its saved stats, queues a SessionStartTask
     * for it, merges pending custom header values, then starts LogReaper with a header copy and
     * the shared queues and maps. Any exception returns false and the reaper thread exits before
     * its loop.
     */
    private boolean startLogReaper() {
        try {
            try {
                // Errors here are swallowed unless Logger.debug() is on; then they are rethrown
                // and startLogReaper returns false.
                DeviceRegisterInitializer.init(context, forbidPhoneDetail, new EventReportCallback() {
                    @Override
                    public void onEvent(String event, JSONObject params) {
                        EventReporter.report(event, params);
                    }
                }, allowLog, initFromActivity, privacyMode, !deviceSyncStarted);
            } catch (Exception e) {
                e.printStackTrace();
                if (Logger.debug()) {
                    throw e;
                }
            }
            started = initHeader(header, context);
            LogDatabase logDatabase = LogDatabase.getInstance(context);
            // The last stored session becomes current so events continue it; loadSessionState then
            // restores intervals and image stats saved for that session's uuid.
            loadSessionState(currentSession = logDatabase.getLastSession(0L));
            notifyConfigUpdate();
            if (currentSession != null) {
                Logger.i(TAG, "start with last session " + currentSession.uuid);
                SessionStartTask task = new SessionStartTask();
                task.sessionId = currentSession.id;
                enqueueTask(task);
            }
            try {
                Bundle custom = new Bundle();
                Bundle pending = AppLogManager.pendingCustomHeader;
                // Copied under the bundle's monitor so a concurrent setCustomHeader cannot change
                // it mid-copy.
                synchronized (pending) {
                    custom.putAll(pending);
                }
                if (custom.size() > 0) {
                    JSONObject json = new JSONObject();
                    for (String key : custom.keySet()) {
                        json.put(key, custom.get(key));
                    }
                    header.put("custom", json);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // LogReaper gets a COPY_KEYS copy; later header changes reach it only through
            // updateHeader or refreshHeader.
            JSONObject reaperHeader = new JSONObject(header, HeaderUtils.COPY_KEYS);
            logReaper = new LogReaper(context, reaperHeader, taskQueue, stopFlag, sessionListeners, currentSession,
                    blockEventsV1, blockEventsV3);
            // batchEventInterval already holds a valid custom interval, applied by
            // loadSessionState.
            logReaper.setBatchInterval(batchEventInterval);
            logReaper.setSendLaunchTimely(sendLaunchTimely);
            logReaper.start();
            if (eventFilterLevel > 0) {
                // A saved filter is loaded only when the last config came from this app version;
                // otherwise lastConfigTime is cleared so the next tryUpdateConfig fetches at once.
                if (configVersion == currentConfigVersion) {
                    eventFilter = EventFilter.load(context);
                } else {
                    lastConfigTime = 0L;
                    eventFilter = EventFilter.fromConfig(context, null);
                }
            }
            logDatabase.logStats();
            return true;
        } catch (Exception e) {
            if (e instanceof SQLiteException) {
                AppLogMonitor.recordCount(Monitor.MonitorType.database, Monitor.ReportStage.f_exception);
            }
            Logger.w(TAG, "failed to start LogReaper: " + e);
            return false;
        }
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    private void resetCounters() {
        eventIndex.set(0L);
        eventIndexV1.set(0L);
    }

    public static void setAbSdkVersion(String version) {
        appLogService.setAbSdkVersion(version);
    }

    public static String getAbSdkVersion() {
        return appLogService.getAbSdkVersion();
    }

    private void loadHarmonyInfo(JSONObject header) {
        // platform is always set; the three extra properties are read only on a Harmony ROM, and a
        // failure there leaves platform in place.
        boolean harmony = RomUtils.isHarmonyOs();
        try {
            header.put("platform", harmony ? "Harmony" : "Android");
        } catch (JSONException e) {
            Logger.e(TAG, "loadHarmonyInfo " + e.toString());
        }
        if (!harmony) {
            return;
        }
        try {
            header.put("harmony_os_api", SystemPropertyUtils.get("hw_sc.build.os.apiversion"));
            header.put("harmony_os_version", SystemPropertyUtils.get("hw_sc.build.platform.version"));
            header.put("harmony_release_type", SystemPropertyUtils.get("hw_sc.build.os.releasetype"));
        } catch (Throwable t) {
            Logger.e(TAG, "loadHarmonyInfo " + t.toString());
        }
    }

    public static void setAccount(Context context, Account account) {
        DeviceRegisterManager.setAccount(context, account);
    }

    public static String getAllowPushList() {
        AppLogManager manager = sInstance;
        if (manager != null) {
            return manager.allowPushList;
        }
        return "";
    }

    public static void setDeviceSyncFlag(boolean flag) {
        AppLogManager.deviceSyncFlag = flag;
    }

    static void addEventIndex(JSONObject object) {
        AppLogManager manager = sInstance;
        if (manager != null) {
            // Consumes the event_v3 counter shared with handleEvent; does nothing without an
            // instance.
            long index = manager.eventIndex.getAndIncrement();
            try {
                object.put("tea_event_index", index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Deprecated
    public static int getPushAllowedState(int id) {
        // 1 when the id is in allowPushSet and 0 otherwise, including when no instance exists.
        // Reads under LOCK because handleConfigResponse and setPushAllowed rewrite the set.
        AppLogManager manager = sInstance;
        synchronized (LOCK) {
            if (manager != null) {
                if (manager.allowPushSet.contains(id)) {
                    return 1;
                }
                return 0;
            }
            return 0;
        }
    }

    public static void setHeaderValueProvider(HeaderValueProvider provider) {
        appLogService.setHeaderValueProvider(provider);
    }

    public static int getVersionCode() {
        return DeviceRegisterManager.getVersionCode();
    }

    private void reportMessageMonitor(AppLogMessage message, Monitor.ReportStage stage) {
        // Maps a dropped message to its monitor bucket for the given stage; types without a bucket
        // are not counted.
        if (message != null) {
            switch (message.type) {
                case EVENT: {
                    Object data = message.data;
                    if (data instanceof LogEvent) {
                        AppLogMonitor.recordEventCount(((LogEvent) data).category, stage);
                    }
                    break;
                }
                case PAGE_START:
                    AppLogMonitor.recordCount(Monitor.MonitorType.launch, stage);
                    break;
                case PAGE_END:
                    AppLogMonitor.recordCount(Monitor.MonitorType.terminate, stage);
                    break;
                case SAVE_MISC_LOG:
                    AppLogMonitor.recordCount(Monitor.MonitorType.log_data, stage);
                    break;
                default:
                    break;
            }
        }
    }

    @Deprecated
    public static void setPushAllowed(int id, int value) {
        appLogService.setPushAllowed(id, value);
    }

    static String getAid() {
        // urlConfig is set by init, so this and the other URL getters need init to have run.
        return urlConfig.aid;
    }

    public static String getDeviceId() {
        return appLogService.getDeviceId();
    }

    public static void setAllowLog(boolean enabled) {
        appLogService.setAllowLog(enabled);
    }

    private void tryUpdateConfig(boolean async, boolean force, final boolean reInit) {
        // Decides whether a config fetch is due and, if so, builds the body and runs it on a new
        // thread (async) or the calling thread. A valid device id and an install id are required.
        // Without force it waits fetchInterval since the last applied config and minQueryInterval
        // since the last attempt; with force it skips only when the last attempt is newer than the
        // last success and still within minQueryInterval.
        if (configInFlight) {
            return;
        }
        JSONObject currentHeader = this.header;
        if (currentHeader == null) {
            return;
        }
        if (isBadDeviceId(currentHeader.optString("device_id", null))) {
            Log.e(TAG, "tryUpdateConfig no did");
            return;
        }
        if (StringUtils.isEmpty(this.header.optString("install_id", null))) {
            Log.e(TAG, "tryUpdateConfig no iid");
            return;
        }
        long now = System.currentTimeMillis();
        long interval = fetchInterval;
        long minQueryInterval = 60000L;
        boolean sameVersion = configVersion == currentConfigVersion;
        // The interval doubles only when init was not given an Activity, lastPauseTime is negative
        // and the saved config matches this version.
        if (!initFromActivity && lastPauseTime < 0L && sameVersion) {
            interval = 2L * fetchInterval;
        }
        // Example with the fetch interval already passed: same version, last attempt at 100,000,
        // now 200,000 gives 100,000 ms, under 180,000, so an unforced call returns; after a
        // version change the 60,000 gap would let it through.
        if (sameVersion) {
            minQueryInterval = 180000L;
        }
        if (!force) {
            if (now - lastConfigTime < interval) {
                return;
            }
            if (now - lastConfigQueryTime < minQueryInterval) {
                Logger.d(TAG, "next query time : "
                        + DateFormat.getDateTimeInstance().format(new Date(lastConfigQueryTime + minQueryInterval)));
                return;
            }
        } else if (lastConfigQueryTime > lastConfigTime && now - lastConfigQueryTime < minQueryInterval) {
            return;
        }
        try {
            final long startTime = System.currentTimeMillis();
            // configStartTime marks the first attempt of a run; doUpdateConfig reports time to
            // success from it and then clears it.
            if (configStartTime <= 0L) {
                configStartTime = startTime;
            }
            if (configRequestDisabled) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(context)) {
                AppLogMonitor.recordCount(Monitor.MonitorType.config, Monitor.ReportStage.f_no_network);
                return;
            }
            // Both are set before sending so overlapping callers return early; the returns above
            // leave configInFlight untouched.
            lastConfigQueryTime = now;
            configInFlight = true;
            JSONObject requestHeader = new JSONObject(this.header, HeaderUtils.COPY_KEYS);
            String userAgent = DeviceInfoUtils.getUserAgent(context);
            if (!StringUtils.isEmpty(userAgent)) {
                requestHeader.put("user_agent", userAgent);
            }
            JSONObject body = new JSONObject();
            body.put("magic_tag", "ss_app_log");
            body.put("header", requestHeader);
            body.put("_gen_time", System.currentTimeMillis());
            // Photo info is added only when enabled, a provider is set and it returns an object.
            if (photoInfoEnabled) {
                PhotoInfoProvider provider = AppLogManager.photoInfoProvider;
                if (provider != null) {
                    JSONObject photoInfo = provider.getPhotoInfo();
                    if (photoInfo != null) {
                        body.put("photoinfo", photoInfo);
                    }
                }
            }
            final String data = body.toString();
            if (async) {
                // The async fetch runs on a new plain thread each time.
                new Thread() {
                    @Override
                    public void run() {
                        AppLogManager.this.doUpdateConfig(data, reInit, startTime);
                    }
                }.start();
            } else {
                doUpdateConfig(data, reInit, startTime);
            }
        } catch (Exception ignored) {
        }
    }

    static String getConfigUrl() {
        return urlConfig.configUrl;
    }

    static InitListener getInitListener() {
        return initListener;
    }

    private void notifyConfigUpdate() {
        // The reference is copied into a local and exceptions from the listener are swallowed, as
        // in notifyConfigReceived.
        WeakReference<PageListener> listenerRef = AppLogManager.configUpdateListener;
        if (listenerRef != null) {
            PageListener listener = listenerRef.get();
            if (listener != null) {
                try {
                    listener.onConfigUpdate();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void setAppInfoProvider(AppInfoProvider provider) {
        appLogService.setAppInfoProvider(provider);
    }

    public static void refreshRegister() {
        DeviceRegisterManager.refreshRegister();
    }

    static String getConfigFallbackUrl() {
        return urlConfig.configFallbackUrl;
    }

    @Deprecated
    public static String getClientUdid() {
        return appLogService.getClientUdid();
    }

    private void notifyEventCallback(LogEvent event) {
        // Runs on the reaper thread for every EVENT message before session handling, including
        // events later diverted to a real-time send and retries.
        EventCallback callback = AppLogManager.eventCallback;
        if (callback != null) {
            callback.onEvent(event.category, event.tag, event.label, event.value, event.extValue, event.instantOnly,
                    event.extJson);
        }
    }

    public static void setRegisterType(int type) {
        DeviceRegisterManager.setRegisterType(type);
    }

    // returns whether the language was actually updated
    private boolean updateAppLanguage(String language) {
        // Writes only when the value differs from the header; pushes a new copy to LogReaper and
        // persists with commit, which blocks until written. Any error returns false.
        if (StringUtils.isEmpty(language)) {
            return false;
        }
        try {
            if (!language.equals(header.optString("app_language", null))) {
                header.put("app_language", language);
                if (logReaper != null) {
                    JSONObject reference = new JSONObject(header, HeaderUtils.COPY_KEYS);
                    logReaper.updateHeader(reference);
                }
                context.getSharedPreferences(PrefsConfig.getPrefsName(), 0).edit().putString("app_language", language)
                        .commit();
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    static String[] getRealTimeUrls() {
        return urlConfig.realTimeUrls;
    }

    public static String getCurrentSessionId() {
        return appLogService.getCurrentSessionId();
    }

    private void notifyConfigResult(boolean success) {
        WeakReference<PageListener> listenerRef = AppLogManager.configUpdateListener;
        if (listenerRef != null) {
            PageListener listener = listenerRef.get();
            if (listener != null) {
                try {
                    listener.onConfigResult(success);
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void setAppLanguageAndRegion(String language, String region) {
        appLogService.setAppLanguageAndRegion(language, region);
    }

    private void updateDeviceInfo(JSONObject info) {
        // Both updates run before the check, so a change to either one calls
        // DeviceRegisterManager.updateDeviceInfo once.
        String language = info.optString("app_language", null);
        String region = info.optString("app_region", null);
        boolean languageUpdated = updateAppLanguage(language);
        boolean regionUpdated = updateAppRegion(region);
        if (languageUpdated || regionUpdated) {
            DeviceRegisterManager.updateDeviceInfo();
            Logger.d(TAG, "updateDeviceInfo call device_register");
        }
    }

    static String[] getAppLogUrls() {
        return urlConfig.appLogUrls;
    }

    public static String getRegisterId() {
        return DeviceRegisterManager.getRegisterId();
    }

    private void notifySessionStart(long sessionId) {
        // Listener callbacks run on the reaper thread while the list monitor is held, so add and
        // remove calls from other threads wait until they return.
        List<SessionListener> listeners = sessionListeners;
        if (listeners == null) {
            return;
        }
        synchronized (listeners) {
            for (SessionListener listener : listeners) {
                listener.onSessionStart(sessionId);
            }
        }
    }

    public static void setAppTrack(JSONObject appTrack) {
        appLogService.setAppTrack(appTrack);
    }

    // returns whether the region was actually updated
    private boolean updateAppRegion(String region) {
        if (StringUtils.isEmpty(region)) {
            return false;
        }
        try {
            if (!region.equals(header.optString("app_region", null))) {
                header.put("app_region", region);
                if (logReaper != null) {
                    JSONObject reference = new JSONObject(header, HeaderUtils.COPY_KEYS);
                    logReaper.updateHeader(reference);
                }
                context.getSharedPreferences(PrefsConfig.getPrefsName(), 0).edit().putString("app_region", region)
                        .commit();
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    static String getPluginKey() {
        return urlConfig.pluginKey;
    }

    public static void onActivityCreate(Context context) {
        appLogService.onActivityCreate(context);
    }

    public static void setAppName(String name) {
        appLogService.setAppName(name);
    }

    public static boolean isUidEnabled() {
        return uidEnabled;
    }

    public static void setLastCreateActivity(String name) {
        appLogService.setLastCreateActivity(name);
    }

    public static void setInitListener(InitListener listener) {
        AppLogManager.initListener = listener;
    }

    private void updateCustomHeader(Bundle custom) {
        // Merges into any existing custom object, so keys are added or overwritten but never
        // removed. Does nothing while LogReaper is null.
        if (custom != null && custom.size() > 0 && logReaper != null) {
            try {
                JSONObject json = header.optJSONObject("custom");
                if (json == null) {
                    json = new JSONObject();
                }
                for (String key : custom.keySet()) {
                    json.put(key, custom.get(key));
                }
                header.put("custom", json);
                if (logReaper != null) {
                    JSONObject reference = new JSONObject(header, HeaderUtils.COPY_KEYS);
                    logReaper.updateHeader(reference);
                }
                ensureHeaderCopy();
            } catch (Throwable ignored) {
            }
        }
    }

    static boolean isReportEnabled() {
        // Without a policy reporting counts as enabled.
        SwitchPolicy policy = switchPolicy;
        return policy != null ? policy.isReportEnabled() : true;
    }

    public static void setCustomBatchInterval(long interval) {
        customBatchInterval = interval;
    }

    private void updateDid(JSONObject info) {
        // Runs on the reaper thread for DEVICE_ID_UPDATE. hadNoDid is read before the new id is
        // written and becomes the reInit flag, so a first device id makes handleConfigResponse
        // request one more forced config. Empty ids leave the old header values.
        Log.d(TAG, "updateDid " + info);
        if (info == null) {
            return;
        }
        boolean hadNoDid = isBadDeviceId(header.optString("device_id", null));
        String did = info.optString("device_id", null);
        String iid = info.optString("install_id", null);
        if (!StringUtils.isEmpty(did)) {
            try {
                header.put("device_id", did);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(iid)) {
            try {
                header.put("install_id", iid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (logReaper != null) {
            try {
                JSONObject reference = new JSONObject(header, HeaderUtils.COPY_KEYS);
                logReaper.updateHeader(reference);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ensureHeaderCopy();
        // Forced and async: only a recent unanswered attempt within minQueryInterval stops it.
        tryUpdateConfig(true, true, hadNoDid);
    }

    public static JSONObject getHeader() {
        return appLogService.getHeader();
    }

    @Deprecated
    public static void setPresetDeviceId(String deviceId) {
        if (initialized) {
            throw new IllegalStateException("please call before init");
        }
        DeviceRegisterManager.setPresetDeviceId(deviceId);
    }

    private void updateGoogleAid(String googleAid) {
        // Ignored until LogReaper exists. In privacy mode the id is saved to preferences but kept
        // out of the header.
        if (StringUtils.isEmpty(googleAid)) {
            return;
        }
        if (logReaper != null) {
            try {
                if (!googleAid.equals(header.optString("google_aid", null))) {
                    if (!privacyMode) {
                        header.put("google_aid", googleAid);
                        if (logReaper != null) {
                            JSONObject reference = new JSONObject(header, HeaderUtils.COPY_KEYS);
                            logReaper.updateHeader(reference);
                        }
                    }
                    context.getSharedPreferences(PrefsConfig.getPrefsName(), 0).edit()
                            .putString("google_aid", googleAid).commit();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    public static int getHttpMonitorPort() {
        return appLogService.getHttpMonitorPort();
    }

    public static void resetDeviceSyncTime() {
        appLogService.resetDeviceSyncTime();
    }

    public static void setPrivacyMode(boolean enabled) {
        appLogService.setPrivacyMode(enabled);
        DeviceRegisterManager.setPrivacyMode(enabled);
    }

    private void updateHeaderInfo(Context context, boolean childMode) {
        // DeviceInfoUtils edits header in place for the given mode; LogReaper then receives a
        // fresh copy.
        DeviceInfoUtils.updateHeader(context, header, childMode);
        if (logReaper != null) {
            try {
                JSONObject reference = new JSONObject(header, HeaderUtils.COPY_KEYS);
                logReaper.updateHeader(reference);
            } catch (JSONException e) {
                Logger.e(TAG, "updateHeader", e);
            }
        }
    }

    public static MiddlewareAppLogConfig getHeaderCustomCallback() {
        return appLogService.getHeaderCustomCallback();
    }

    public static void onEvent(Context context, String tag) {
        // The short forms fill category event_v1, value and ext value 0, instantOnly false and no
        // extJson.
        onEvent(context, "event_v1", tag, null, 0L, 0L, false, null);
    }

    public static void setPhotoInfoProvider(boolean enabled, PhotoInfoProvider provider) {
        appLogService.setPhotoInfoProvider(enabled, provider);
    }

    @Deprecated
    public static String getOpenUdid() {
        return appLogService.getOpenUdid();
    }

    public static void onEvent(Context context, String tag, String label) {
        onEvent(context, "event_v1", tag, label, 0L, 0L, false, null);
    }

    @Deprecated
    public static void setConfigUpdateListener(PageListener listener) {
        appLogService.setConfigUpdateListener(listener);
    }

    public static void requestLoggerInfo(LoggerBridge.LoggerProvider provider) {
        appLogService.requestLoggerInfo(provider);
    }

    public static AppLogManager getInstance(Context context) {
        return appLogService.getInstance(context);
    }

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue) {
        onEvent(context, category, tag, label, value, extValue, false, null);
    }

    public static void setConfigCallback(ConfigCallback callback) {
        appLogService.setConfigCallback(callback);
    }

    static AppLogManager getInstance(Context context, boolean empty) {
        // Builds the header-less instance through the short constructor: no reaper thread and
        // started stays false, so handleMessage and onEventInternal reject work. Returns null
        // after stop(), and when an instance already exists it is returned whichever constructor
        // made it.
        synchronized (LOCK) {
            if (stopped) {
                return null;
            }
            if (sInstance == null) {
                sInstance = new AppLogManager(context, empty);
                if (Logger.debug()) {
                    Logger.d("Process",
                            " AppLog = " + sInstance.toString() + " pid = " + String.valueOf(android.os.Process.myPid()));
                }
            }
        }
        // Read outside the lock; sInstance is volatile, so the assigned instance is visible here.
        return sInstance;
    }

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue,
            JSONObject extJson) {
        onEvent(context, category, tag, label, value, extValue, false, extJson);
    }

    public static void setHeaderProvider(HeaderProvider provider) {
        appLogService.setHeaderProvider(provider);
    }

    public static long getCurrentPageTime() {
        return appLogService.getCurrentPageTime();
    }

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue,
            boolean instantOnly) {
        onEvent(context, category, tag, label, value, extValue, instantOnly, null);
    }

    public static void setInstallSource(String source) {
        DeviceRegisterManager.setInstallSource(source);
    }

    static boolean isEncryptEnabled() {
        // Without a policy encryption counts as enabled.
        SwitchPolicy policy = switchPolicy;
        return policy != null ? policy.isEncryptEnabled() : true;
    }

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue,
            boolean instantOnly, JSONObject extJson) {
        // ab_sdk_version is added to the caller's extJson object only when one is given and lacks
        // the key.
        fillAbSdkVersion(extJson);
        appLogService.onEvent(context, category, tag, label, value, extValue, instantOnly, extJson);
    }

    @Deprecated
    public static void setCustomHeader(Bundle custom) {
        appLogService.setCustomHeader(custom);
    }

    static boolean isEventFilterEnabled() {
        SwitchPolicy policy = switchPolicy;
        return policy != null ? policy.isEventFilterEnabled() : true;
    }

    public static void setDatabaseName(String name) {
        appLogService.setDatabaseName(name);
    }

    public static String getExtraValue() {
        return extraValue;
    }

    @Deprecated
    public static void recordImageFailure() {
        appLogService.recordImageFailure();
    }

    @Deprecated
    public static void setUserAgent(String userAgent) {
        appLogService.setUserAgent(userAgent);
    }

    public static void startDeviceSync(Context context) {
        appLogService.startDeviceSync(context);
    }

    public static void putCommonParams(Map<String, String> params) {
        appLogService.putCommonParams(params);
    }

    @Deprecated
    public static void recordImageError(String url, int duration, int errorCode) {
        appLogService.recordImageError(url, duration, errorCode);
    }

    private static void setDeviceRegisterUrls(String[] urls, String aid) {
        DeviceRegisterManager.setDeviceRegisterUrls(urls, aid);
    }

    private static void triggerDeviceSync(Context context) {
        // Double-checked: the unlocked read is cheap, and the locked re-check pairs with
        // onDeviceIdLoaded, which sets deviceIdLoaded under the same class lock, so a deferred
        // request cannot be lost between the two.
        if (!deviceIdLoaded) {
            synchronized (AppLogManager.class) {
                if (!deviceIdLoaded) {
                    pendingDeviceSync = true;
                    return;
                }
            }
        }
        pendingDeviceSync = false;
        long now = System.currentTimeMillis();
        // Example: last sync at 1,000,000 and now 1,800,000 gives 800,000 ms, under 900,000, so no
        // sync; lastDeviceSyncTime only moves when a sync is made.
        if (now - lastDeviceSyncTime >= 900000L && NetworkUtils.isNetworkAvailable(context)) {
            lastDeviceSyncTime = now;
            DeviceSync.sync(context, getAid(), privacyMode, deviceSyncFlag);
        }
    }

    @Deprecated
    public static String getInstallId() {
        return appLogService.getInstallId();
    }

    @Deprecated
    public static void onImageSample(String url, int networkType, long time) {
        appLogService.onImageSample(url, networkType, time);
    }

    public static void setLogEnabled(boolean enabled) {
        appLogService.setLogEnabled(enabled);
    }

    public static void increaseLaunchCount() {
        appLogService.increaseLaunchCount();
    }

    @Deprecated
    public static String getExtraInfo() {
        return appLogService.getExtraInfo();
    }

    @Deprecated
    public static void recordImageSuccess() {
        appLogService.recordImageSuccess();
    }

    public static void setUidEnabled(boolean enabled) {
        appLogService.setUidEnabled(enabled);
    }

    @Deprecated
    public static String addCommonParams(String url, boolean includeExtra) {
        return NetUtils.addCommonParams(url, includeExtra);
    }

    public static String getRegisterInfo(Context context) {
        return appLogService.getRegisterInfo(context);
    }

    public static void setBaseUrl(String url) {
        appLogService.setBaseUrl(url);
    }

    public static boolean isSwitchToBdtracker() {
        // Still -1 means unset; this logs a stack trace and answers false.
        if (switchToBdtracker < 0) {
            Logger.e(TAG, Log.getStackTraceString(new RuntimeException("SwitchToBdtracker has not been set!")));
        }
        return switchToBdtracker > 0;
    }

    public static void onPause(Context context) {
        appLogService.onPause(context);
    }

    public static void setTrackedEvents(List<String> events, boolean filter) {
        appLogService.setTrackedEvents(events, filter);
    }

    public static void addSessionListener(SessionListener listener) {
        if (listener == null) {
            return;
        }
        appLogService.addSessionListener(listener);
    }

    public static void onActivityPaused(Context context, String name, int hash) {
        appLogService.onActivityPaused(context, name, hash);
    }

    public static void setEventFilterLevel(@NonNull Context context, int level) {
        appLogService.setEventFilterLevel(context, level);
    }

    @Deprecated
    public static void appendCommonParams(StringBuilder builder, boolean includeExtra) {
        NetUtils.appendCommonParams(builder, includeExtra);
    }

    private String getUserAgent() {
        return DeviceRegisterManager.getUserAgent();
    }

    public static void stop() {
        appLogService.stop();
    }

    public static void setSdkTag(String tag) {
        DeviceRegisterManager.setSdkTag(tag);
    }

    private static void fillAbSdkVersion(JSONObject extJson) {
        // An explicit ab_sdk_version in extJson wins; with a UserIdEncoder set, getAbSdkVersion
        // supplies the encoded user id text instead of the stored version.
        if (extJson == null) {
            return;
        }
        if (!extJson.has("ab_sdk_version")) {
            String version = getAbSdkVersion();
            if (!TextUtils.isEmpty(version)) {
                try {
                    extJson.put("ab_sdk_version", version);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getUserId() {
        return appLogService.getUserId();
    }

    public static void onResume(Context context) {
        appLogService.onResume(context);
    }

    @Deprecated
    public static void setGoogleAid(String googleAid) {
        if (StringUtils.isEmpty(googleAid)) {
            return;
        }
        // The value goes to ValueStore at once; the header update is queued for the reaper thread,
        // where updateGoogleAid applies it.
        ValueStore.setGoogleAid(googleAid);
        AppLogManager manager = sInstance;
        if (manager != null) {
            AppLogMessage message = new AppLogMessage(MessageType.UPDATE_GOOGLE_AID);
            message.data = googleAid;
            manager.enqueueMessage(message);
        }
    }

    void clearSessionState() {
        // Closes the foreground session once it is inactive and idle for at least sessionInterval.
        // The reaper calls this at start and after a timed wait ends empty. Background sessions
        // are left for switchSession to replace.
        Session current = this.currentSession;
        if (current != null && !current.isBackground) {
            long now = System.currentTimeMillis();
            Session session = this.currentSession;
            // Example: paused at 100,000 with a 30,000 ms interval, the session closes at any
            // check from 130,000 on; an active session is never closed here.
            if (!session.isActive && now - session.lastActiveTime >= sessionInterval) {
                // close current session
                flushSessionStats();
                this.currentSession = null;
                SessionEndTask task = new SessionEndTask();
                task.session = session;
                enqueueTask(task);
            }
        }
    }

    void flushSessionStats() {
        // Writes the image counters as one image/stats event and up to five image/sample events
        // into the current session, then resets counters and samples. The counters are reset even
        // when the session has no database id, so those counts are not written.
        Session session = this.currentSession;
        if (session == null) {
            return;
        }
        LogDatabase logDatabase = LogDatabase.getInstance(context);
        int count = 0;
        int successCount = cntSuccess.getAndSet(0);
        int failureCount = cntFailure.getAndSet(0);
        if (session != null && session.id > 0L) {
            if (successCount > 0 || failureCount > 0) {
                LogEvent stats = new LogEvent();
                stats.category = "image";
                stats.tag = "stats";
                stats.value = successCount;
                stats.extValue = failureCount;
                stats.timestamp = session.lastActiveTime;
                stats.sessionId = session.id;
                logDatabase.insertEvent(stats);
            }
            // Samples are written only while allowOldImageSample is on; otherwise they are
            // discarded first.
            if (!allowOldImageSample) {
                imageSamples.clear();
            }
            Iterator<ImageSample> iterator = imageSamples.iterator();
            // The do/while writes at most five samples: count reaches 1 to 5 after each write and
            // the loop stops at 5, matching the five-entry cap.
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                ImageSample sample = iterator.next();
                LogEvent event = new LogEvent();
                event.category = "image";
                event.tag = "sample";
                event.label = sample.url;
                event.value = sample.networkType;
                event.extValue = sample.time;
                event.timestamp = sample.timestamp;
                event.sessionId = session.id;
                logDatabase.insertEvent(event);
            } while (++count < 5);
        }
        imageSamples.clear();
    }

    /**
     * Runs on the reaper thread with a response whose magic_tag was checked. Applies server time,
     * push list, sampling, intervals, monitor port, register throttle, event filter, phone-detail
     * switch and real-time events, saves the changes in one SharedPreferences commit, then
     * notifies listeners.
     */
    void handleConfigResponse(JSONObject response, boolean reInit) {
        if (response == null) {
            return;
        }
        // Stamping time and version first means even a config with no usable keys resets the fetch
        // timer.
        lastConfigTime = System.currentTimeMillis();
        configVersion = currentConfigVersion;
        try {
            long serverTime = response.optLong("server_time");
            if (serverTime > 0L) {
                JSONObject timeSync = new JSONObject();
                timeSync.put("server_time", serverTime);
                // server_time is stored as sent; local_time is taken in seconds at receipt.
                timeSync.put("local_time", System.currentTimeMillis() / 1000L);
                serverTimeInfo = timeSync;
                if (logReaper != null) {
                    logReaper.setServerTimeInfo(serverTimeInfo);
                }
            }
        } catch (Exception ignored) {
        }
        JSONObject config = response.optJSONObject("config");
        if (config == null) {
            config = new JSONObject();
        }
        String pushList = null;
        try {
            JSONArray array = config.optJSONArray("allow_push_list");
            if (array != null) {
                // The set is rebuilt under LOCK; allowPushList keeps the raw array text returned
                // by getAllowPushList.
                synchronized (LOCK) {
                    fillAllowPushSet(allowPushSet, array);
                }
                pushList = array.toString();
                allowPushList = pushList;
            }
        } catch (Exception ignored) {
        }
        boolean oldImageSample = optBooleanConfig(config, "allow_old_image_sample", false);
        boolean sampleChanged;
        if (oldImageSample != allowOldImageSample) {
            allowOldImageSample = oldImageSample;
            sampleChanged = true;
        } else {
            sampleChanged = false;
        }
        long sessionSeconds = config.optLong("session_interval", 0L);
        boolean intervalsChanged = false;
        // Seconds in the range 15 to 300 become milliseconds: 45 gives 45,000, while 10 or a
        // missing key leaves the interval unchanged.
        if (sessionSeconds >= 15L && sessionSeconds <= 300L) {
            long newSessionInterval = sessionSeconds * 1000L;
            if (newSessionInterval != sessionInterval) {
                sessionInterval = newSessionInterval;
                intervalsChanged = true;
            }
        }
        // A missing key gives 60, so 60,000 ms. When valid and changed, LogReaper gets the custom
        // interval instead if that one is valid, so a custom value always wins over the server's.
        long batchInterval = config.optLong("batch_event_interval", 60L) * 1000L;
        if (isValidBatchInterval(batchInterval) && batchInterval != batchEventInterval) {
            batchEventInterval = batchInterval;
            if (logReaper != null) {
                logReaper.setBatchInterval(isValidBatchInterval(customBatchInterval) ? customBatchInterval
                        : batchEventInterval);
            }
            intervalsChanged = true;
        }
        // Allowed range is 30 min to 48 h. Example: 600 s gives 600,000 ms, below 1,800,000, so it
        // becomes 21,600,000.
        long newFetchInterval = config.optLong("fetch_interval", 21600L) * 1000L;
        if (newFetchInterval < 1800000L || newFetchInterval > 172800000L) {
            // default value if the value sent back is invalid
            newFetchInterval = 21600000L;
        }
        if (newFetchInterval != fetchInterval) {
            fetchInterval = newFetchInterval;
            intervalsChanged = true;
        }
        // A missing key reads as 0, which differs from the default 1 and so counts as a change.
        int launchTimely = config.optInt("send_launch_timely");
        if (launchTimely != sendLaunchTimely) {
            sendLaunchTimely = launchTimely;
            if (logReaper != null) {
                logReaper.setSendLaunchTimely(sendLaunchTimely);
            }
            intervalsChanged = true;
        }
        int monitorPort = config.optInt("http_monitor_port");
        boolean portChanged;
        // Only a positive port that differs replaces the current one.
        if (monitorPort > 0 && monitorPort != httpMonitorPort) {
            httpMonitorPort = monitorPort;
            portChanged = true;
        } else {
            portChanged = false;
        }
        // Any non-zero value turns throttling on; the flag is a static field of
        // DeviceRegisterRequest.
        boolean throttle = config.optInt("device_register_throttle", 0) != 0;
        Logger.d(TAG, "get_deviceRegisterThrottle: " + throttle);
        boolean throttleChanged;
        if (throttle != DeviceRegisterRequest.throttleEnabled) {
            Logger.d(TAG, "change_deviceRegisterThrottle: " + DeviceRegisterRequest.throttleEnabled);
            DeviceRegisterRequest.throttleEnabled = throttle;
            throttleChanged = true;
        } else {
            throttleChanged = false;
        }
        // Rebuilt from each config while a filter level is set.
        if (eventFilterLevel > 0) {
            eventFilter = EventFilter.fromConfig(context, config);
        }
        int forbidPhoneInfo = config.optInt("forbid_report_phone_detail_info", -1);
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefsConfig.getPrefsName(), 0).edit();
        // -1 marks the key as absent and leaves the saved flag alone; 0 allows and a positive
        // value forbids phone detail, after which the header, its snapshot and LogReaper's copy
        // are refreshed.
        if (forbidPhoneInfo >= 0) {
            editor.putInt("forbid_report_phone_detail_info", forbidPhoneInfo);
            boolean forbid = forbidPhoneInfo > 0;
            forbidPhoneDetail = forbid;
            DeviceRegisterManager.setForbidPhoneDetail(forbid);
            DeviceInfoUtils.refreshPhoneDetail(header);
            ensureHeaderCopy();
            if (logReaper != null) {
                logReaper.refreshHeader();
            }
        }
        // All four interval values are written together when any one changed.
        if (intervalsChanged) {
            editor.putLong("session_interval", sessionInterval);
            editor.putLong("batch_event_interval", batchEventInterval);
            editor.putLong("fetch_interval", fetchInterval);
            editor.putInt("send_launch_timely", sendLaunchTimely);
        }
        if (pushList != null) {
            editor.putString("allow_push_list", pushList);
        }
        if (sampleChanged) {
            editor.putBoolean("allow_old_image_sample", allowOldImageSample);
        }
        if (portChanged) {
            editor.putInt("http_monitor_port", httpMonitorPort);
        }
        if (throttleChanged) {
            Logger.d(TAG, "save_deviceRegisterThrottle: " + throttle);
            editor.putBoolean("device_register_throttle", throttle);
        }
        editor.putLong("app_log_last_config_time", lastConfigTime);
        editor.putInt("app_log_last_config_version", configVersion);
        try {
            // realTimeEvents is cleared even when the array is missing, so a config without
            // real_time_events turns real-time sending off and removes the saved list.
            JSONArray array = config.optJSONArray("real_time_events");
            realTimeEvents.clear();
            if (array != null && array.length() > 0) {
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    String name = array.getString(i);
                    if (!StringUtils.isEmpty(name)) {
                        realTimeEvents.put(name, "timely");
                    }
                }
                editor.putString("real_time_events", array.toString());
            } else {
                editor.remove("real_time_events");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        editor.commit();
        notifyConfigReceived(config);
        notifyConfigUpdate();
        // One follow-up forced fetch per instance, asked for when the fetch that produced this
        // response had reInit set.
        if (reInit && !configRequested) {
            configRequested = true;
            tryUpdateConfig(true, true, false);
        }
    }

    /**
     * Runs on the reaper thread. switchSession is called as background, so an existing session
     * that is active or recently active is kept and a stale one is replaced by a background
     * session. Without a session the event is counted as dropped.
     */
    void handleEvent(LogEvent event) {
        notifyEventCallback(event);
        switchSession(event.timestamp, true);
        if (currentSession == null) {
            LogErrorReporter.report(1, 4, null);
            AppLogMonitor.recordEventCount(event.category, Monitor.ReportStage.f_no_session);
            return;
        }
        // event_v3 events share eventIndex with the session start marker; other categories use
        // eventIndexV1.
        if ("event_v3".equalsIgnoreCase(event.category)) {
            event.eventIndex = eventIndex.getAndIncrement();
        } else {
            event.eventIndex = eventIndexV1.getAndIncrement();
        }
        event.sessionId = currentSession.id;
        // A real-time event is not inserted here; a failed send re-queues it as a retry that comes
        // back through this method.
        if (tryReportRealTimeEvent(event)) {
            return;
        }
        long id = LogDatabase.getInstance(context).insertEvent(event);
        // A positive row id counts as stored and may wake the task queue; a negative id is counted
        // as an insert failure.
        if (id > 0L) {
            event.id = id;
            tryNotifyFlush();
        }
        if (id < 0L) {
            AppLogMonitor.recordEventCount(event.category, Monitor.ReportStage.f_db_insert);
        }
    }

    /**
     * Builds a new set with only positive ids, so [3, 0, -1, 3] gives {3}; getInt throws
     * JSONException for a non-numeric entry.
     */
    HashSet<Integer> parseAllowPushSet(JSONArray array) throws JSONException {
        HashSet<Integer> set = new HashSet<>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            int id = array.getInt(i);
            if (id > 0) {
                set.add(id);
            }
        }
        return set;
    }

    void fillAllowPushSet(HashSet<Integer> set, JSONArray array) throws JSONException {
        // Clears first, so the set mirrors the latest array; callers hold LOCK.
        if (set != null && array != null) {
            set.clear();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                int id = array.getInt(i);
                if (id > 0) {
                    set.add(id);
                }
            }
        }
    }

    void addImageSample(ImageSample sample) {
        // Keeps the five newest samples: adding a sixth drops the oldest.
        if (imageSamples.size() >= 5) {
            imageSamples.removeFirst();
        }
        imageSamples.add(sample);
    }

    void handleMessage(AppLogMessage message) {
        // With debug mode on and logging off, page, event and misc-log messages are dropped
        // without counting; other types still run.
        if (debugMode && !logEnabled) {
            MessageType type = message.type;
            if (MessageType.PAGE_START == type || MessageType.PAGE_END == type || MessageType.EVENT == type
                    || MessageType.SAVE_MISC_LOG == type) {
                return;
            }
        }
        // Before start and after stop every message is dropped, releasing any latch so a caller
        // waiting in clearOrResetWhenSwitchChildMode returns.
        if (!started) {
            if (message != null) {
                Object data = message.data;
                if (data instanceof LogEvent) {
                    AppLogMonitor.recordEventCount(((LogEvent) data).category, Monitor.ReportStage.f_not_init);
                }
            }
            releaseLatch(message);
            return;
        }
        if (stopped) {
            if (message != null) {
                Object data = message.data;
                if (data instanceof LogEvent) {
                    AppLogMonitor.recordEventCount(((LogEvent) data).category, Monitor.ReportStage.f_stop);
                }
            }
            releaseLatch(message);
            return;
        }
        switch (message.type) {
            case EVENT: {
                Object data = message.data;
                if (data instanceof LogEvent) {
                    handleEvent((LogEvent) data);
                }
                break;
            }
            case PAGE_START: {
                // A page start opens a new foreground session when the current one is background
                // or idle past sessionInterval, and otherwise marks it active again.
                switchSession(message.value, false);
                long time = message.value;
                Session session = this.currentSession;
                String sessionUuid = session != null ? session.uuid : "";
                PageTracker.getInstance(context).onPageStart(time, sessionUuid);
                tryNotifyFlush();
                break;
            }
            case PAGE_END: {
                long time = message.value;
                Session session = this.currentSession;
                String sessionUuid = session != null ? session.uuid : "";
                PageTracker.getInstance(context).onPageEnd(time, sessionUuid);
                Object data = message.data;
                if (data instanceof PageEndRecord) {
                    // message.value is the pause time captured by handlePause.
                    handlePageEnd((PageEndRecord) data, message.value);
                }
                tryNotifyFlush();
                break;
            }
            case SAVE_MISC_LOG:
                if (!StringUtils.isEmpty(message.extra)) {
                    Object data = message.data;
                    if (data instanceof JSONObject) {
                        saveMiscLog(message.extra, (JSONObject) data);
                    }
                }
                break;
            case IMAGE_SAMPLE: {
                Object data = message.data;
                if (data instanceof ImageSample) {
                    addImageSample((ImageSample) data);
                }
                break;
            }
            case CONFIG_UPDATE:
                if (message.data instanceof JSONObject) {
                    boolean reInit = false;
                    try {
                        // extra carries reInit as text from requestConfig; Boolean.valueOf gives
                        // false for anything but "true" in any case.
                        reInit = Boolean.valueOf(message.extra);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handleConfigResponse((JSONObject) message.data, reInit);
                }
                // The result is reported as success even when data was not a JSONObject.
                notifyConfigResult(true);
                break;
            case UA_UPDATE: {
                Object data = message.data;
                if (data instanceof String) {
                    updateUserAgent((String) data);
                }
                break;
            }
            case SAVE_DNS_REPORT: {
                long time = message.value;
                if (time > 0L) {
                    saveDnsReportTime(time);
                }
                break;
            }
            case CUSTOMER_HEADER_UPDATE: {
                Object data = message.data;
                if (data instanceof Bundle) {
                    updateCustomHeader((Bundle) data);
                }
                break;
            }
            case DEVICE_ID_UPDATE: {
                Object data = message.data;
                if (data instanceof JSONObject) {
                    updateDid((JSONObject) data);
                }
                break;
            }
            case UPDATE_GOOGLE_AID: {
                Object data = message.data;
                if (data instanceof String) {
                    updateGoogleAid((String) data);
                }
                break;
            }
            case UPDATE_APP_LANGUAGE_REGION: {
                Object data = message.data;
                if (data instanceof JSONObject) {
                    updateDeviceInfo((JSONObject) data);
                }
                break;
            }
            case CLEAR_WHEN_SWITCH_CHILD_MODE: {
                // The latch is counted down after the work, so the waiting caller resumes only
                // once the clear is done.
                clearWhenChildModeChanged(message.value > 0L);
                CountDownLatch latch = message.latch;
                if (latch != null) {
                    latch.countDown();
                }
                break;
            }
            case RESET_WHEN_SWITCH_CHILD_MODE: {
                DeviceRegisterParams params = null;
                Object data = message.data;
                long statRatio;
                if (data instanceof Pair) {
                    // statRatio defaults to 0 and params to null when data is not a Pair.
                    params = (DeviceRegisterParams) ((Pair) data).first;
                    statRatio = (Long) ((Pair) data).second;
                } else {
                    statRatio = 0L;
                }
                resetChildModeState(message.value > 0L, statRatio, params);
                CountDownLatch latch = message.latch;
                if (latch != null) {
                    latch.countDown();
                }
                break;
            }
            case FLUSH_EVENT:
                flushSessionLocked();
                break;
            default:
                break;
        }
    }

    public void setGaidEnabled(boolean enabled) {
        DeviceRegisterManager.setGaidEnabled(context, enabled);
    }

    void recordImageSample(String url, int networkType, long time) {
        // Only while allowOldImageSample is on; the sample is stamped with the current time and
        // added on the reaper thread.
        if (!allowOldImageSample) {
            return;
        }
        ImageSample sample = new ImageSample(url, networkType, time, System.currentTimeMillis());
        AppLogMessage message = new AppLogMessage(MessageType.IMAGE_SAMPLE);
        message.data = sample;
        enqueueMessage(message);
    }

    void handlePageEnd(PageEndRecord record, long time) {
        // Background sessions ignore pauses. Marking the session inactive with lastActiveTime set
        // to the pause time starts the idle countdown used by switchSession and clearSessionState.
        Session session = this.currentSession;
        if (session == null) {
            Logger.w(TAG, "no session when onPause: " + record.name);
            return;
        }
        if (session.isBackground) {
            Logger.w(TAG, "non-page session when onPause: " + record.name);
            return;
        }
        session.isActive = false;
        session.lastActiveTime = time;
        record.sessionId = session.id;
        LogDatabase.getInstance(context).insertPageEnd(record, time);
        // Counters and samples are saved to stats_value without being reset, keyed by the session
        // uuid; loadSessionState restores them only when the app restarts into that same session.
        try {
            JSONObject stats = new JSONObject();
            int successCount = cntSuccess.get();
            int failureCount = cntFailure.get();
            stats.put("session_id", this.currentSession.uuid);
            stats.put("cnt_success", successCount);
            stats.put("cnt_failure", failureCount);
            JSONArray array = new JSONArray();
            for (ImageSample sample : imageSamples) {
                JSONObject item = new JSONObject();
                item.put("url", sample.url);
                item.put("networktype", sample.networkType);
                item.put("time", sample.time);
                item.put("timestamp", sample.timestamp);
                array.put(item);
            }
            if (array.length() > 0) {
                stats.put("samples", array);
            }
            SharedPreferences.Editor editor = context.getSharedPreferences(PrefsConfig.getPrefsName(), 0).edit();
            editor.putString("stats_value", stats.toString());
            editor.commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * Needs started, a session with a positive id, a category and data. Text over 50,000
     * characters is reported but still inserted.
     */
    void saveMiscLog(String category, JSONObject data) {
        try {
            Session session = this.currentSession;
            long sessionId;
            if (session != null) {
                sessionId = session.id;
            } else {
                sessionId = 0L;
            }
            if (started && sessionId > 0L && !StringUtils.isEmpty(category) && data != null) {
                String value = data.toString();
                long id = LogDatabase.getInstance(context).insertMiscLog(sessionId, category, value);
                if (value != null && value.length() > 50000) {
                    LogErrorReporter.report(5, 0, new Object[]{"misc", category, "", value.length()});
                    AppLogMonitor.recordCount(Monitor.MonitorType.log_data, Monitor.ReportStage.f_log_size_limit);
                }
                if (id < 0L) {
                    AppLogMonitor.recordCount(Monitor.MonitorType.log_data, Monitor.ReportStage.f_db_insert);
                }
            } else if (!started) {
                AppLogMonitor.recordCount(Monitor.MonitorType.log_data, Monitor.ReportStage.f_not_init);
            } else {
                AppLogMonitor.recordCount(Monitor.MonitorType.log_data, Monitor.ReportStage.f_block);
            }
        } catch (Exception ignored) {
        }
    }

    void incrementFailure() {
        cntFailure.incrementAndGet();
    }

    void incrementSuccess() {
        cntSuccess.incrementAndGet();
    }

    void saveDnsReportTime(long time) {
        // commit blocks the reaper thread until the value is written.
        SharedPreferences.Editor editor = context.getSharedPreferences(PrefsConfig.getPrefsName(), 0).edit();
        editor.putLong("dns_report_time", time);
        editor.commit();
    }

    /**
     * Sends the config request and, on a response carrying magic_tag, queues it as CONFIG_UPDATE
     * for the reaper thread instead of applying it here; returns true only in that case. Every
     * error is counted and returns false.
     */
    boolean requestConfig(String data, boolean reInit) {
        try {
            JSONObject body = new JSONObject(data);
            String[] keyIv = fillKeyIvForEncryptResp(body, false);
            String request = body.toString();
            Logger.d(TAG, "app_log_config: " + data);
            byte[] bytes = request.getBytes("UTF-8");
            long now = System.currentTimeMillis();
            // A request within 10 min of the previous one is a retry: plain URLs get
            // config_retry=b and postEncrypted receives the flag.
            boolean retry = now - lastConfigRequestTime < 600000L;
            lastConfigRequestTime = now;
            String response = null;
            boolean useFallback = false;
            int attempt = 0;
            // Attempt 0 uses getConfigUrl and attempt 1 getConfigFallbackUrl; every path that
            // obtains a response breaks out of the loop.
            while (attempt < 2) {
                byte[] copy = bytes.clone();
                String baseUrl = getConfigUrl();
                if (useFallback) {
                    baseUrl = getConfigFallbackUrl();
                }
                String url = UrlHelper.addQuery(NetUtils.addCommonParams(baseUrl, true), UrlHelper.CONFIG_PARAMS);
                Throwable failure = null;
                try {
                    // Without a context or with encryption off, only the plain post is tried.
                    if (context == null || !isEncryptEnabled()) {
                        if (retry) {
                            url = url + "&config_retry=b";
                        }
                        response = NetUtils.post(url, bytes, true, "application/octet-stream;tt-data=b", false, false,
                                false);
                        break;
                    }
                    boolean sent = false;
                    try {
                        // keyIv goes with the encrypted post. A RuntimeException falls through to
                        // the plain post below; other exceptions land in failure and skip it.
                        response = NetUtils.postEncrypted(url, copy, context, retry, keyIv, null, false, false);
                        sent = true;
                    } catch (RuntimeException ignored) {
                    }
                    if (sent) {
                        break;
                    }
                } catch (Throwable t) {
                    failure = t;
                }
                if (failure == null) {
                    // encrypted request failed, fall back to the plain request
                    try {
                        AppLogMonitor.recordCount(Monitor.MonitorType.config, Monitor.ReportStage.f_to_bytes);
                        if (retry) {
                            url = url + "&config_retry=b";
                        }
                        response = NetUtils.post(url, bytes, true, "application/octet-stream;tt-data=b", false, false,
                                false);
                        break;
                    } catch (Throwable t) {
                        failure = t;
                    }
                }
                if (attempt == 0) {
                    AppLogMonitor.recordCount(Monitor.MonitorType.config, Monitor.ReportStage.f_net);
                }
                // Example: a 503 on the primary URL stamps lastConfigTime and throws, so the
                // fallback URL is not tried and the next unforced fetch waits a full
                // fetchInterval.
                if (failure instanceof HttpException) {
                    int status = ((HttpException) failure).getStatusCode();
                    if (status >= 500 && status < 600) {
                        // server error: treat as fetched to avoid hammering the server
                        lastConfigTime = System.currentTimeMillis();
                        configVersion = currentConfigVersion;
                        SharedPreferences.Editor editor = context.getSharedPreferences(PrefsConfig.getPrefsName(), 0)
                                .edit();
                        editor.putLong("app_log_last_config_time", lastConfigTime);
                        editor.putInt("app_log_last_config_version", configVersion);
                        editor.commit();
                        throw failure;
                    }
                }
                // Any other failure on the primary URL moves on to the fallback; a failure there
                // is rethrown and counted as f_exception.
                if (attempt > 0) {
                    throw failure;
                }
                attempt++;
                useFallback = true;
            }
            if (response != null && response.length() != 0) {
                Logger.v(TAG, "app_log_config response: " + response);
                JSONObject result = new JSONObject(response);
                // A missing or different magic_tag counts as a bad response.
                if (!"ss_app_log".equals(result.optString("magic_tag"))) {
                    AppLogMonitor.recordCount(Monitor.MonitorType.config, Monitor.ReportStage.f_resp_error);
                    return false;
                }
                AppLogMessage message = new AppLogMessage(MessageType.CONFIG_UPDATE);
                message.data = result;
                message.extra = String.valueOf(reInit);
                enqueueMessage(message);
                return true;
            }
            AppLogMonitor.recordCount(Monitor.MonitorType.config, Monitor.ReportStage.f_resp_error);
            return false;
        } catch (Throwable t) {
            AppLogMonitor.recordCount(Monitor.MonitorType.config, Monitor.ReportStage.f_exception);
            Logger.w(TAG, "updateConfig exception: " + t);
            return false;
        }
    }

    /**
     * stopped and the 2000 cap are checked under the queue's monitor, which the reaper also waits
     * on. At the cap the oldest message is evicted, counted as f_overflow and its latch released;
     * the new one is then added and the reaper woken.
     */
    void enqueueMessage(AppLogMessage message) {
        if (message == null) {
            return;
        }
        synchronized (eventQueue) {
            if (stopped) {
                reportMessageMonitor(message, Monitor.ReportStage.f_stop);
                releaseLatch(message);
                return;
            }
            if (eventQueue.size() >= 2000) {
                AppLogMessage evicted = eventQueue.poll();
                reportMessageMonitor(evicted, Monitor.ReportStage.f_overflow);
                releaseLatch(evicted);
            }
            eventQueue.add(message);
            eventQueue.notify();
        }
    }

    private static void releaseLatch(AppLogMessage message) {
        if (message != null && message.latch != null) {
            message.latch.countDown();
        }
    }

    void enqueueTask(LogTask task) {
        if (task == null) {
            return;
        }
        // Stamping lastFlushTime on every task means tryNotifyFlush only wakes LogReaper after 60
        // s without a new task. At 2000 tasks the oldest is dropped and counted.
        lastFlushTime = System.currentTimeMillis();
        synchronized (taskQueue) {
            if (taskQueue.size() >= 2000 && taskQueue.poll() != null) {
                AppLogMonitor.recordCount(Monitor.MonitorType.pack, Monitor.ReportStage.f_log_overflow);
            }
            taskQueue.add(task);
            taskQueue.notify();
        }
    }

    public boolean isNewUser() {
        return DeviceRegisterManager.isNewDevice();
    }

    void tryNotifyFlush() {
        // Example: last flush at 0 and now 61,000 wakes the consumer; at 60,000 or earlier nothing
        // happens. No task is added.
        long now = System.currentTimeMillis();
        if (now - lastFlushTime > 60000L) {
            lastFlushTime = now;
            synchronized (taskQueue) {
                taskQueue.notify();
            }
        }
    }

    /**
     * Part of stop(), run under LOCK. Releases every queued latch before clearing, sets stopFlag,
     * clears tasks and wakes all waiters, then closes the database.
     */
    void clearQueues() {
        networkMonitor.stop();
        synchronized (eventQueue) {
            for (AppLogMessage queued : eventQueue) {
                releaseLatch(queued);
            }
            eventQueue.clear();
            eventQueue.notify();
        }
        stopFlag.set(true);
        synchronized (taskQueue) {
            taskQueue.clear();
            taskQueue.notifyAll();
        }
        LogDatabase.closeDatabase();
    }

    // session switch logic for page navigation, must be called under worker thread
    void switchSession(long now, boolean background) {
        // Keeps the current session when it is active or idle less than sessionInterval, unless it
        // is a background session and a foreground start arrives. Example with a 30,000 ms
        // interval and a paused foreground session last active at 100,000: a background event at
        // 125,000 keeps it, a page start at 140,000 opens a new one.
        LogDatabase logDatabase = LogDatabase.getInstance(context);
        Session session = this.currentSession;
        boolean keepSession = session != null && (session.isActive || now - session.lastActiveTime < sessionInterval)
                && (!session.isBackground || background);
        if (keepSession) {
            // Only foreground calls refresh activity; background events keep the session without
            // extending its idle time.
            if (!background) {
                session.isActive = true;
                session.lastActiveTime = now;
            }
            return;
        }
        // Stats are written into the old session before it is replaced.
        flushSessionStats();
        Session oldSession = this.currentSession;
        Session newSession = new Session();
        newSession.uuid = generateUuid();
        newSession.startTime = now;
        // Counters restart per session and the session takes index 0, so the first event_v3 event
        // gets 1.
        resetEventIndex();
        newSession.eventIndex = eventIndex.getAndIncrement();
        newSession.lastActiveTime = newSession.startTime;
        newSession.reportStatus = 0;
        newSession.appVersion = DeviceInfoUtils.getVersionName();
        newSession.updateVersionCode = DeviceInfoUtils.getUpdateVersionCode();
        newSession.isBackground = background;
        if (!background) {
            newSession.isActive = true;
        }
        // A failed insert leaves no current session; events are then dropped until a later switch
        // succeeds.
        long id = logDatabase.insertSession(newSession);
        if (id > 0L) {
            newSession.id = id;
            this.currentSession = newSession;
            Logger.i(TAG, "start new session " + newSession.uuid);
            notifySessionStart(id);
        } else {
            this.currentSession = null;
        }
        // The end task carries the old session, possibly null, and the new session as nextSession
        // when it is foreground; initState becomes 6 only if it is not yet positive.
        if (oldSession != null || this.currentSession != null) {
            SessionEndTask task = new SessionEndTask();
            task.session = oldSession;
            if (initState <= 0) {
                initState = 6;
            }
            Session next = this.currentSession;
            if (next != null && !next.isBackground) {
                task.nextSession = next;
            }
            enqueueTask(task);
        }
    }

    /**
     * Restores config state saved by handleConfigResponse. The fetch time is restored only when
     * saved under the current config version, so an app update makes the next check fetch.
     */
    void loadPrefs() {
        try {
            AppInfoProvider provider = AppLogManager.appInfoProvider;
            if (provider != null) {
                currentConfigVersion = provider.getVersionCode();
            }
            long now = System.currentTimeMillis();
            int index = 0;
            SharedPreferences prefs = context.getSharedPreferences(PrefsConfig.getPrefsName(), 0);
            if ((configVersion = prefs.getInt("app_log_last_config_version", 0)) == currentConfigVersion) {
                long time = prefs.getLong("app_log_last_config_time", 0L);
                // A saved time in the future, such as after a clock change, is clamped to now:
                // saved 2,000 with now 1,500 gives 1,500.
                lastConfigTime = time <= now ? time : now;
            }
            try {
                String pushList = prefs.getString("allow_push_list", null);
                // allowPushList becomes null when nothing was saved, and getAllowPushList then
                // returns null.
                allowPushList = pushList;
                if (pushList != null) {
                    synchronized (LOCK) {
                        fillAllowPushSet(allowPushSet, new JSONArray(pushList));
                    }
                }
            } catch (Exception e) {
                Logger.w(TAG, "load allow_push_list exception: " + e);
            }
            allowOldImageSample = prefs.getBoolean("allow_old_image_sample", false);
            try {
                String events = prefs.getString("real_time_events", null);
                if (!StringUtils.isEmpty(events)) {
                    JSONArray array = new JSONArray(events);
                    if (array.length() > 0) {
                        int length = array.length();
                        for (; index < length; index++) {
                            String name = array.getString(index);
                            if (!StringUtils.isEmpty(name)) {
                                realTimeEvents.put(name, "timely");
                            }
                        }
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Restores intervals and switches saved by handleConfigResponse and setEventFilterLevel; a
     * session interval outside 15 s to 5 min keeps the current value. Image counters and samples
     * come back only when stats_value belongs to the session being resumed.
     */
    void loadSessionState(Session session) {
        try {
            imageSamples.clear();
            int index = 0;
            SharedPreferences prefs = context.getSharedPreferences(PrefsConfig.getPrefsName(), 0);
            long interval = prefs.getLong("session_interval", 30000L);
            if (interval >= 15000L && interval <= 300000L) {
                sessionInterval = interval;
            }
            // The batch interval from preferences is not range-checked here; a valid custom
            // interval replaces it.
            batchEventInterval = prefs.getLong("batch_event_interval", 60000L);
            if (isValidBatchInterval(customBatchInterval)) {
                long current = batchEventInterval;
                long custom = customBatchInterval;
                if (current != custom) {
                    batchEventInterval = custom;
                }
            }
            sendLaunchTimely = prefs.getInt("send_launch_timely", 1);
            eventFilterLevel = prefs.getInt("event_filter", 0);
            fetchInterval = prefs.getLong("fetch_interval", 21600000L);
            httpMonitorPort = prefs.getInt("http_monitor_port", 0);
            DeviceRegisterRequest.throttleEnabled = prefs.getBoolean("device_register_throttle", false);
            if (session == null) {
                return;
            }
            String statsValue = prefs.getString("stats_value", null);
            if (StringUtils.isEmpty(statsValue)) {
                return;
            }
            JSONObject stats = new JSONObject(statsValue);
            String oldSessionId = stats.optString("session_id", null);
            if (oldSessionId != null && oldSessionId.equals(session.uuid)) {
                int successCount = stats.optInt("cnt_success", 0);
                int failureCount = stats.optInt("cnt_failure", 0);
                if (successCount > 0) {
                    cntSuccess.addAndGet(successCount);
                }
                if (failureCount > 0) {
                    cntFailure.addAndGet(failureCount);
                }
                if (stats.isNull("samples")) {
                    return;
                }
                JSONArray samples = stats.getJSONArray("samples");
                int length = samples.length();
                // At most five samples, matching the addImageSample cap; samples with an empty url
                // are skipped.
                if (length > 5) {
                    length = 5;
                }
                for (; index < length; index++) {
                    JSONObject item = samples.getJSONObject(index);
                    String url = item.optString("url", null);
                    int networkType = item.getInt("networktype");
                    long time = item.getLong("time");
                    long timestamp = item.getLong("timestamp");
                    if (!StringUtils.isEmpty(url)) {
                        ImageSample sample = new ImageSample(url, networkType, time, timestamp);
                        imageSamples.add(sample);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    boolean startOnce() {
        // Synchronized on header so concurrent callers wait for one attempt and all get its
        // result; a failed attempt is not retried.
        synchronized (header) {
            if (startAttempted) {
                return startResult;
            }
            boolean result = startResult = startLogReaper();
            startAttempted = true;
            return result;
        }
    }

    void requestConfigUpdate(boolean async, boolean reInit) {
        // Unforced, so tryUpdateConfig's time checks decide; the reaper calls this after every
        // loop pass.
        tryUpdateConfig(async, false, reInit);
    }

    public DeviceIdProvider getDeviceIdProvider() {
        return DeviceIdProvider.getInstance(context);
    }

    /**
     * total_success is measured from the first attempt of a run and recorded once; success
     * measures this attempt from startTime. configInFlight is cleared whatever the outcome so the
     * next tryUpdateConfig may proceed. Failure is reported to the listener here; success is
     * reported when CONFIG_UPDATE is handled.
     */
    boolean doUpdateConfig(String data, boolean reInit, long startTime) {
        IN_CONFIG_REQUEST.set(Boolean.TRUE);
        boolean result = requestConfig(data, reInit);
        if (result) {
            long now = System.currentTimeMillis();
            if (configStartTime > 0L) {
                AppLogMonitor.recordDuration(Monitor.MonitorType.config, Monitor.ReportStage.total_success,
                        now - configStartTime);
                configStartTime = 0L;
            }
            AppLogMonitor.recordDuration(Monitor.MonitorType.config, Monitor.ReportStage.success, now - startTime);
        }
        Object lock = CONFIG_LOCK;
        synchronized (lock) {
            configInFlight = false;
            try {
                lock.notifyAll();
            } catch (Exception ignored) {
            }
        }
        IN_CONFIG_REQUEST.remove();
        if (!result) {
            notifyConfigResult(false);
        }
        return result;
    }

    /**
     * Runs on the caller's thread. duration is whole seconds since lastPauseTime, at least 1.
     * Example: resumed at 10,000 and paused at 15,500 gives 5. An unmatched pause treats the page
     * as started 1,010 ms ago, giving 1.
     */
    void handlePause(PageInfo page) {
        if (started && page != null) {
            String name = page.name;
            long now = System.currentTimeMillis();
            PageInfo current = currentPage;
            if (current == null || current != null && current.id != page.id) {
                Logger.w(TAG, "unmatched onPause: " + name + " " + (current != null ? current.name : "(null)"));
                lastPauseTime = now - 1010L;
            }
            currentPage = null;
            int duration = (int) ((now - lastPauseTime) / 1000L);
            if (duration <= 0) {
                duration = 1;
            }
            lastPauseTime = now;
            if (Logger.debug()) {
                Logger.v(TAG, "onPause " + duration + " " + name);
            }
            PageEndRecord record = new PageEndRecord();
            record.name = name;
            record.duration = duration;
            AppLogMessage message = new AppLogMessage(MessageType.PAGE_END);
            message.data = record;
            message.value = now;
            enqueueMessage(message);
        }
    }

    /**
     * A missing pause is only logged; the new page replaces currentPage and lastPauseTime becomes
     * the start that handlePause measures from.
     */
    void handleResume(PageInfo page) {
        if (started && page != null) {
            if (currentPage != null) {
                Logger.w(TAG, "onPause not call on " + currentPage.name);
            }
            long now = lastPauseTime = System.currentTimeMillis();
            currentPage = page;
            if (Logger.debug()) {
                Logger.v(TAG, "onResume " + page.name);
            }
            AppLogMessage message = new AppLogMessage(MessageType.PAGE_START);
            message.value = now;
            enqueueMessage(message);
        }
    }

    void updateUserAgent(String userAgent) {
        DeviceRegisterManager.updateUserAgent(context, userAgent);
    }

    /**
     * Runs on the caller's thread: applies the block lists, the config EventFilter and the
     * tracked-event filter, builds a LogEvent and queues it as EVENT. Errors inside the filters
     * are swallowed and the event goes through.
     */
    void onEventInternal(String category, String tag, String label, long value, long extValue, boolean instantOnly,
            JSONObject extJson) {
        JSONObject params = extJson;
        if (!started) {
            LogErrorReporter.report(1, 3, null);
            AppLogMonitor.recordEventCount(category, Monitor.ReportStage.f_not_init);
            return;
        }
        try {
            if (isEventFilterEnabled()) {
                if ("event_v3".equalsIgnoreCase(category)) {
                    ConcurrentHashMap<String, String> blocked = blockEventsV3;
                    if (blocked != null && blocked.size() > 0 && !StringUtils.isEmpty(tag)
                            && blockEventsV3.containsKey(tag)) {
                        Logger.d(TAG, "hit block event v3");
                        LogErrorReporter.report(1, 2, null);
                        AppLogMonitor.recordEventCount(category, Monitor.ReportStage.f_filter);
                        return;
                    }
                } else {
                    ConcurrentHashMap<String, String> blocked = blockEventsV1;
                    if (blocked != null && blocked.size() > 0) {
                        // The v1 key is tag and label joined: tag click with label btn gives
                        // clickbtn; with no label just the tag.
                        String key = !StringUtils.isEmpty(label) ? tag + label : tag;
                        if (blockEventsV1.containsKey(key)) {
                            Logger.d(TAG, "hit block event v1");
                            LogErrorReporter.report(1, 2, null);
                            AppLogMonitor.recordEventCount(category, Monitor.ReportStage.f_filter);
                            return;
                        }
                    }
                }
            }
            // The config filter applies only to event_v3 while a level is set; the tracked filter
            // applies to every category.
            if (eventFilterLevel > 0 && "event_v3".equalsIgnoreCase(category)) {
                EventFilter filter = AppLogManager.eventFilter;
                if (filter != null && !filter.isAllowed(tag, extJson)) {
                    AppLogMonitor.recordEventCount(category, Monitor.ReportStage.f_filter);
                    return;
                }
            }
            EventFilter tracked = AppLogManager.trackedEventFilter;
            if (tracked != null && !tracked.isAllowed(tag, extJson)) {
                return;
            }
        } catch (Throwable ignored) {
        }
        LogEvent event = new LogEvent();
        event.category = category;
        event.tag = tag;
        event.label = label;
        event.value = value;
        event.extValue = extValue;
        NetworkUtils.NetworkType networkType = networkMonitor.getNetworkType();
        if (networkType != null) {
            // With no extJson a new object holds only nt; a given extJson is modified in place.
            if (extJson == null) {
                params = new JSONObject();
            }
            try {
                params.put("nt", networkType.getValue());
            } catch (Exception ignored) {
            }
        }
        long currentUserId = userId.get();
        // With uid enabled, a positive user id gets login 1, auth 1 and type 12; with no user the
        // pending values are used only when pendingUserIsLogin is 0. Without uid only the id is
        // copied.
        if (uidEnabled) {
            if (currentUserId > 0L) {
                event.userIsLogin = 1;
                event.userIsAuth = 1;
                event.userType = 12;
                event.userId = currentUserId;
            } else if (pendingUserIsLogin == 0) {
                event.userIsLogin = pendingUserIsLogin;
                event.userIsAuth = pendingUserIsAuth;
                event.userType = pendingUserType;
                event.userId = pendingUserId;
            }
        } else {
            event.userId = currentUserId;
        }
        // A caller-set timestamp field overrides the event time and is removed from params before
        // serialization.
        if (params != null && params.has("event_v3_reserved_field_time_stamp")) {
            try {
                event.timestamp = params.getLong("event_v3_reserved_field_time_stamp");
            } catch (Throwable t) {
                t.printStackTrace();
                event.timestamp = System.currentTimeMillis();
            }
            params.remove("event_v3_reserved_field_time_stamp");
        } else {
            event.timestamp = System.currentTimeMillis();
        }
        if (params != null) {
            try {
                // A ConcurrentModificationException, such as from another thread editing the
                // caller's JSON, gets one more try; a second failure becomes a RuntimeException
                // naming the tag and label.
                event.extJson = params.toString();
            } catch (ConcurrentModificationException e) {
                try {
                    event.extJson = params.toString();
                } catch (Throwable t) {
                    throw new RuntimeException("ext json exception tag: " + tag + ", label: " + label, t);
                }
            }
        }
        String ext = event.extJson;
        // Oversized extJson is reported but the event is still queued.
        if (ext != null && ext.length() > 50000) {
            LogErrorReporter.report(5, 0, new Object[]{category, tag, label, event.extJson.length()});
            AppLogMonitor.recordEventCount(category, Monitor.ReportStage.f_log_size_limit);
        }
        event.instantOnly = instantOnly;
        event.isRealTimeRetry = false;
        if (Logger.debug()) {
            StringBuilder builder = new StringBuilder();
            builder.append("onEvent ");
            builder.append(category);
            builder.append(" ");
            builder.append(tag);
            builder.append(" ");
            builder.append(label);
            if (value != 0L || extValue != 0L || params != null) {
                builder.append(" ");
                builder.append(value);
            }
            if (extValue != 0L || params != null) {
                builder.append(" ");
                builder.append(extValue);
            }
            if (params != null) {
                builder.append(" ");
                builder.append(params);
            }
            Logger.v(TAG, builder.toString());
        }
        try {
            // The tracker sees the event before it is queued, with the final user id and
            // timestamp.
            if (AppLogEventTracker.getInstance().isEnabled()) {
                AppLogEventTracker.getInstance().onEvent(category, tag, label, value, extValue, event.userId,
                        event.timestamp, params);
            }
        } catch (Exception ignored) {
        }
        AppLogMessage message = new AppLogMessage(MessageType.EVENT);
        message.data = event;
        enqueueMessage(message);
    }

    void queueCustomHeader(Bundle custom) {
        try {
            // The bundle is copied so later edits by the caller do not reach the queued message.
            Bundle copy = new Bundle();
            copy.putAll(custom);
            AppLogMessage message = new AppLogMessage(MessageType.CUSTOMER_HEADER_UPDATE);
            message.data = copy;
            enqueueMessage(message);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public JSONObject getServerTimeInfo() {
        return appLogService.getServerTimeInfo();
    }

    private AppLogManager(Context context, boolean empty) {
        // Header-less instance used by getInstance(context, true): no device registration, no
        // preferences, no reaper thread, and started stays false.
        this.context = context.getApplicationContext();
        networkMonitor = new NetworkTypeMonitor(this.context);
        header = null;
    }

    private AppLogManager(Context context) {
        // DeviceRegisterManager is initialized before initPrefs, and started is set before the
        // reaper thread runs startOnce, which overwrites it.
        DeviceRegisterManager.setSdkVersion("2.14.0");
        this.context = context.getApplicationContext();
        DeviceRegisterManager.init(this.context, true, debugMode);
        header = new JSONObject();
        initPrefs(context);
        started = true;
        new ActionReaper().start();
        networkMonitor = new NetworkTypeMonitor(this.context);
    }

    static boolean isValidBatchInterval(long interval) {
        // Inclusive 10 s to 5 min: -1 and 9,999 fail, while 10,000 and 300,000 pass.
        return interval >= 10000L && interval <= 300000L;
    }

    public static void onHttpException(Throwable throwable, String url, String message) {
    }

    public static boolean isLogUploadPaused() {
        return false;
    }

    public static void onExtraEvent(JSONObject event, boolean instant) {
    }

    /**
     * Set by init and read by the URL getters.
     */
    private static UrlConfig urlConfig;

    /**
     * Default implementation behind the static facade; most methods write static fields of
     * AppLogManager or act on sInstance, and do nothing when no instance exists.
     */
    static class DefaultAppLogService implements AppLogService {
        @Override
        public MiddlewareAppLogConfig getHeaderCustomCallback() {
            return AppLogManager.headerCustomCallback;
        }

        @Override
        public void recordImageFailure() {
            // Ignored after stop() and before an instance exists; the counter is written out by
            // flushSessionStats.
            if (AppLogManager.stopped) {
                return;
            }
            AppLogManager manager = AppLogManager.sInstance;
            if (manager != null) {
                manager.incrementFailure();
            }
        }

        @Override
        public boolean isBadDeviceId(String deviceId) {
            return NetUtils.isBadDeviceId(deviceId);
        }

        @Override
        public void setHeaderValueProvider(HeaderValueProvider provider) {
            NetUtils.setHeaderValueProvider(provider);
        }

        @Override
        public long getCurrentPageTime() {
            // 0 when no instance exists.
            AppLogManager manager = AppLogManager.sInstance;
            if (manager != null) {
                return manager.currentTimeOrLast();
            }
            return 0L;
        }

        @Override
        public void setExtraInfo(String info) {
            AppLogManager.extraInfo = info;
        }

        @Override
        public void setEventCallback(EventCallback callback) {
            AppLogManager.eventCallback = callback;
        }

        @Override
        public JSONObject getHeader() {
            // Returns the snapshot built by ensureHeaderCopy rather than the live header; null
            // until the reaper first builds it.
            return AppLogManager.headerCopy;
        }

        @Override
        public void setAbSdkVersion(String version) {
            AppLogManager.abSdkVersion = version;
        }

        @Override
        public void setAppTrack(JSONObject appTrack) {
            // Does nothing before an instance exists or for null; writes the live header under
            // LOCK and forwards to device registration.
            AppLogManager manager = AppLogManager.sInstance;
            if (manager != null) {
                synchronized (AppLogManager.LOCK) {
                    if (appTrack == null) {
                        return;
                    }
                    try {
                        if (manager.header != null) {
                            manager.header.put("app_track", appTrack);
                        }
                        manager.setAppTrackHeader(appTrack);
                    } catch (Throwable ignored) {
                    }
                }
            }
        }

        @Override
        public void setLastCreateActivity(String name) {
            AppLogManager.lastCreateActivity = name;
            // The timed form reads as the name followed by the current millisecond time in
            // parentheses.
            AppLogManager.lastCreateActivityWithTime = AppLogManager.lastCreateActivity + "("
                    + String.valueOf(System.currentTimeMillis()) + ")";
        }

        @Override
        public void setHeaderProvider(HeaderProvider provider) {
            AppLogManager.headerProvider = provider;
            DeviceRegisterManager.setHeaderProvider(provider);
        }

        @Override
        public void setLogEnabled(boolean enabled) {
            AppLogManager.logEnabled = enabled;
        }

        @Override
        public void init(Context context, boolean syncOnResume, UrlConfig config) {
            // Stores the URLs and marks initialized, which makes the before-init setters throw
            // from now on. Creates the instance, replays cached events once per process, and sets
            // deviceSyncStarted to the inverse of syncOnResume, so with syncOnResume each onResume
            // may trigger a device sync.
            if (config == null) {
                throw new IllegalArgumentException("urlConfig must not be null");
            }
            AppLogManager.urlConfig = config;
            AppLogManager.setDeviceRegisterUrls(config.registerUrls, config.aid);
            AppLogManager.initialized = true;
            if (context instanceof Activity) {
                AppLogManager.initFromActivity = true;
            }
            getInstance(context);
            if (!AppLogManager.cacheFlushed) {
                AppLogManager.cacheFlushed = true;
                // The cache is flushed after getInstance has run, and only once because of
                // cacheFlushed.
                EventCache.getInstance().flush();
            }
            AppLogManager.deviceSyncStarted = !syncOnResume;
            AppLogManager.initState = 1;
            ApplogServiceImpl.isServicePrepared = true;
            ApplogServiceImpl.handleCachedData();
        }

        @Override
        public String getDeviceId() {
            return DeviceRegisterManager.getDeviceId();
        }

        @Override
        public void setPushSdk2Enabled(boolean enabled) {
            AppLogManager.enablePushSdk2 = enabled;
        }

        @Override
        public int getHttpMonitorPort() {
            AppLogManager manager = AppLogManager.sInstance;
            if (manager != null) {
                return manager.httpMonitorPort;
            }
            return 0;
        }

        @Override
        public void resetWhenSwitchChildMode(Context context, boolean enabled, long statRatio,
                DeviceRegisterParams params) {
            // Blocks until the reaper handles the reset, as arranged in
            // clearOrResetWhenSwitchChildMode.
            AppLogManager.clearOrResetWhenSwitchChildMode(enabled, MessageType.RESET_WHEN_SWITCH_CHILD_MODE, statRatio,
                    params);
        }

        @Override
        public String getInstallId() {
            // null when no instance exists.
            if (AppLogManager.sInstance != null) {
                return DeviceRegisterManager.getInstallId();
            }
            return null;
        }

        @Override
        public void requestLoggerInfo(LoggerBridge.LoggerProvider provider) {
            // onReady needs an instance with a context, an install id, a non-zero version code and
            // a plugin key; anything missing gives onUnavailable.
            AppLogManager manager = AppLogManager.sInstance;
            if (manager != null) {
                Context context = manager.context;
                if (context != null) {
                    String installId = getInstallId();
                    int versionCode = AppLogManager.getVersionCode();
                    String key = AppLogManager.getPluginKey();
                    if (!TextUtils.isEmpty(installId) && versionCode != 0 && !TextUtils.isEmpty(key)) {
                        if (provider != null) {
                            provider.onReady(String.valueOf(versionCode), context, installId, key);
                        }
                        return;
                    }
                }
            }
            if (provider != null) {
                provider.onUnavailable();
            }
        }

        @Override
        public void setCustomHeader(Bundle custom) {
            // With an instance the values are queued for the reaper; before that they collect in
            // pendingCustomHeader for startLogReaper. Either way DeviceRegisterManager receives
            // them. Null or empty bundles are ignored.
            try {
                if (custom != null && custom.size() > 0) {
                    AppLogManager manager = AppLogManager.sInstance;
                    if (manager != null) {
                        manager.queueCustomHeader(custom);
                    } else {
                        synchronized (AppLogManager.pendingCustomHeader) {
                            AppLogManager.pendingCustomHeader.putAll(custom);
                        }
                    }
                    DeviceRegisterManager.setBundleParams(custom);
                }
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onImageSample(String url, int networkType, long time) {
            if (AppLogManager.stopped) {
                return;
            }
            AppLogManager manager = AppLogManager.sInstance;
            if (manager != null) {
                manager.recordImageSample(url, networkType, time);
            }
        }

        @Override
        public AppLogManager getInstance(Context context) {
            synchronized (AppLogManager.LOCK) {
                if (AppLogManager.stopped) {
                    return null;
                }
                if (AppLogManager.sInstance == null) {
                    AppLogManager.sInstance = new AppLogManager(context);
                    if (Logger.debug()) {
                        Logger.d("Process",
                                " AppLog = " + AppLogManager.sInstance.toString() + " pid = "
                                + String.valueOf(android.os.Process.myPid()));
                    }
                }
            }
            return AppLogManager.sInstance;
        }

        @Override
        public void setTrackedEvents(List<String> events, boolean filter) {
            // Replaces any earlier tracked filter; onEventInternal checks it for every category.
            AppLogManager.trackedEventFilter = EventFilter.fromList(events, filter);
        }

        @Override
        public void addSessionListener(SessionListener listener) {
            // Duplicates are ignored.
            List<SessionListener> listeners = AppLogManager.sessionListeners;
            synchronized (listeners) {
                if (listeners.contains(listener)) {
                    return;
                }
                listeners.add(listener);
            }
        }

        @Override
        public String getAbSdkVersion() {
            // With an encoder set, returns the encoded user id text instead of the stored version.
            UserIdEncoder encoder = AppLogManager.userIdEncoder;
            if (encoder != null) {
                return encoder.encode(AppLogManager.userId.toString());
            }
            return AppLogManager.abSdkVersion;
        }

        @Override
        public String getOpenUdid() {
            if (AppLogManager.sInstance != null) {
                return DeviceRegisterManager.getOpenId();
            }
            return null;
        }

        @Override
        public void setPhotoInfoProvider(boolean enabled, PhotoInfoProvider provider) {
            AppLogManager.photoInfoEnabled = enabled;
            AppLogManager.photoInfoProvider = provider;
        }

        @Override
        public void removeSessionListener(SessionListener listener) {
            List<SessionListener> listeners = AppLogManager.sessionListeners;
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }

        @Override
        public void onResume(Context context) {
            // Non-Activity contexts skip page tracking but may still trigger a device sync.
            if (context instanceof Activity) {
                onActivityResumed(context, context.getClass().getName(), context.hashCode());
            }
            // deviceSyncStarted is false when init got syncOnResume, so every resume tries a sync,
            // subject to triggerDeviceSync's checks.
            if (!AppLogManager.deviceSyncStarted) {
                AppLogManager.triggerDeviceSync(context.getApplicationContext());
            }
        }

        @Override
        public void setUidEnabled(boolean enabled) {
            AppLogManager.uidEnabled = enabled;
        }

        @Override
        public int checkHttpRequestException(Throwable throwable, String[] messages) {
            return NetUtils.checkHttpRequestException(throwable, messages);
        }

        @Override
        public void onPause(Context context) {
            if (context instanceof Activity) {
                onActivityPaused(context, context.getClass().getName(), context.hashCode());
            }
        }

        @Override
        public void setHttpMonitorPort(int port) {
            // Listeners are told only when the port actually changes.
            AppLogManager manager = AppLogManager.sInstance;
            if (manager != null) {
                synchronized (AppLogManager.LOCK) {
                    if (manager.httpMonitorPort != port) {
                        manager.httpMonitorPort = port;
                        manager.notifyConfigUpdate();
                    }
                }
            }
        }

        @Override
        public void clearWhenSwitchChildMode(boolean enabled) {
            AppLogManager.clearOrResetWhenSwitchChildMode(enabled, MessageType.CLEAR_WHEN_SWITCH_CHILD_MODE, 0L, null);
        }

        @Override
        public String getClientUdid() {
            if (AppLogManager.sInstance != null) {
                return DeviceRegisterManager.getClientUdid();
            }
            return null;
        }

        @Override
        public String getExtraInfo() {
            return AppLogManager.extraInfo;
        }

        @Override
        public void setConfigUpdateListener(PageListener listener) {
            // Null clears the listener; otherwise it is held weakly.
            if (listener == null) {
                AppLogManager.configUpdateListener = null;
            } else {
                AppLogManager.configUpdateListener = new WeakReference<>(listener);
            }
        }

        @Override
        public void flush() {
            // Queued, so the flush happens after earlier messages are handled.
            AppLogManager manager = AppLogManager.sInstance;
            if (manager != null) {
                manager.enqueueMessage(new AppLogMessage(MessageType.FLUSH_EVENT));
            }
        }

        @Override
        public String getVersionName(Context context) {
            // Falls back to PackageManager when there is no instance or no version name; returns
            // "" rather than null.
            String versionName;
            if (AppLogManager.sInstance != null) {
                versionName = DeviceInfoUtils.getVersionName();
            } else {
                versionName = null;
            }
            if (StringUtils.isEmpty(versionName) && context != null) {
                try {
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (Exception ignored) {
                }
            }
            return versionName == null ? "" : versionName;
        }

        @Override
        public String getUserId() {
            return String.valueOf(AppLogManager.userId.get());
        }

        @Override
        public void putCommonParams(Map<String, String> params) {
            AppLogManager manager;
            // stopped and sInstance are read together under LOCK; then device params and user_id
            // are added, "0" when no user is set.
            synchronized (AppLogManager.LOCK) {
                manager = !AppLogManager.stopped ? AppLogManager.sInstance : null;
            }
            if (manager == null) {
                return;
            }
            DeviceRegisterManager.putCommonParams(params);
            String id = String.valueOf(AppLogManager.userId.get());
            if (id != null) {
                params.put("user_id", id);
            }
        }

        @Override
        public void setAllowLog(boolean enabled) {
            // Must run before init; afterwards it throws.
            if (AppLogManager.initialized) {
                throw new IllegalStateException("please call before init");
            }
            AppLogManager.allowLog = enabled;
        }

        @Override
        public void recordMiscLog(Context context, String logType, JSONObject data) {
            Monitor.MonitorType logData = Monitor.MonitorType.log_data;
            // init is counted for every call. Requires not stopped, a log type and non-empty data.
            // With the tracker enabled, data gains log_type before being sent there, and the same
            // object is then queued, so the stored log carries log_type too.
            AppLogMonitor.recordCount(logData, Monitor.ReportStage.init);
            if (!AppLogManager.stopped && !StringUtils.isEmpty(logType) && data != null && data.length() > 0) {
                AppLogManager manager = AppLogManager.sInstance;
                if (manager != null) {
                    try {
                        if (AppLogEventTracker.getInstance().isEnabled()) {
                            data.put("log_type", logType);
                            JSONArray array = new JSONArray();
                            array.put(data);
                            AppLogEventTracker.getInstance().sendLogs("log_data", array);
                        }
                    } catch (Exception ignored) {
                    }
                    AppLogMessage message = new AppLogMessage(MessageType.SAVE_MISC_LOG);
                    message.extra = logType;
                    message.data = data;
                    manager.enqueueMessage(message);
                } else {
                    AppLogMonitor.recordCount(logData, Monitor.ReportStage.f_not_init);
                }
                return;
            }
            AppLogMonitor.recordCount(logData, Monitor.ReportStage.f_block);
        }

        @Override
        public void setAppInfoProvider(AppInfoProvider provider) {
            AppLogManager.appInfoProvider = provider;
            DeviceRegisterManager.setEventCallback(provider);
        }

        @Override
        public void setBaseUrl(String url) {
            if (!StringUtils.isEmpty(url)) {
                // Empty URLs are ignored.
                UrlHelper.setBaseUrl(url);
            }
        }

        @Override
        public void setPrivacyMode(boolean enabled) {
            AppLogManager.privacyMode = enabled;
        }

        @Override
        public void setUserIdEncoder(UserIdEncoder encoder) {
            AppLogManager.userIdEncoder = encoder;
        }

        @Override
        public void setAppName(String name) {
            DeviceRegisterManager.setAppName(name);
        }

        @Override
        public String getRegisterInfo(Context context) {
            return DeviceRegisterManager.getRegisterInfo();
        }

        @Override
        public void startDeviceSync(Context context) {
            // Marks sync as started so onResume no longer triggers it, then syncs once, subject to
            // the device-id wait and the 15 min throttle.
            AppLogManager.deviceSyncStarted = true;
            AppLogManager.triggerDeviceSync(context.getApplicationContext());
        }

        @Override
        public void onActivityCreate(Context context) {
            if (context instanceof Activity) {
                AppLogManager.lastCreateActivity = context.getClass().getName();
                AppLogManager.lastCreateActivityWithTime = AppLogManager.lastCreateActivity + "("
                        + String.valueOf(System.currentTimeMillis()) + ")";
            }
        }

        @Override
        public void setReportPhoneInfo(boolean enabled) {
            if (AppLogManager.initialized) {
                throw new IllegalStateException("please call before init");
            }
            DeviceRegisterManager.setReportPhoneInfo(enabled);
        }

        @Override
        public void setUserUniqueId(String uniqueId) {
            AppLogManager.userUniqueId = uniqueId;
        }

        @Override
        public void setPushSdkSwitches(boolean sdk1, boolean sdk7, boolean sdk8, boolean sdk9) {
            AppLogManager.enablePushSdk1 = sdk1;
            AppLogManager.enablePushSdk7 = sdk7;
            AppLogManager.enablePushSdk8 = sdk8;
            AppLogManager.enablePushSdk9 = sdk9;
        }

        @Override
        public void setAppLanguageAndRegion(String language, String region) {
            // Returns when both are empty. ValueStore is updated at once; header and preference
            // updates run on the reaper thread.
            if (StringUtils.isEmpty(language) && StringUtils.isEmpty(region)) {
                return;
            }
            JSONObject data = new JSONObject();
            if (!StringUtils.isEmpty(language)) {
                ValueStore.setAppLanguage(language);
                try {
                    data.put("app_language", language);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (!StringUtils.isEmpty(region)) {
                ValueStore.setAppRegion(region);
                try {
                    data.put("app_region", region);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            AppLogManager manager = AppLogManager.sInstance;
            if (manager != null) {
                AppLogMessage message = new AppLogMessage(MessageType.UPDATE_APP_LANGUAGE_REGION);
                message.data = data;
                manager.enqueueMessage(message);
            }
        }

        @Override
        public void onEvent(Context context, String category, String tag, String label, long value, long extValue,
                boolean instantOnly, JSONObject extJson) {
            // Before an instance exists the event goes to EventCache, which init replays. An empty
            // category or tag is rejected and counted.
            AppLogMonitor.recordEventCount(category, Monitor.ReportStage.init);
            AppLogManager manager = AppLogManager.sInstance;
            if (manager == null) {
                EventCache.getInstance().cacheEvent(category, tag, label, value, extValue, instantOnly, extJson);
                Logger.w(TAG, "null context when onEvent");
                return;
            }
            if (!StringUtils.isEmpty(category) && !StringUtils.isEmpty(tag)) {
                if (manager != null) {
                    manager.onEventInternal(category, tag, label, value, extValue, instantOnly, extJson);
                }
                return;
            }
            LogErrorReporter.report(1, 0, null);
            AppLogMonitor.recordEventCount(category, Monitor.ReportStage.f_block);
        }

        @Override
        public void setPluginSender(LogErrorReporter.PluginSender sender) {
            LogErrorReporter.setPluginSender(sender);
        }

        @Override
        public void recordImageError(String url, int duration, int errorCode) {
            if (AppLogManager.stopped) {
                return;
            }
            AppLogManager manager = AppLogManager.sInstance;
            // Recorded as an instant image/fail event with duration as value and errorCode as ext
            // value, only while allowOldImageSample is on.
            if (manager != null && manager.allowOldImageSample) {
                manager.onEventInternal("image", "fail", url, duration, errorCode, true, null);
            }
        }

        @Override
        public void setAppKey(String appKey) {
            if (!StringUtils.isEmpty(appKey)) {
                PrefsConfig.setAppKey(appKey);
            }
        }

        @Override
        public void setSwitchPolicy(SwitchPolicy policy) {
            AppLogManager.switchPolicy = policy;
        }

        @Override
        public void setUserId(long id) {
            // Applies to events recorded after this call; listeners are told through
            // onConfigUpdate.
            AppLogManager.userId.set(id);
            AppLogManager manager = AppLogManager.sInstance;
            if (manager != null) {
                manager.notifyConfigUpdate();
            }
        }

        @Override
        public void setUserAgent(String userAgent) {
            AppLogManager manager = AppLogManager.sInstance;
            if (manager != null) {
                // A message is queued only for a non-empty agent that differs from the current
                // one.
                String current = manager.getUserAgent();
                if (!StringUtils.isEmpty(userAgent) && !userAgent.equals(current)) {
                    AppLogMessage message = new AppLogMessage(MessageType.UA_UPDATE);
                    message.data = userAgent;
                    manager.enqueueMessage(message);
                }
            }
        }

        @Override
        public void registerHeaderCustomCallback(MiddlewareAppLogConfig callback) {
            AppLogManager.headerCustomCallback = callback;
        }

        @Override
        public JSONObject getServerTimeInfo() {
            AppLogManager manager = AppLogManager.sInstance;
            if (manager != null) {
                return manager.serverTimeInfo;
            }
            return null;
        }

        @Override
        public void recordImageSuccess() {
            if (AppLogManager.stopped) {
                return;
            }
            AppLogManager manager = AppLogManager.sInstance;
            if (manager != null) {
                manager.incrementSuccess();
            }
        }

        @Override
        public void setDatabaseName(String name) {
            if (!StringUtils.isEmpty(name)) {
                LogDatabase.setDatabaseName(name);
            }
        }

        @Override
        public void setDebugMode(boolean enabled) {
            AppLogManager.debugMode = enabled;
            DeviceRegisterManager.setDebugEnabled(enabled);
        }

        /**
         * Creates the instance if needed, then tracks the page and forwards to device
         * registration.
         */
        @Override
        public void onActivityResumed(Context context, String name, int hash) {
            if (TextUtils.isEmpty(name)) {
                return;
            }
            AppLogManager.lastResumeActivity = name;
            AppLogManager.lastResumeActivityWithTime = AppLogManager.lastResumeActivity + "("
                    + String.valueOf(System.currentTimeMillis()) + ")";
            PageInfo page = new PageInfo(name, hash);
            AppLogManager manager = getInstance(context);
            if (manager != null) {
                manager.handleResume(page);
            }
            DeviceRegisterManager.onResume(context);
        }

        @Override
        public void increaseLaunchCount() {
            AppLogManager.launchCount++;
        }

        @Override
        public void resetDeviceSyncTime() {
            AppLogManager.lastDeviceSyncTime = 0L;
        }

        @Override
        public String getUserUniqueId() {
            return AppLogManager.userUniqueId;
        }

        @Override
        public void setPushAllowed(int id, int value) {
            // Only 0 and 1 are accepted, and only a real change edits the set and notifies;
            // setPushAllowed(5, 1) when 5 is already present does nothing.
            AppLogManager manager = AppLogManager.sInstance;
            if (manager != null) {
                if (value != 1 && value != 0) {
                    return;
                }
                synchronized (AppLogManager.LOCK) {
                    if (manager.allowPushSet.contains(id) && value == 0
                            || !manager.allowPushSet.contains(id) && value == 1) {
                        if (value == 1) {
                            manager.allowPushSet.add(id);
                        } else {
                            manager.allowPushSet.remove(id);
                        }
                        manager.notifyConfigUpdate();
                    }
                }
            }
        }

        @Override
        public void stop() {
            // Runs at most once: a second call finds stopped set and returns.
            synchronized (AppLogManager.LOCK) {
                if (AppLogManager.stopped) {
                    return;
                }
                AppLogManager.stopped = true;
                if (AppLogManager.sInstance != null) {
                    AppLogManager.sInstance.clearQueues();
                }
            }
        }

        @Override
        public String getCurrentSessionId() {
            AppLogManager manager = AppLogManager.sInstance;
            if (manager != null && manager.currentSession != null) {
                return manager.currentSession.uuid;
            }
            return null;
        }

        @Override
        public void onActivityPaused(Context context, String name, int hash) {
            if (TextUtils.isEmpty(name)) {
                return;
            }
            PageInfo page = new PageInfo(name, hash);
            AppLogManager manager = getInstance(context);
            if (manager != null) {
                manager.handlePause(page);
            }
            DeviceRegisterManager.onPause(context);
        }

        @Override
        public void setEventFilterLevel(@NonNull Context context, int level) {
            // Saved at once with commit; the static value drives filtering and config requests,
            // and loadSessionState reads the saved value at start.
            AppLogManager.eventFilterLevel = level;
            context.getSharedPreferences(PrefsConfig.getPrefsName(), 0).edit()
                    .putInt("event_filter", AppLogManager.eventFilterLevel).commit();
        }

        @Override
        public void setConfigCallback(ConfigCallback callback) {
            if (callback == null) {
                AppLogManager.configUpdateListener = null;
            } else {
                AppLogManager.configUpdateListener = new WeakReference<>(callback);
            }
        }
    }

    public interface UserIdEncoder {
        String encode(String userId);
    }

    /**
     * The single consumer of eventQueue and the device-register listener. Its thread starts the
     * reaper once, then loops: wait, handle one message, and ask for a config update.
     */
    private class ActionReaper extends Thread implements DeviceRegisterManager.RegisterListener {
        private boolean waitWithTimeout = false;

        public ActionReaper() {
            super("ActionReaper");
        }

        private void registerListener() {
            DeviceRegisterManager.setRegisterListener(this);
        }

        @Override
        public void onDeviceIdUpdate(String deviceId, String installId) {
            // Runs on the device-register callback thread; the header change itself is applied on
            // the reaper thread.
            AppLogMessage message = new AppLogMessage(MessageType.DEVICE_ID_UPDATE);
            JSONObject json = new JSONObject();
            try {
                json.put("device_id", deviceId);
                json.put("install_id", installId);
                message.data = json;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppLogManager.this.enqueueMessage(message);
            AppLogManager.this.pendingDeviceIdUpdate = true;
        }

        @Override
        public void onDeviceRegisterResult(boolean success, boolean reInit) {
            // Skips one result after a device id update, since updateDid already forces a fetch.
            // Otherwise a successful register after init fetches config synchronously on this
            // callback thread.
            if (AppLogManager.this.pendingDeviceIdUpdate) {
                AppLogManager.this.pendingDeviceIdUpdate = false;
                return;
            }
            if (success && AppLogManager.initialized) {
                AppLogManager.this.tryUpdateConfig(false, true, reInit);
            }
        }

        @Override
        public void onDeviceIdLoaded(boolean loaded) {
            // Sets the flag and replays a deferred sync under the class lock that
            // triggerDeviceSync also uses.
            synchronized (AppLogManager.class) {
                AppLogManager.deviceIdLoaded = true;
                if (AppLogManager.pendingDeviceSync) {
                    AppLogManager.triggerDeviceSync(AppLogManager.this.context);
                }
            }
        }

        @Override
        public void run() {
            // Registered first, so callbacks that arrive while startOnce runs are queued and
            // handled once the loop begins.
            registerListener();
            if (!AppLogManager.this.startOnce()) {
                Logger.w(TAG, "can not setup LogReaper");
                return;
            }
            // The header snapshot is built before any message is handled, and a stale session left
            // from the last run is closed at once.
            AppLogManager.this.ensureHeaderCopy();
            AppLogManager.this.clearSessionState();
            while (true) {
                AppLogMessage message = null;
                synchronized (AppLogManager.this.eventQueue) {
                    if (AppLogManager.stopped) {
                        break;
                    }
                    // The first wait has no timeout. After a message, waits are bounded by
                    // sessionInterval, so an idle period ends in clearSessionState.
                    if (AppLogManager.this.eventQueue.isEmpty()) {
                        try {
                            if (waitWithTimeout) {
                                AppLogManager.this.eventQueue.wait(AppLogManager.this.sessionInterval);
                            } else {
                                AppLogManager.this.eventQueue.wait();
                            }
                        } catch (InterruptedException ignored) {
                        }
                        if (AppLogManager.stopped) {
                            break;
                        }
                        // A wake-up with an empty queue, such as a timeout, leaves message null.
                        if (!AppLogManager.this.eventQueue.isEmpty()) {
                            message = AppLogManager.this.eventQueue.poll();
                        }
                    } else {
                        message = AppLogManager.this.eventQueue.poll();
                    }
                }
                if (message != null) {
                    AppLogManager.this.handleMessage(message);
                    waitWithTimeout = true;
                } else if (waitWithTimeout) {
                    waitWithTimeout = false;
                    AppLogManager.this.clearSessionState();
                }
                // Runs after every pass, including idle wake-ups; tryUpdateConfig's throttles
                // return early on most of them.
                AppLogManager.this.requestConfigUpdate(true, false);
            }
            Logger.d(TAG, "ActionReadper quit");
        }
    }

    /**
     * Also receives the raw config object from notifyConfigReceived.
     */
    public interface ConfigCallback extends PageListener {
        void onConfigReceived(JSONObject config);
    }

    public interface PageListener {
        void onConfigUpdate();

        void onConfigResult(boolean success);
    }

    public interface PhotoInfoProvider {
        JSONObject getPhotoInfo();
    }

    /**
     * time is the value passed by the caller; timestamp is when the sample was recorded, or its
     * saved value when restored.
     */
    static class ImageSample {
        public final String url;
        public final int networkType;
        public final long time;
        public final long timestamp;

        public ImageSample(String url, int networkType, long time, long timestamp) {
            this.url = url;
            this.networkType = networkType;
            this.time = time;
            this.timestamp = timestamp;
        }
    }

    /**
     * By type: data holds the payload object, value a time or flag, extra a misc-log category or
     * reInit text, and latch a waiter to release.
     */
    static class AppLogMessage {
        public Object data;
        public long value;
        public String extra;
        public CountDownLatch latch;
        public final MessageType type;

        public AppLogMessage(MessageType type) {
            this.type = type;
        }
    }

    /**
     * Message type for log reaper.
     */
    enum MessageType {
        /**
         * Each constant keeps a numeric code; handleMessage switches on the constant itself.
         */
        PAGE_START(0),
        PAGE_END(1),
        EVENT(2),
        IMAGE_SAMPLE(3),
        CONFIG_UPDATE(4),
        API_SAMPLE(5),
        UA_UPDATE(6),
        SAVE_ANR_TAG(7),
        SAVE_DNS_REPORT(8),
        SAVE_MISC_LOG(9),
        DEVICE_ID_UPDATE(10),
        CUSTOMER_HEADER_UPDATE(11),
        UPDATE_GOOGLE_AID(12),
        UPDATE_APP_LANGUAGE_REGION(13),
        CLEAR_WHEN_SWITCH_CHILD_MODE(14),
        RESET_WHEN_SWITCH_CHILD_MODE(15),
        FLUSH_EVENT(16);

        final int code;

        MessageType(int code) {
            this.code = code;
        }
    }

    /**
     * handlePause matches a pause to the resumed page by id only.
     */
    public static class PageInfo {
        public String name;
        /**
         * activity hashCode
         */
        public int id;

        public PageInfo(String name, int id) {
            this.name = name;
            this.id = id;
        }

        public PageInfo() {
        }
    }

    /**
     * Only onSessionStart is called here, from switchSession on the reaper thread.
     */
    public interface SessionListener {
        void onSessionEvent(long sessionId, String name, JSONObject data);

        void onSessionStart(long sessionId);

        void onSessionEnd(long sessionId, String name, JSONObject data);
    }

    public interface HeaderProvider extends HeaderConfigListener {
        JSONObject getHeader();
    }

    /**
     * When none is set, all three switches answer true.
     */
    public interface SwitchPolicy {
        boolean isEncryptEnabled();

        boolean isReportEnabled();

        boolean isEventFilterEnabled();
    }
}
