/*
 * Describes one logged operation: the exception it raised, if any, and the list of requests passed
 * as its parameters. Both stay null until set, and the setter keeps the list it is given rather
 * than a copy.
 */
package com.valdarex.jk.education.beans;

import java.io.Serializable;
import java.util.List;

/**
 * <dl>
 * <dd>描述:操作实体类</dd>
 *
 */
public class LogOperation implements Serializable {
    //异常
    private LogException exception;
    //参数
    private List<LogRequest> parameters;

    public LogException getException() {
        return exception;
    }

    public List<LogRequest> getParameters() {
        return parameters;
    }

    public void setException(LogException exception) {
        this.exception = exception;
    }

    public void setParameters(List<LogRequest> parameters) {
        this.parameters = parameters;
    }
}
