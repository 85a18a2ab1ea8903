package com.valdarex.baselibrary2.model.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * describe：学段
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Period {

    /**
     * 学段-高中
     */
    String HIGH = "1";

    /**
     * 学段-初中
     */
    String JUNIOR_HIGH = "2";

    /**
     * 学段-小学
     */
    String PRIMARY = "3";
}
