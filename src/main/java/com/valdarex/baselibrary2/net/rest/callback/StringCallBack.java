/*
 * Base callback for callers that want the response body as a String; the class stays abstract, so
 * subclasses supply the rest of the HttpCallBack contract.
 */
package com.valdarex.baselibrary2.net.rest.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.net.rest.exception.HttpRequestException;
import com.valdarex.baselibrary2.net.rest.request.HttpRequest;
import com.valdarex.baselibrary2.net.rest.response.HttpResponse;

public abstract class StringCallBack extends HttpCallBack<String> {
    @Override
    public String parseResponse(@NonNull HttpRequest httpRequest, @NonNull HttpResponse httpResponse) throws HttpRequestException {
        // Decodes with the platform default charset and caches the text on the response through
        // setBodyText.
        String backData = new String(httpResponse.getBodyBytes());
        httpResponse.setBodyText(backData);
        return backData;
    }

    /**
     * Calls the base constructor without a Context.
     */
    public StringCallBack() {
    }

    public StringCallBack(Context context) {
        super(context);
    }

}
