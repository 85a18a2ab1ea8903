/*
 * Method annotation, kept in class files, declaring a setting's key, owner and description plus
 * one default per value type; key, owner and desc have no defaults, so every use must supply them.
 */
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 配置字段方法定义
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface SettingsItem {

    /**
     * 配置项的Key
     * @return Key
     */
    String key();

    /**
     * 配置所属人
     * @return 配置所属人
     */
    String owner();

    /**
     * 配置项描述
     * @return 描述
     */
    String desc();

    /**
     * 配置默认值
     */
    boolean defaultBoolean() default false;
    float defaultFloat() default 0f;
    int defaultInt() default 0;
    long defaultLong() default 0;
    String defaultString() default "";

    // Both flags default to false, so an item is neither sticky nor transient unless it says so.
    boolean isSticky() default false;

    boolean isTransient() default false;
}
