/*
 * Method annotation, kept in class files but not at runtime, naming the supplier class that
 * provides a setting's default value.
 */
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 默认值工厂
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface DefaultValueFactory {

    Class<? extends ValueSupplier> value();
}
