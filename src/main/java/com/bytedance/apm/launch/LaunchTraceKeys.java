/*
 * Constant names shared by launch tracing: the trace and start-event names, the keys under which
 * perf_data reports GC, scheduling, fault, CPU, context-switch, thread-count and lock figures, and
 * the container keys for thread list, list data, perf data and device info.
 */
package com.bytedance.apm.launch;

public interface LaunchTraceKeys {

    String LAUNCH_TRACE_NAME = "app_launch_trace";
    String TRACE_START_NAME = "app_trace_start";

    // perf_data 对应的字段
    String PERF_GC_COUNT = "launch_perf_gc_count";
    String PERF_GC_TIME = "launch_perf_gc_time";
    String PERF_BLOCK_GC_COUNT = "launch_perf_block_gc_count";
    String PERF_BLOCK_GC_TIME = "launch_perf_block_gc_time";


    String PERF_IOWAIT_TIME = "launch_perf_iowait_time";
    String PERF_RUNNABLE_TIME = "launch_perf_runnable_time";
    String PERF_SLEEP_TIME = "launch_perf_sleep_time";
    String PERF_MINOR_FAULT = "launch_perf_minfor_fault";
    String PERF_MAJOR_FAULT = "launch_perf_major_fault";
    String PERF_CPU_TIME = "launch_perf_cpu_time";
    String PERF_VOLUNTARY_SWITCHES = "launch_perf_voluntary_switches";
    String PERF_INVOLUNTARY_SWITCHES = "launch_perf_involuntary_switches";
    String PERF_ALL_THREAD_COUNT = "launch_perf_all_thread_count";

    String PERF_LOCK_TIME = "launch_perf_lock_time";

    String CURRENT_THREAD_LIST = "current_thread_list";
    String LIST_DATA = "list_data";
    /**
     * PERF_DATA names the object that holds the launch_perf_* keys above.
     */
    String PERF_DATA = "perf_data";

    String DEVICE_INFO_DATA = "device_info_data";


}
