package com.bytedance.news.common.settings.manager;

/**
 * May return null when it cannot build the handler; ServiceCache then caches nothing.
 */
public interface ServiceFactory {

    /**
     * 创建指定的配置处理器
     * @param type settings class type
     * @param <T> 配置处理器接口
     * @return 配置处理器
     */
    <T> T create(Class<T> type);

}
