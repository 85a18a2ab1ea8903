/*
 * Stands in for the vendor com.bytedance.common.utility.HttpException: an HTTP answer whose status
 * is not 200.
 */
package com.bytedance.common.utility;

import java.io.IOException;

public class HttpException extends IOException {

    private final int statusCode;

    public HttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
