package com.bytedance.news.common.service.manager.support;

/**
 * Manager Service utils
 */
public final class ManagerUtils {

    /**
     * Private constructor so this holder of static helpers is never instantiated.
     */
    private ManagerUtils() {

    }
}
