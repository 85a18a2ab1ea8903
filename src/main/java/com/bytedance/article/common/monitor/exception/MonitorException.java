/*
 * Checked exception that keeps an integer code and a detail string in public fields; its inherited
 * message stays null.
 */
package com.bytedance.article.common.monitor.exception;

public class MonitorException extends Exception {
    public String detail;
    public int code;

    public MonitorException(int errorCode, String detailMessage) {
        code = errorCode;
        detail = detailMessage;
    }

    public String getDetail() {
        return detail;
    }

    public int getCode() {
        return code;
    }
}
