package com.bytedance.news.common.settings.manager;

import android.content.Context;

import com.bytedance.news.common.settings.storage.SettingsEditorProvider;
import com.bytedance.news.common.settings.storage.SettingsRequestProvider;

import java.util.concurrent.Executor;

/**
 * Settings配置管理类
 */
public interface SettingsConfig {

    /**
     * 获取Application上下文对象
     * @return 全局上下文对象
     */
    Context getContext();

    /**
     * 获取全局配置同步版本
     * @return 配置同步版本
     */
    String getUpdateVersionCode();

    /**
     * 请求服务
     * @return 请求服务
     */
    SettingsRequestProvider getRequestProvider();

    /**
     * 数据存储编辑器提供者
     * @return 编辑器提供者
     */
    SettingsEditorProvider getEditorProvider();

    /**
     * 请求缓存时间
     * @return 缓存时间
     */
    long getCacheDuration();

    /**
     * 重试的间隔时间
     * @return 重试间隔
     */
    long getRetryInterval();

    /**
     * @return async task executor
     */
    Executor getExecutor();
}
