/*
 * Keys of the remote settings tree: section names such as cpu, memory, disk, traffic and
 * exception, and the switches, thresholds, intervals and allow or block lists inside them. Several
 * constants share one value, so a lookup through any alias reads the same entry, and editing one
 * alias's string splits it from its twins. Most values are snake_case; a few are camelCase and
 * must be matched with exactly that case.
 */
package com.bytedance.apm.constants;

/**
 * Fields are implicitly public static final String and hold key names only, never default values.
 */
public interface SettingKeys {
    /**
     * cpuKey and cpuSection are both "cpu"; diskKey and diskRoot are both "disk".
     */
    String cpuKey = "cpu";
    String batteryEnergySampleInterval = "battery_energy_sample_interval";
    String enableTraceLog = "enable_trace_log";
    String cpuMonitor = "cpu_monitor";
    String batteryEnergyUploadInterval = "battery_energy_upload_interval";
    String apiBlockList = "api_block_list";
    /**
     * This key ends in _enabled while most switches here start with enable_, so key text must
     * follow whichever pattern each constant uses.
     */
    String backgroundTaskEnabled = "background_task_enabled";
    String smooth = "smooth";
    String apiAllowList = "api_allow_list";
    String mainThreadCollectEnabled = "main_thread_collect_enabled";
    String blockMonitorMode = "block_monitor_mode";
    String enableCancelErrorReport = "enable_cancel_error_report";
    String maxStatUseSpeed = "max_stat_use_speed";
    /**
     * blockThreshold and seriousBlockThreshold are separate keys; these constants place no
     * ordering between their values.
     */
    String blockThreshold = "block_threshold";
    String enableBaseApiAll = "enable_base_api_all";
    String maxProcessUsage = "max_process_usage";
    String seriousBlockThreshold = "serious_block_threshold";
    String requestAllowHeader = "request_allow_header";
    String allProcessesSampleEnabled = "all_processes_sample_enabled";
    String enableGfxMonitor = "enable_gfx_monitor";
    String responseAllowHeader = "response_allow_header";
    String enableCpuV2 = "enable_cpu_v2";
    String blockDumpStackEnable = "block_dump_stack_enable";
    /**
     * requestHeader and responseHeader are camelCase, unlike request_allow_header and
     * response_allow_header.
     */
    String requestHeader = "requestHeader";
    /**
     * exceptionName and exceptionKey are both "exception"; fpsName has the same value as
     * MonitorSourceKeys.fpsSource.
     */
    String exceptionName = "exception";
    String fpsName = "fps";
    String responseHeader = "responseHeader";
    /**
     * memoryName and memoryKey are both "memory".
     */
    String memoryName = "memory";
    String fpsDrop = "fps_drop";
    String substatus = "substatus";
    String enableClearMemory = "enable_clear_memory";
    /**
     * Per-kind upload switches (drop_, block_, serious_block_, slow_method_, scene_, temperature_,
     * exception_) are each a key of their own, separate from the shared enable_upload.
     */
    String dropEnableUpload = "drop_enable_upload";
    String image = "image";
    String memoryObjectMonitor = "memory_object_monitor";
    String blockEnableUpload = "block_enable_upload";
    String imageSlaSwitch = "image_sla_switch";
    /**
     * Spelled reachtop without an underscore, unlike reach_top_memory_rate and the reach_top_
     * metric names in MetricKeys, so the two spellings are not interchangeable.
     */
    String memoryReachtopCheckInterval = "memory_reachtop_check_interval";
    String seriousBlockEnableUpload = "serious_block_enable_upload";
    String imageSampleInterval = "image_sample_interval";
    String reachTopMemoryRate = "reach_top_memory_rate";
    String slowMethodEnableUpload = "slow_method_enable_upload";
    String imageAllowList = "image_allow_list";
    String memoryKey = "memory";
    String sceneEnableUpload = "scene_enable_upload";
    String enableOpen = "enable_open";
    String memMonitor = "mem_monitor";
    String atraceTag = "atrace_tag";
    String allowServiceList = "allow_service_list";
    String diskKey = "disk";
    String enableTrace = "enable_trace";
    String allowErrorList = "allow_error_list";
    String dropFrameBlockThreshold = "drop_frame_block_threshold";
    /**
     * enableUploadFlag, enableUploadSwitch, enableUploadConfig and enableUploadOption all hold
     * "enable_upload", so all four name one key.
     */
    String enableUploadFlag = "enable_upload";
    /**
     * camelCase, with no snake_case variant anywhere in this interface.
     */
    String storageUsed = "storageUsed";
    String dropBlockThreshold = "drop_block_threshold";
    String dumpSwitch = "dump_switch";
    String dropThreshold = "drop_threshold";
    String exceptionDisk = "exception_disk";
    String dropFrameReportStackSwitch = "drop_frame_report_stack_switch";
    String dumpThreshold = "dump_threshold";
    String dropUploadStackSwitch = "drop_upload_stack_switch";
    String abnormalFolderSize = "abnormal_folder_size";
    String dropSlowMethodSwitch = "drop_slow_method_switch";
    String outdatedDays = "outdated_days";
    String thread = "thread";
    String dumpTopCount = "dump_top_count";
    String threadCountThreshold = "thread_count_threshold";
    String diskCustomedPaths = "disk_customed_paths";
    String ui = "ui";
    String minorVersion = "minor_version";
    String ignoredRelativePaths = "ignored_relative_paths";
    String start = "start";
    String onceMaxCount = "once_max_count";
    /**
     * trafficKey and trafficSetting are both "traffic", while trafficMonitor is a different key.
     */
    String trafficKey = "traffic";
    String startTrace = "start_trace";
    String maxRetryCount = "max_retry_count";
    String trafficSetting = "traffic";
    String pageLoad = "page_load";
    String reportFailBaseTime = "report_fail_base_time";
    String trafficMonitor = "traffic_monitor";
    String pageLoadTrace = "page_load_trace";
    String moreChannelStopInterval = "more_channel_stop_interval";
    String causeAnalysis = "cause_analysis";
    String general = "general";
    String logRemoveSwitch = "log_remove_switch";
    /**
     * Suffixes such as _mb, _kb, _seconds and _days show the unit only in the key text; nothing in
     * these constants converts the values.
     */
    String exceptionThresholdMb = "exception_threshold_mb";
    String customEventSettings = "custom_event_settings";
    String logSendSwitch = "log_send_switch";
    String exceptionThresholdBgMb = "exception_threshold_bg_mb";
    String exceptionModules = "exception_modules";
    String lowMemoryThresholdKb = "low_memory_threshold_kb";
    String highFreqThreshold = "high_freq_threshold";
    String networkImageModules = "network_image_modules";
    String onceMaxSizeKb = "once_max_size_kb";
    String largeUsageThresholdMb = "large_usage_threshold_mb";
    String performanceModules = "performance_modules";
    String basePollingIntervalSeconds = "base_polling_interval_seconds";
    String abnormalSwitch = "abnormal_switch";
    String tracing = "tracing";
    String memoryStoreCacheMaxCount = "memory_store_cache_max_count";
    String abnormalBgTraffic = "abnormal_bg_traffic";
    String cleanup = "cleanup";
    String localMonitorSwitch = "local_monitor_switch";
    String abnormalBgMobileTraffic = "abnormal_bg_mobile_traffic";
    String slardarApiSettings = "slardar_api_settings";
    String localMonitorMinFreeDiskMb = "local_monitor_min_free_disk_mb";
    String trafficMonitorWarnThreshold = "traffic_monitor_warn_threshold";
    String enableActiveUploadAlog = "enable_active_upload_alog";
    String logReserveDays = "log_reserve_days";
    String trafficMonitorWarnThresholdMobile = "traffic_monitor_warn_threshold_mobile";
    String fetchSetting = "fetch_setting";
    String logMaxSizeMb = "log_max_size_mb";
    String frontMinuteLimit = "front_minute_limit";
    String fetchSettingInterval = "fetch_setting_interval";
    String allowLogType = "allow_log_type";
    String backMinuteLimit = "back_minute_limit";
    String reportSetting = "report_setting";
    String allowMetricType = "allow_metric_type";
    String enableExceptionTraffic = "enable_exception_traffic";
    String enableEncrypt = "enable_encrypt";
    String allowServiceName = "allow_service_name";
    String fd = "fd";
    String hosts = "hosts";
    String enableCollect = "enable_collect";
    String fdCountThreshold = "fd_count_threshold";
    String uploadingInterval = "uploading_interval";
    String enableUploadSwitch = "enable_upload";
    String batteryKey = "battery";
    String uploadingIntervalBackground = "uploading_interval_background";
    String enableThreadCollect = "enable_thread_collect";
    String temperatureEnableUpload = "temperature_enable_upload";
    String exceptionKey = "exception";
    String collectInterval = "collect_interval";
    String enableUploadConfig = "enable_upload";
    String enableUploadOption = "enable_upload";
    String monitorInterval = "monitor_interval";
    String batteryRecordInterval = "battery_record_interval";
    String coreExceptionMonitor = "core_exception_monitor";
    String enablePerfDataCollect = "enable_perf_data_collect";
    String exceptionEnableUpload = "exception_enable_upload";
    String network = "network";
    String enableLockDataCollect = "enable_lock_data_collect";
    String traceEnable = "trace_enable";
    String enableApiAllUpload = "enable_api_all_upload";
    String cpuSection = "cpu";
    String energyEnable = "energy_enable";
    String enableApiErrorUpload = "enable_api_error_upload";
    String diskRoot = "disk";
}
