package com.valdarex.jk.education.utils.http.okhttp.interceptor;

import androidx.annotation.NonNull;

import com.valdarex.baselibrary2.log.Logger2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Logs each request of the OkHttp clients it is installed in, with the answer's code and time. */
public class OkHttpLogInterceptor implements Interceptor {
    private static final String TAG = "OkHttp";

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        // If proceed throws, nothing is logged and the exception propagates.
        Response response = chain.proceed(request);
        // The time covers the rest of the chain up to the response headers. It does not include
        // reading the body.
        Logger2.debug(TAG, request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
