/*
 * Carries out HTTP GET and POST requests for the web page. dispatchAction routes "get" and "post".
 * Each sender reads the url, params, headers and body parameters as strings, turns the JSON ones
 * into string maps, builds a request through RestManager and enqueues it. The callback made by
 * createCallback receives the HybridRequest, and the HTTP result is handled there. This class
 * itself replies only on the early error paths.
 */
package com.valdarex.baselibrary2.hybrid.handler;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.TypeReference;
import com.valdarex.baselibrary2.network.RestManager;
import com.valdarex.baselibrary2.hybrid.HybridManager;
import com.valdarex.baselibrary2.hybrid.callback.HybridCallback;
import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.hybrid.service.HttpService;
import com.valdarex.baselibrary2.hybrid.service.HybridResponder;
import com.valdarex.baselibrary2.net.rest.callback.HybridHttpCallBack;
import com.valdarex.baselibrary2.net.rest.callback.HybridStringCallBack;
import com.valdarex.baselibrary2.net.rest.request.PostRequestBuilder;
import com.valdarex.baselibrary2.util.JsonUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class HttpRequestHandler extends HybridResponder implements HttpService {

    // Uses the registered callback class if there is one, built through its (Context, HybridRequest) constructor.
    @SuppressWarnings("unchecked")
    private HybridHttpCallBack createCallback(HybridCallback callback, HybridRequest request) {
        // When no class is registered with HybridManager, the default HybridStringCallBack is
        // used.
        final Class<? extends HybridHttpCallBack> webClientClass = HybridManager.getWebClientClass();
        if (webClientClass == null) {
            return new HybridStringCallBack(callback.getContext(), request);
        } else {
            HybridHttpCallBack httpCallback = null;
            try {
                // getConstructor finds only a public constructor with exactly these two parameter
                // types, so a registered class without one ends in the exception below.
                final Constructor constructor = webClientClass.getConstructor(Context.class, HybridRequest.class);
                httpCallback = (HybridHttpCallBack) constructor.newInstance(callback.getContext(), request);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Every reflection failure is only printed and leaves httpCallback null. The exception
            // thrown next happens while the enqueue argument is being built, so the request is
            // never enqueued.
            if (httpCallback == null) {
                throw new IllegalArgumentException(" callback Constructor must xxx(Context context, HybridRequest request) ");
            }
            return httpCallback;
        }
    }

    @Override
    public void sendPost(HybridCallback callback, HybridRequest request) {
        final String url = request.getParam("url");
        final String paramsJson = request.getParam("params");
        final String headersJson = request.getParam("headers");
        final String body = request.getParam("body");

        // When headers is absent or empty, an empty map is sent instead of parsing.
        Map<String, String> headerMap = new HashMap<>();
        if (!TextUtils.isEmpty(headersJson)) {
            headerMap = JsonUtils.fromJson(headersJson, new TypeReference<Map<String, String>>() {
            });
        }

        Map<String, String> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(paramsJson)) {
            paramMap = JsonUtils.fromJson(paramsJson, new TypeReference<Map<String, String>>() {
            });
        }

        PostRequestBuilder postRequestBuilder = RestManager.newResponseBuilder()
                .url(url)
                .headers(headerMap);
        // A non-empty body takes precedence. For example, with params {"a":"1"} and a JSON body,
        // only the body is sent and the params map is ignored.
        if (TextUtils.isEmpty(body)) {
            postRequestBuilder.params(paramMap);
        } else {
            postRequestBuilder.jsonBody(body);
        }
        postRequestBuilder.enqueue(createCallback(callback, request));
    }

    @Override
    public void sendGet(HybridCallback callback, HybridRequest request) {
        final String url = request.getParam("url");
        final String paramsJson = request.getParam("params");
        final String headersJson = request.getParam("headers");

        // An empty url is answered with an error message. The method returns before any JSON is
        // parsed or any request is built.
        if (TextUtils.isEmpty(url)) {
            sendErrorMessage(request, "url is empty");
            return;
        }

        Map<String, String> headerMap = new HashMap<>();
        if (!TextUtils.isEmpty(headersJson)) {
            headerMap = JsonUtils.fromJson(headersJson, new TypeReference<Map<String, String>>() {
            });
        }

        Map<String, String> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(paramsJson)) {
            paramMap = JsonUtils.fromJson(paramsJson, new TypeReference<Map<String, String>>() {
            });
        }
        // GET always sends the params map, which may be empty, and never uses a body.
        RestManager.newRequestBuilder()
                .url(url)
                .headers(headerMap)
                .params(paramMap)
                .enqueue(createCallback(callback, request));
    }

    /**
     * Only "get" and "post" are recognised. Any other action gets code 40002.
     */
    public void dispatchAction(HybridCallback callback, HybridRequest request) {
        if (TextUtils.equals(request.getAction(), "get")) {
            sendGet(callback, request);
        } else if (TextUtils.equals(request.getAction(), "post")) {
            sendPost(callback, request);
        } else {
            sendErrorCode(request, 40002);
        }
    }
}
