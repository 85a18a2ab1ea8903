/*
 * Declares a source-retained marker annotation with no restriction on where it applies.
 */
package com.bytedance.bdinstall.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyMarker {
    //在源代码层面使用的注解
}
