/*
 * Method annotation kept at runtime so reflection can read its millisecond value, which defaults
 * to 0.
 */
package com.valdarex.baselibrary2.message;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DebounceMillis {
    int value() default 0;
}
