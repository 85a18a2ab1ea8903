/*
 * Classifies a throwable as a network failure by testing its own type against socket, DNS,
 * protocol, SSL and connect-timeout exception classes. ExceptionMonitor uses it to skip such
 * reports when filtering is on.
 */
package com.bytedance.article.common.monitor.exception;

import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.conn.ConnectTimeoutException;

public class NetworkExceptionFilter {
    public static boolean isNetworkException(Throwable throwable) {
        // A null throwable is never treated as a network exception.
        if(throwable == null){
            return false;
        }
        try {
            // Only the throwable itself is tested, not its cause chain, so a wrapper around an
            // UnknownHostException returns false.
            if (throwable instanceof ConnectTimeoutException) {
                return true;
            } else if (throwable instanceof SocketTimeoutException) {
                return true;
            } else if(throwable instanceof BindException){
                return true;
            }else if (throwable instanceof ConnectException) {
                return true;
            } else if(throwable instanceof NoRouteToHostException){
                return true;
            }else if (throwable instanceof java.net.PortUnreachableException) {
                return true;
            } else if (throwable instanceof java.net.SocketException) {
                return true;
            } else if (throwable instanceof UnknownHostException) {
                return true;
            } else if (throwable instanceof NoRouteToHostException){
                return true;
            } else if(throwable instanceof java.net.ProtocolException){
                return true;
            } else if (throwable instanceof javax.net.ssl.SSLException) {
                return true;
            } else if (throwable instanceof org.apache.http.conn.ConnectTimeoutException) {
                return true;
            } else if (throwable instanceof javax.net.ssl.SSLHandshakeException){
                return true;
            }
        } catch (Throwable t){
            t.printStackTrace();
        }
        return false;
    }
}
