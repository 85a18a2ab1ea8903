/*
 * Stands in for BridgeHandler of the JsBridge library (com.github.lzyzsd:jsbridge), which no
 * package registry serves: a native handler that page script calls by name through
 * WebViewJavascriptBridge.callHandler(name, data, callback).
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /**
     * Runs on the main thread. {@code data} is the text the page passed (an object is passed as
     * its JSON text); {@code function} answers the page's callback.
     */
    void handler(String data, CallBackFunction function);
}
