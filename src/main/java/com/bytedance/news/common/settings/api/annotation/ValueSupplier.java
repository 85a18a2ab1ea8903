package com.bytedance.news.common.settings.api.annotation;

/**
 * 值生成器
 */
public interface ValueSupplier<T> {

    /**
     * 获取默认值
     * @return 默认值
     */
    T getValue();

}
