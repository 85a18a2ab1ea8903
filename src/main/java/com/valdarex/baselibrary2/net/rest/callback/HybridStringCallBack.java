/*
 * Hybrid callback whose parsed result is the raw response body as a String, which the inherited
 * onSuccess passes to the hybrid request unchanged.
 */
package com.valdarex.baselibrary2.net.rest.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.hybrid.entry.HybridRequest;
import com.valdarex.baselibrary2.net.rest.exception.HttpRequestException;
import com.valdarex.baselibrary2.net.rest.request.HttpRequest;
import com.valdarex.baselibrary2.net.rest.response.HttpResponse;

/**
 * @des 用于Hybrid传输String类型数据的回调
 * 错误的时候是通过js回调传递error到Hybrid中
 */
public class HybridStringCallBack extends HybridHttpCallBack<String> {

    public HybridStringCallBack(Context context, HybridRequest hybridRequest) {
        super(context, hybridRequest);
    }

    @Override
    public String parseResponse(@NonNull HttpRequest httpRequest, @NonNull HttpResponse httpResponse) throws HttpRequestException {
        // The bytes are decoded with the platform default charset, and the text is also stored on
        // the response through setBodyText before it is returned.
        String backData = new String(httpResponse.getBodyBytes());
        httpResponse.setBodyText(backData);
        return backData;
    }
}
