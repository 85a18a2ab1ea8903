/*
 * Metric, section and sample-setting names for memory, GC, disk, traffic, CPU, FPS and device
 * reports, mixed in with sampling counts and millisecond timings. All fields are implicitly public
 * static final and initialised by constant expressions, which javac inlines into callers, so a
 * changed value needs its callers recompiled. dataKey and nameKey also exist in ConfigKeys, so a
 * class implementing both interfaces must qualify them or the compiler reports an ambiguous
 * reference.
 */
package com.bytedance.apm.constants;

public interface MetricKeys {
    String javaHeapBackgroundUsedRate = "java_heap_background_used_rate";
    String apmDataAvailRatio = "apm_data_avail_ratio";
    String javaHeapForegroundUsedRate = "java_heap_foreground_used_rate";
    String apmSdAvailSize = "apm_sd_avail_size";
    String javaHeapBackground = "java_heap_background";
    String apmSdAvailRatio = "apm_sd_avail_ratio";
    String javaHeapForeground = "java_heap_foreground";
    String apmExternalRemovable = "apm_external_removable";
    String gcCount = "gc_count";
    String gcTime = "gc_time";
    String blockGcCount = "block_gc_count";
    String blockGcTime = "block_gc_time";
    String reachTopJava = "reach_top_java";
    String reachTopPss = "reach_top_pss";
    /**
     * These four names are dotted and hyphenated, unlike the snake_case keys around them, so their
     * spelling must be kept exactly.
     */
    String artGcCount = "art.gc.gc-count";
    String artGcTime = "art.gc.gc-time";
    String artBlockingGcCount = "art.gc.blocking-gc-count";
    String artBlockingGcTime = "art.gc.blocking-gc-time";
    /**
     * Also dotted; keep the spelling exact.
     */
    String summaryGraphics = "summary.graphics";
    String dataKey = "data";
    String cacheKey = "cache";
    String totalKey = "total";
    String romFree = "rom_free";
    String topUsage = "top_usage";
    String exceptionFolders = "exception_folders";
    String outdatedFiles = "outdated_files";
    String diskInfo = "disk_info";
    String nameKey = "name";
    String sizeKey = "size";
    String numKey = "num";
    String checkDiskLastTime = "check_disk_last_time";
    String outdateInterval = "outdate_interval";
    /**
     * Same value as halfSecondDelay, but the two are independent constants, so changing one leaves
     * the other at 500.
     */
    long halfSecondInterval = 500;
    String wifiTrafficForeground = "wifi_traffic_foreground";
    long halfSecondDelay = 500;
    String mobileTrafficForeground = "mobile_traffic_foreground";
    long smallCountLimit = 30;
    String wifiTrafficBackground = "wifi_traffic_background";
    /**
     * Upper bound of 100 against minSampleCount's 20; keep the minimum below the maximum for any
     * range built on the pair.
     */
    int maxSampleCount = 100;
    String mobileTrafficBackground = "mobile_traffic_background";
    int minSampleCount = 20;
    String netStatsWifiDay = "net_stats_wifi_day";
    /**
     * Evaluates to 86,400,000 in int arithmetic before widening to long; it fits, but a further
     * factor of 25 or more would overflow before the widening happens.
     */
    long oneDayMillis = 24 * 60 * 60 * 1000;
    String netStatsMobileDay = "net_stats_mobile_day";
    long twoPointFiveSecondsMillis = 2500;
    String netStatsTotalDay = "net_stats_total_day";
    /**
     * Twice twoPointFiveSecondsMillis (2 × 2500).
     */
    long fiveSecondsMillis = 5000;
    String threadDetect = "thread_detect";
    String fpsKey = "fps";
    String fdDetect = "fd_detect";
    String appUsageRate = "app_usage_rate";
    String timingCurrent = "timing_current";
    String appMaxUsageRate = "app_max_usage_rate";
    String currentKey = "current";
    String appStatSpeed = "app_stat_speed";
    String apmIsApp64 = "apm_is_app_64";
    String appMaxStatSpeed = "app_max_stat_speed";
    String apmIsDevice64 = "apm_is_device_64";
    String processUsage = "process_usage";
    String apmCpuModel = "apm_cpu_model";
    String statSpeed = "stat_speed";
    String apmCpuCoreNum = "apm_cpu_core_num";
    String dalvikPssBackground = "dalvik_pss_background";
    String apmFsType = "apm_fs_type";
    String nativePssBackground = "native_pss_background";
    String apmPhysicalMem = "apm_physical_mem";
    String totalPssBackground = "total_pss_background";
    String apmNativeHeapSize = "apm_native_heap_size";
    String graphicsBackground = "graphics_background";
    String apmJavaHeapLeak = "apm_java_heap_leak";
    String vmSizeBackground = "vm_size_background";
    String apmJavaHeapUsed = "apm_java_heap_used";
    String dalvikPssForeground = "dalvik_pss_foreground";
    String apmJavaHeapMax = "apm_java_heap_max";
    String nativePssForeground = "native_pss_foreground";
    String apmMallocImpl = "apm_malloc_impl";
    String totalPssForeground = "total_pss_foreground";
    String apmSysAvailSize = "apm_sys_avail_size";
    String graphicsForeground = "graphics_foreground";
    String apmSysAvailRatio = "apm_sys_avail_ratio";
    String vmSizeForeground = "vm_size_foreground";
    String apmDataAvailSize = "apm_data_avail_size";
}
