package com.valdarex.baselibrary2.model.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * describe：应用键值标志
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AppKey {
    /**Android应用标志*/
    String ANDROID = "android";
    /**IOS应用标志*/
    String IOS = "ios";
}
