package com.valdarex.jk.education.utils.http.okhttp.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's headers (client and version, Authorization) to every request of the OkHttp
 * clients it is installed in; a header set later applies to the requests after it.
 */
public class AppHttpInterceptor implements Interceptor {
    /**
     * The map is concurrent so setHeader may run on any thread while requests iterate it. It
     * accepts no null name or value.
     */
    private static final Map<String, String> HEADERS = new ConcurrentHashMap<>();

    public static void setHeader(String name, String value) {
        HEADERS.put(name, value);
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> header : HEADERS.entrySet()) {
            // header() replaces a header of the same name that the request already carries.
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }
}
