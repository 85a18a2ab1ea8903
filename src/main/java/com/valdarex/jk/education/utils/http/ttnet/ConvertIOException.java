package com.valdarex.jk.education.utils.http.ttnet;

import com.bytedance.common.utility.HttpException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Turns a failed request's exception into the status the APM report carries: the HTTP status of
 * an HttpException, 2 for a timeout, 3 for a refused connection, 4 for an unknown host, 5 for an
 * SSL failure, 1 for any other I/O error and 0 for anything else. realUrl is left as it is.
 */
public final class ConvertIOException {

    private ConvertIOException() {
    }

    public static int ConvertIOExceptionToStatus(Throwable throwable, String[] realUrl) {
        // The specific checks must stay ahead of the IOException fallback, because every class
        // tested below is itself an IOException.
        if (throwable instanceof HttpException) {
            // An HTTP status is returned as it is, for example 404.
            return ((HttpException) throwable).getStatusCode();
        }
        if (throwable instanceof SocketTimeoutException) {
            return 2;
        }
        if (throwable instanceof ConnectException) {
            return 3;
        }
        if (throwable instanceof UnknownHostException) {
            return 4;
        }
        if (throwable instanceof SSLException) {
            return 5;
        }
        // A null throwable matches nothing and gives 0.
        return throwable instanceof IOException ? 1 : 0;
    }
}
