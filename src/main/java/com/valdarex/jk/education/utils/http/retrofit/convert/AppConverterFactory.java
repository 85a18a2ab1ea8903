/*
 * Converts Retrofit bodies with one shared Gson instance. Responses are parsed as JSON into
 * whatever type the service method declares, and @Body values are serialised to JSON sent as UTF-8
 * application/json. Both methods return a converter for every type, so converter factories
 * registered after this one are never reached.
 */
package com.valdarex.jk.education.utils.http.retrofit.convert;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads response bodies as JSON of the method's type and writes {@code @Body} values as JSON.
 */
public class AppConverterFactory extends Converter.Factory {
    private static final MediaType JSON = MediaType.get("application/json; charset=UTF-8");

    private final Gson gson = new Gson();

    public static AppConverterFactory create() {
        return new AppConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(@NonNull Type type,
            @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // The body is closed in finally so the response is released even when Gson throws on
        // malformed JSON.
        return (Converter<ResponseBody, Object>) body -> {
            try {
                return gson.fromJson(body.charStream(), type);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(@NonNull Type type,
            @NonNull Annotation[] parameterAnnotations, @NonNull Annotation[] methodAnnotations,
            @NonNull Retrofit retrofit) {
        return (Converter<Object, RequestBody>) value -> RequestBody.create(gson.toJson(value, type), JSON);
    }
}
