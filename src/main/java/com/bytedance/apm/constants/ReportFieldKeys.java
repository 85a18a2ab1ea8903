/*
 * Field names written into report headers and payloads: session and device identity, process and
 * scene state, frame and block details, stacks, and app build info. The wire strings are often
 * shorter than, or shaped differently from, the constant names, so the string, not the identifier,
 * is what has to match the data. Some values repeat under two names.
 */
package com.bytedance.apm.constants;

public interface ReportFieldKeys {
    /**
     * Short wire names: sessionId is "sid", unlike sessionIdKey's "session_id", and appId is
     * "aid".
     */
    String sessionId = "sid";
    String cacheKey = "cache";
    String verifyInfo = "verify_info";
    String sceneKey = "scene";
    String hitRules = "hit_rules";
    String isFirstKey = "is_first";
    String debugValues = "debug_values";
    String isMainKey = "is_main";

    String processName = "process_name";
    String startModeKey = "start_mode";
    String isMainProcess = "is_main_process";
    String sdkReportMode = "sdk_report_mode";
    String isFront = "is_front";

    String seqNo = "seq_no";
    String startTime = "start_time";
    String lastScene = "last_scene";
    String endTime = "end_time";

    String dropTimeRate = "drop_time_rate";
    String category = "category";
    String refreshRate = "refresh_rate";
    String metric = "metric";
    String deviceMaxRefreshRate = "device_max_refresh_rate";

    String region = "region";
    String refreshRateRestricted = "refresh_rate_restricted";

    String crashTime = "crash_time";
    /**
     * The sp_ keys share suffixes with apm_ names in MetricKeys (cpu_model, cpu_core_num, fs_type,
     * malloc_impl), but the two prefixes make them separate keys.
     */
    String spCpuModel = "sp_cpu_model";
    String crashSection = "crash_section";

    String spCpuCoreNum = "sp_cpu_core_num";
    String belongFrame = "belong_frame";
    String spFsType = "sp_fs_type";
    String belongDump = "belong_dump";
    String spFsCheckTime = "sp_fs_check_time";
    String ignoreStack = "ignore_stack";
    String spMallocImpl = "sp_malloc_impl";


    String seriousStackCoincide = "serious_stack_coincide";
    String reportFrom = "report_from";

    /**
     * sessionBuuid is "sbuuid" and emUuid is "emuuid"; each differs from buuid only by a prefix
     * letter.
     */
    String sessionBuuid = "sbuuid";
    String buuid = "buuid";
    String beforeAnr = "before_anr";
    String emUuid = "emuuid";

    String blockStackType = "block_stack_type";
    String blockDuration = "block_duration";
    String blockLooperInfo = "block_looper_info";
    String blockMessage = "block_message";
    String appId = "aid";
    String message = "message";
    String deviceId = "device_id";
    String blockMemoryInfo = "block_memory_info";
    String devicePlatform = "device_platform";
    String blockCpuInfo = "block_cpu_info";
    String osName = "os";
    String blockErrorInfo = "block_error_info";
    String osVersion = "os_version";
    String withApmTrace = "with_apm_trace";
    String osApi = "os_api";
    String stack = "stack";
    String romVersion = "rom_version";

    /**
     * primaryStack and secondaryStack are "stack1" and "stack2", distinct from the plain stack
     * key.
     */
    String primaryStack = "stack1";
    String deviceModel = "device_model";
    String secondaryStack = "stack2";
    String deviceBrand = "device_brand";
    String stackCost = "stack_cost";
    String deviceManufacturer = "device_manufacturer";
    String filters = "filters";
    String versionCode = "version_code";
    String custom = "custom";
    String versionName = "version_name";
    String evilMethod = "evil_method";
    String manifestVersionCode = "manifest_version_code";
    String fpsTracer = "fps_tracer";
    String channel = "channel";
    String releaseBuild = "release_build";
    String appVersion = "app_version";
    /**
     * The leading underscore is part of the name.
     */
    String logLevel = "_log_level";
    String updateVersionCode = "update_version_code";
    String logType = "log_type";
    String packageName = "package";
    String netLogType = "net_log_type";
    String abVersion = "ab_version";
    String extraStatus = "extra_status";
    String monitorVersion = "monitor_version";
    String extraValues = "extra_values";
    String timestamp = "timestamp";
    /**
     * filtersKey duplicates filters and sceneField duplicates sceneKey; message and data also
     * repeat values found in other constant types.
     */
    String filtersKey = "filters";
    String phoneStartupTime = "phone_startup_time";
    String sessionIdKey = "session_id";
    String value = "value";
    String service = "service";
    String send = "send";
    String status = "status";
    String front = "front";
    String sceneField = "scene";
    String networkType = "network_type";
    String data = "data";
    String networkTypeCode = "network_type_code";
    String type = "type";

}
