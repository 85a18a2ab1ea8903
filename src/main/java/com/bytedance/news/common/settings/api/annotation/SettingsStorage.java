/*
 * Type annotation kept at runtime, so it can be read by reflection; it names a required storage
 * key, an optional id defaulting to an empty string, and SettingsReader classes used for
 * migration, none by default.
 */
package com.bytedance.news.common.settings.api.annotation;

import com.bytedance.news.common.settings.storage.SettingsReader;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface SettingsStorage {
    /**
     * 配置的唯一Key
     */
    String storageKey();

    /**
     * 配置的唯一ID
     */
    String settingsId() default "";

    /**
     * 配置的迁移类
     */
    Class<? extends SettingsReader>[] migrations() default {};

}
