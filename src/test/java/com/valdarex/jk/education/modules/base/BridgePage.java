package com.valdarex.jk.education.modules.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * The page side of the JS bridge as src/main/assets/jsbridge/bridge.js plays it in a loaded page:
 * the page finishes loading, the injected script reports ready, the page calls native handlers
 * (callHandler) and takes what native sends it (_handleMessageFromNative).
 */
final class BridgePage {

    private static final String FROM_NATIVE = "WebViewJavascriptBridge._handleMessageFromNative(";

    private final ShadowWebView shadow;
    private final Object port;
    private int lastId;

    /** The page in webView has loaded and its bridge script has run. */
    BridgePage(WebView webView) throws Exception {
        shadow = shadowOf(webView);
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand.
        shadow.getWebViewClient().onPageFinished(webView, webView.getUrl());
        port = shadow.getJavascriptInterface("__bridgeNative");
        call("ready");
        idle();
    }

    /** callHandler('requestService', {service, action, params}, cb): what cb gets, or null. */
    JSONObject requestService(String service, String action, JSONObject params) throws Exception {
        String callbackId = send(service, action, params);
        long end = System.currentTimeMillis() + 10_000;
        JSONObject answer;
        // Only the last evaluated script can be seen. A reply that a later message overwrites is
        // never matched, and after 10 s this returns null.
        while ((answer = lastMessage()) == null || !callbackId.equals(answer.getString("responseId"))) {
            if (System.currentTimeMillis() > end) {
                return null;
            }
            idle();
            Thread.sleep(20);
        }
        return JSON.parseObject(answer.getString("responseData"));
    }

    /** The same call, for a service that gives no answer; returns once native has handled it. */
    String send(String service, String action, JSONObject params) throws Exception {
        // Callback ids run js_1, js_2 and so on within one page, so each reply can be matched.
        String callbackId = "js_" + (++lastId);
        JSONObject data = new JSONObject();
        data.put("service", service);
        data.put("action", action);
        data.put("callbackId", callbackId);
        data.put("params", params);
        JSONObject message = new JSONObject();
        message.put("handlerName", "requestService");
        // data travels as a JSON string, not a nested object.
        message.put("data", data.toJSONString());
        message.put("callbackId", callbackId);
        call("postMessage", message.toJSONString());
        idle();
        return callbackId;
    }

    /** The last message native sent the page, or null. */
    JSONObject lastMessage() {
        String script = shadow.getLastEvaluatedJavascript();
        if (script == null || !script.startsWith(FROM_NATIVE)) {
            return null;
        }
        // Strips the prefix and the trailing two characters:
        // WebViewJavascriptBridge._handleMessageFromNative({"a":1}); becomes {"a":1}.
        return JSON.parseObject(script.substring(FROM_NATIVE.length(), script.length() - 2));
    }

    private void call(String name, String... args) throws Exception {
        // Bridge methods take either no argument or one String.
        Method method = args.length == 0 ? port.getClass().getMethod(name)
                : port.getClass().getMethod(name, String.class);
        // The interface's class may not be public, so reflection needs access.
        method.setAccessible(true);
        method.invoke(port, (Object[]) args);
    }

    private static void idle() {
        // Gives the main looper 100 ms of time per step for posted bridge work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
