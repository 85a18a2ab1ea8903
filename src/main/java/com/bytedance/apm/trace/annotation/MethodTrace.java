/*
 * Method-level marker kept in class files but not at runtime, with an enable switch defaulting to
 * true, a scene label defaulting to empty, and a category.
 */
package com.bytedance.apm.trace.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
public @interface MethodTrace {

    boolean enable() default true;

    String scene() default "";

    // 可自定义method trace的类型, 默认为method_trace
    String category() default "method_trace";
}
