/*
 * Deprecated class-level marker carrying a view id that defaults to -1, kept in class files but
 * not visible to reflection at runtime.
 */
package com.bytedance.apm.trace.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated()
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface LegacyViewTrace {

    int viewId() default -1;

}
