package com.valdarex.baselibrary2.model.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * describe：使用端
 */
@Retention(RetentionPolicy.SOURCE)
public @interface UseEnd {

    /**教师PC端*/
    String TEACHER_WIN = "11";

    /**教师安卓端*/
    String TEACHER_ANDROID = "12";

    /**教师苹果端*/
    String TEACHER_IOS = "13";

    /**教师网页端*/
    String TEACHER_WEB = "14";

    /**教师商业报告*/
    String TEACHER_REPORT = "15";

    /**学生安卓端*/
    String STUDENT_ANDROID = "21";

    /**学生苹果端*/
    String STUDENT_IOS = "22";

    /**学生网页端*/
    String STUDENT_WEB = "23";

    /**学生微信端*/
    String STUDENT_WECHAT = "31";

}
