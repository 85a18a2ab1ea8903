/*
 * Groups one log record from three parts: the raw request data as a string, the environment it ran
 * in, and the operation with its parameters and exception. Each part is null until its setter is
 * called.
 */
package com.valdarex.jk.education.beans;

import java.io.Serializable;

/**
 * <dl>
 * <dd>描述:日志内容实体类</dd>
 *
 */
public class LogContent implements Serializable {
    //请求数据
    private String data;
    //环境
    private Environment environment;
    //操作
    private LogOperation operation;

    public String getData() {
        return data;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public LogOperation getOperation() {
        return operation;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    public void setOperation(LogOperation operation) {
        this.operation = operation;
    }
}
