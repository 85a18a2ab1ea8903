/*
 * Declares a method-only marker annotation whose retention stops at source level.
 */
package com.bytedance.bdinstall.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD})
public @interface MethodMarker {
    //标识方法的注解
}
