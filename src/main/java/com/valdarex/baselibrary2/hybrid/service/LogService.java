/*
 * Declares the log service: names for features, page start and end, custom events and extra
 * parameters, with one method for each.
 */
package com.valdarex.baselibrary2.hybrid.service;

import com.valdarex.baselibrary2.hybrid.callback.LogCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;

/**
 * These methods take a LogCallback, not a HybridCallback. Any HybridCallback qualifies because it
 * extends LogCallback, but only the five log hooks are reachable through it.
 */
public interface LogService {

    String LOG = "log";

    String START_PAGE = "startPage";

    String END_PAGE = "endPage";

    String FEATURES = "features";

    String SET_EXTRA_PARAMS = "setExtraParams";

    String CUSTOM_EVENT = "customEvent";

    /**
     * log模块<br>
     */
    void logFeatures(LogCallback callback, HybridRequest wData);

    /**
     * 打印日志开始
     */
    void logStartPage(LogCallback callback, HybridRequest wData);

    /**
     * end
     */
    void logEndPage(LogCallback callback, HybridRequest wData);

    /**
     * 自定义事件日志
     */
    void logCustomEvent(LogCallback callback, HybridRequest wData);

    /**
     * 设置相关公共参数,rootname,uid等
     */
    void setExtraParams(LogCallback callback, HybridRequest wData);
}
