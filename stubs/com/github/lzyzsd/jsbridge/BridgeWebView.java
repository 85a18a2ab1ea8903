/*
 * Stands in for BridgeWebView of the JsBridge library (com.github.lzyzsd:jsbridge), which no
 * package registry serves: a WebView with a message bridge between page script and native code.
 *
 * Page side: BridgeWebViewClient injects the asset jsbridge/bridge.js when a page has loaded. It
 * defines window.WebViewJavascriptBridge (callHandler, registerHandler, init), then fires the
 * document event "WebViewJavascriptBridgeReady".
 * Transport: page to native through the JavaScript interface "__bridgeNative" (postMessage(json),
 * ready()); native to page through evaluateJavascript of
 * WebViewJavascriptBridge._handleMessageFromNative(message).
 * Messages: a call is {handlerName, data, callbackId?}; an answer is {responseId, responseData}.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";

    /** Name of the JavaScript interface the page script posts to. */
    static final String NATIVE_INTERFACE = "__bridgeNative";

    /** The page-side script, under src/main/assets. */
    static final String BRIDGE_SCRIPT_ASSET = "jsbridge/bridge.js";

    private static String bridgeScript;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // All of the state below is touched on the main thread only.
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /** Scripts for native-to-page messages sent before the current page's bridge was ready. */
    private final List<String> pendingScripts = new ArrayList<>();
    private boolean pageBridgeReady;
    private long lastCallbackId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The page script cannot run without JavaScript.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativePort(), NATIVE_INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * Makes {@code handler} answer the page's WebViewJavascriptBridge.callHandler(handlerName, ..).
     * A later registration under the same name replaces the earlier one.
     */
    public void registerHandler(final String handlerName, final BridgeHandler handler) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (handler == null) {
                    handlers.remove(handlerName);
                } else {
                    handlers.put(handlerName, handler);
                }
            }
        });
    }

    /**
     * Calls the page handler registered with WebViewJavascriptBridge.registerHandler(handlerName,
     * ..), passing {@code data}; the page's answer, if it gives one, goes to {@code callBack}. A call
     * made before the page's bridge is ready is delivered once it is.
     */
    public void callHandler(final String handlerName, final String data,
                            final CallBackFunction callBack) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                JSONObject message = new JSONObject();
                try {
                    message.put("handlerName", handlerName);
                    message.put("data", data);
                    if (callBack != null) {
                        String callbackId = "native_" + (++lastCallbackId) + "_"
                                + System.currentTimeMillis();
                        responseCallbacks.put(callbackId, callBack);
                        message.put("callbackId", callbackId);
                    }
                } catch (JSONException e) {
                    Log.w(TAG, "callHandler: " + e.getMessage());
                    return;
                }
                sendToPage(message);
            }
        });
    }

    /** A new page is loading: its bridge does not exist until the script is injected again. */
    void onPageLoadStarted() {
        pageBridgeReady = false;
    }

    /** Injects the page-side script into the loaded page. */
    void injectBridgeScript() {
        String script = loadBridgeScript(getContext());
        if (script != null) {
            evaluateJavascript(script, null);
        }
    }

    private static synchronized String loadBridgeScript(Context context) {
        if (bridgeScript == null) {
            try (InputStream in = context.getAssets().open(BRIDGE_SCRIPT_ASSET)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                bridgeScript = new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                Log.e(TAG, "cannot read asset " + BRIDGE_SCRIPT_ASSET + ": " + e.getMessage());
            }
        }
        return bridgeScript;
    }

    private void onPageBridgeReady() {
        pageBridgeReady = true;
        List<String> scripts = new ArrayList<>(pendingScripts);
        pendingScripts.clear();
        for (String script : scripts) {
            evaluateJavascript(script, null);
        }
    }

    private void sendToPage(JSONObject message) {
        // JSON text is a JavaScript expression, except that U+2028/U+2029 end a JavaScript line.
        String json = message.toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        String script = "WebViewJavascriptBridge._handleMessageFromNative(" + json + ");";
        if (pageBridgeReady) {
            evaluateJavascript(script, null);
        } else {
            pendingScripts.add(script);
        }
    }

    /** Handles one message the page posted: an answer to a native call, or a call of a handler. */
    private void receiveFromPage(String text) {
        JSONObject message;
        try {
            message = new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            Log.w(TAG, "bad message from page: " + text);
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(asText(message.opt("responseData")));
            }
            return;
        }
        String handlerName = message.optString("handlerName", null);
        BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
        if (handler == null) {
            Log.w(TAG, "no handler registered for " + handlerName);
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction function = new CallBackFunction() {
            @Override
            public void onCallBack(final String data) {
                if (callbackId == null) {
                    // The page asked for no answer.
                    return;
                }
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject response = new JSONObject();
                        try {
                            response.put("responseId", callbackId);
                            response.put("responseData", data);
                        } catch (JSONException e) {
                            Log.w(TAG, "answer: " + e.getMessage());
                            return;
                        }
                        sendToPage(response);
                    }
                });
            }
        };
        handler.handler(asText(message.opt("data")), function);
    }

    /** Text of a message value: a string as is, an object or number as its JSON text. */
    private static String asText(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value instanceof String ? (String) value : value.toString();
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** What the page script sees as window.__bridgeNative; called on a WebView binder thread. */
    private class NativePort {

        @JavascriptInterface
        public void postMessage(final String message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    receiveFromPage(message);
                }
            });
        }

        @JavascriptInterface
        public void ready() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPageBridgeReady();
                }
            });
        }
    }
}
