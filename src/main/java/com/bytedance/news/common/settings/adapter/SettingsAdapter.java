package com.bytedance.news.common.settings.adapter;

import com.bytedance.news.common.settings.api.annotation.ValueConverter;

/**
 * 适配器用于处理类型和数据的转换
 */
public abstract class SettingsAdapter implements ValueConverter {
}
