/*
 * Lifecycle method names, trace and event names, and JSON field keys for startup and page-load
 * tracing.
 */
package com.bytedance.apm.constants;

public interface PageTraceKeys {
    /**
     * onCreateViewMethod, onViewCreatedMethod and onActivityCreatedMethod equal the matching Name
     * constants below, as do onCreateMethod and onResumeMethod; changing one spelling leaves its
     * twin unchanged.
     */
    String onCreateViewMethod = "onCreateView";
    String onViewCreatedMethod = "onViewCreated";

    String onActivityCreatedMethod = "onActivityCreated";

    /**
     * The square brackets are part of the tag string.
     */
    String logTag = "[tt_apm]";

    /**
     * startTraceName equals startEventName, and pageLoadTrace equals pageLoadEventName.
     */
    String startTraceName = "start";
    String pageLoadTrace = "page_load";

    String scene = "scene";
    String isFirst = "is_first";
    String isMain = "is_main";
    String pageType = "page_type";
    String activityType = "activity";
    String fragmentType = "fragment";
    String startMode = "start_mode";
    String startEventName = "start";
    String pageLoadEventName = "page_load";

    String methodTrace = "method_trace";
    String jsonTrace = "json_trace";
    String dbTrace = "db_trace";

    String beginTime = "begin_time";
    String endTime = "end_time";

    String onCreateMethod = "onCreate";
    String onStartMethod = "onStart";
    String onResumeMethod = "onResume";
    String onWindowFocusChangedMethod = "onWindowFocusChanged";

    String onCreateViewName = "onCreateView";
    String onViewCreatedName = "onViewCreated";
    String onActivityCreatedName = "onActivityCreated";
    String onCreateName = "onCreate";
    String onResumeName = "onResume";
}
