/*
 * Key plus typed defaults only; lacking @Retention and @Target, it is kept in class files.
 */
package com.bytedance.news.common.settings.api.annotation;

public @interface SettingsKey {
    String key();

    boolean defaultBoolean() default false;
    int defaultInt() default 0;
    float defaultFloat() default .0f;
    long defaultLong() default 0L;
    String defaultString() default "";
}
