package com.valdarex.baselibrary2.model.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * describe：定制类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CustomType {

    /**学校定制*/
    String SCHOOL = "1";

    /**合作机构*/
    String COOPERATION_AGENCY = "2";

    /**个人定制*/
    String PERSONAL = "3";

}
