package com.valdarex.baselibrary2.model.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * describe：日志级别
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LogLevel {

    /**调试*/
    String DEBUG = "debug";

    /**一般信息*/
     String INFO = "info";

    /**警告*/
     String WARNING = "warn";

    /**错误*/
     String ERROR = "error";
}
