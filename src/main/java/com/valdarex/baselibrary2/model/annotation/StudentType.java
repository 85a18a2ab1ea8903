package com.valdarex.baselibrary2.model.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * describe：学生类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface StudentType {

    /**
     * 学生类型-合作学生
     */
    String COOP = "1";

    /**
     * 学生类型-常规学生
     */
    String NORMAL = "2";

}
