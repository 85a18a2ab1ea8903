/*
 * Two-way conversion between a value of type T and its String form.
 */
package com.bytedance.news.common.settings.api.annotation;

/**
 * 类型转换器的定义
 */
public interface ValueConverter<T> {
    String serialize(T source);
    T deserialize(String source);
}
