/*
 * Stands in for CallBackFunction of the JsBridge library (com.github.lzyzsd:jsbridge), which no
 * package registry serves: the answer to one bridge call, in either direction.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    /**
     * Native to page: hands {@code data} to the page's callback (may be called from any thread).
     * Page to native: receives the page handler's answer, on the main thread.
     */
    void onCallBack(String data);
}
