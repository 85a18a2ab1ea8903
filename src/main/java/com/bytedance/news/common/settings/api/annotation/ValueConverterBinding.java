/*
 * Method annotation, kept in class files, naming the ValueConverter class a settings method uses
 * for its values.
 */
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定方法使用的类型转换器
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface ValueConverterBinding {

    Class<? extends ValueConverter> value();
}
